package app.ads;

/**
 * What a reusable item currently belongs to.
 */
public interface ItemOwner {
}
