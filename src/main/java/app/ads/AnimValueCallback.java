package app.ads;

/**
 * Supplies the value an animation shows in place of its own.
 */
public interface AnimValueCallback<T> {
    T getValue(T animatedValue);
}
