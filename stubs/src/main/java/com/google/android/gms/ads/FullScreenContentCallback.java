// Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK is not served here): events of a shown
// interstitial or app-open ad, fired as the SDK does: showed, impression, then clicked (per tap) and dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
