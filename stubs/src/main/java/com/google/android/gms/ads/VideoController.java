// Stand-in for Google Mobile Ads' VideoController (the SDK is not served here): holds the video lifecycle
// callbacks of a native ad's media; the stand-in ad has no video, so they are never fired.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
