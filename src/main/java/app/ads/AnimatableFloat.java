package app.ads;

/**
 * A number that can be animated; each animation starts from it.
 */
public class AnimatableFloat {
    private final float value;

    public AnimatableFloat(float value) {
        this.value = value;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(value);
    }
}
