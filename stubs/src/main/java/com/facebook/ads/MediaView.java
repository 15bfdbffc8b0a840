// Stand-in for Facebook Audience Network's MediaView (the SDK is not served here): the frame for a native ad's image,
// video or icon; the stand-in ad has none, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
