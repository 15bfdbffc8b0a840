// Stand-in for Google Mobile Ads' MediaContent (the SDK is not served here): the media of a native ad. The
// stand-in ad has no video, and its video controller is present but never plays.
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();

    VideoController getVideoController();
}
