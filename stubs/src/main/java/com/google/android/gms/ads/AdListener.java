// Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): banner and native ad events, each
// empty until the app overrides it. Loaded fires when a banner is delivered; a tap on the ad fires clicked, then
// opened, and closed once the ad's page (stand-in AdActivity) is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
