package app.ads;

/**
 * An image a BitmapSource decodes.
 */
public interface ImageAsset {
}
