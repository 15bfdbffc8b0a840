// Stand-in for android-gif-drawable's GifImageView (the real one loads an Android-only native library, which fails
// under Robolectric): a plain ImageView under the same name, showing its image still.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
