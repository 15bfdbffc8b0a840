package app.ads;

import android.graphics.RectF;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Interpolation for ShapeClipper.
 */
final class TransitionHelper {

    private TransitionHelper() {
    }

    static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /**
     * The start shape before startFraction, the end shape from endFraction on, and between them a
     * shape whose corner sizes move from the start shape's (measured on startBounds) to the end
     * shape's (measured on endBounds).
     */
    static ShapeAppearanceModel lerp(ShapeAppearanceModel startShape, ShapeAppearanceModel endShape,
                                     RectF startBounds, RectF endBounds,
                                     float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startShape;
        }
        if (fraction >= endFraction) {
            return endShape;
        }
        float t = (fraction - startFraction) / (endFraction - startFraction);
        return startShape.toBuilder()
                .setTopLeftCornerSize(lerp(startShape.getTopLeftCornerSize().getCornerSize(startBounds),
                        endShape.getTopLeftCornerSize().getCornerSize(endBounds), t))
                .setTopRightCornerSize(lerp(startShape.getTopRightCornerSize().getCornerSize(startBounds),
                        endShape.getTopRightCornerSize().getCornerSize(endBounds), t))
                .setBottomRightCornerSize(lerp(startShape.getBottomRightCornerSize().getCornerSize(startBounds),
                        endShape.getBottomRightCornerSize().getCornerSize(endBounds), t))
                .setBottomLeftCornerSize(lerp(startShape.getBottomLeftCornerSize().getCornerSize(startBounds),
                        endShape.getBottomLeftCornerSize().getCornerSize(endBounds), t))
                .build();
    }
}
