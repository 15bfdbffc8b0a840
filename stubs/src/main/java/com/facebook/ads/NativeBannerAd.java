// Stand-in for Facebook Audience Network's NativeBannerAd (the SDK is not served here): the plain stand-in native
// ad of NativeAdBase in banner form; its icon view stays empty, as the stand-in ad has no image.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
        registerClickableViews(clickableViews);
    }
}
