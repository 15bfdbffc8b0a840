// Stand-in for Facebook Audience Network's NativeAd (the SDK is not served here): the plain stand-in native ad of
// NativeAdBase; its media and icon views stay empty, as the stand-in ad has no image.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        registerClickableViews(clickableViews);
    }
}
