package app.ads;

import android.graphics.PointF;

/**
 * A point that can be animated; each animation starts from a copy of it.
 */
public class AnimatablePoint {
    private final PointF point;

    public AnimatablePoint(PointF point) {
        this.point = point;
    }

    public ValueAnimation<PointF, PointF> createAnimation() {
        return new ValueAnimation<>(new PointF(point.x, point.y));
    }
}
