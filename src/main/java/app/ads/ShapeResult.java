package app.ads;

/**
 * A shape a ShapeBuilder creates or fills.
 */
public interface ShapeResult {
}
