// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here): loadAd delivers a stand-in
// ad on the main looper; show opens a plain full-screen dialog (stubs.StandInAds) over the app's activity now on top
// (as the SDK opens its own full-screen page, whatever became of the activity the ad was made with) and
// reports onInterstitialDisplayed and onLoggingImpression, then onAdClicked per tap of its body and
// onInterstitialDismissed when it is closed. A shown ad is used up: isAdLoaded is false again and show returns false.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import stubs.StandInAds;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        Activity activity = activity();
        if (activity != null) {
            StandInAds.track(activity);
        }
    }

    private Activity activity() {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        return base instanceof Activity ? (Activity) base : null;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || activity() == null) {
            return false;
        }
        boolean opened = StandInAds.show(StandInAds.topActivity(),
                () -> {
                    if (listener != null) {
                        listener.onInterstitialDisplayed(this);
                        listener.onLoggingImpression(this);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClicked(this);
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onInterstitialDismissed(this);
                    }
                });
        if (opened) {
            loaded = false;
        }
        return opened;
    }

    public static class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {

        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
