package app.ads;

import android.graphics.drawable.Drawable;

/**
 * The drawable that hosts animated contents; they call invalidateSelf when they change.
 */
public abstract class AnimatedDrawable extends Drawable {
}
