// Stand-in for Google Mobile Ads' NativeAd (the SDK is not served here): a plain stand-in ad with a headline, body
// and call to action as text, media content without video, and no icon, price, store, rating or advertiser.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

import stubs.StandInAds;

public class NativeAd {

    private final AdListener adListener;
    private final VideoController videoController = new VideoController();

    /** Made by the stand-in AdLoader; taps on the ad's views go to adListener (see stubs.StandInAds.clickGoogleAd). */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "No ad service is reached in this build.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public VideoController getVideoController() {
                return videoController;
            }
        };
    }

    void click(Context context) {
        StandInAds.clickGoogleAd(context, adListener);
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
