package app.ads;

/**
 * The settings a reusable item is made with.
 */
public interface ItemConfig {
}
