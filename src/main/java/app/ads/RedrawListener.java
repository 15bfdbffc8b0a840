package app.ads;

/**
 * Told by a spinner whenever its look changes; the host view redraws.
 */
public interface RedrawListener {
    void onRedraw();
}
