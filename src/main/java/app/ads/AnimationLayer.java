package app.ads;

/**
 * The layer of stroke contents; it keeps their animations as a DrawLayer does.
 */
public class AnimationLayer extends DrawLayer {
}
