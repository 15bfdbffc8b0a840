// Stand-in for Facebook Audience Network's NativeAdListener (the SDK is not served here): the native ad events;
// a load reports onMediaDownloaded, then onAdLoaded.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
