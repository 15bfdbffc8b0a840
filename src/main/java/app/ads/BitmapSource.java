package app.ads;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Exposes a method that allows code to create a bitmap from a {@link ImageAsset}.
 */
public interface BitmapSource {

    /**
     * The result may be null, so callers must handle a failed decode.
     */
    @Nullable
    Bitmap decode(ImageAsset input);
}
