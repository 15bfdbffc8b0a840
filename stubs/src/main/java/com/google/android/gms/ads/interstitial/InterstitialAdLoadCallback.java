// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the SDK is not served here): the result of
// InterstitialAd.load, delivered on the main looper.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
