// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): load delivers a stand-in ad on the
// main looper; show opens a plain full-screen dialog (stubs.StandInAds) and fires the callbacks in the SDK's
// order: showed, impression, then clicked on each tap of its body and dismissed when it is closed. An ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import stubs.StandInAds;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        StandInAds.showGoogleAd(activity, shown, () -> callback);
        shown = true;
    }
}
