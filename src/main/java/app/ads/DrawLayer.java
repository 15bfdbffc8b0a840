package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of drawing pieces; it keeps the animations its pieces register.
 */
public class DrawLayer {
    protected final List<ValueAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(ValueAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }
}
