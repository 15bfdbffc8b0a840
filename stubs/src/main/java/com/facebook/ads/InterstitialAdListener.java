// Stand-in for Facebook Audience Network's InterstitialAdListener (the SDK is not served here): the interstitial
// events; show reports onInterstitialDisplayed and onLoggingImpression, then onAdClicked per tap and
// onInterstitialDismissed on close.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
