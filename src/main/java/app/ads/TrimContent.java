package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim: keeps the part of a path from start to end, both fractions of its length in [0, 1],
 * moved along by offset, a fraction of the length too. Changes to any of the three are relayed to
 * every listener added here.
 */
public class TrimContent implements DrawContent, ValueAnimation.Listener {
    private final List<ValueAnimation.Listener> listeners = new ArrayList<>();
    private final String name;
    private final TrimSpec.Mode mode;
    private final ValueAnimation<?, Float> startAnimation;
    private final ValueAnimation<?, Float> endAnimation;
    private final ValueAnimation<?, Float> offsetAnimation;

    public TrimContent(DrawLayer layer, String name, TrimSpec.Mode mode, ValueAnimation<?, Float> startAnimation,
                       ValueAnimation<?, Float> endAnimation, ValueAnimation<?, Float> offsetAnimation) {
        this.name = name;
        this.mode = mode;
        this.startAnimation = startAnimation;
        this.endAnimation = endAnimation;
        this.offsetAnimation = offsetAnimation;
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addListener(this);
        endAnimation.addListener(this);
        offsetAnimation.addListener(this);
    }

    @Override
    public void onInvalidate() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onInvalidate();
        }
    }

    /**
     * Left empty: the trim takes nothing from neighbouring contents.
     */
    @Override
    public void processContents(List<DrawContent> contentsBefore, List<DrawContent> contentsAfter) {
    }

    public void addUpdateListener(ValueAnimation.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public String getName() {
        return name;
    }

    public TrimSpec.Mode getMode() {
        return mode;
    }

    public float getStart() {
        return startAnimation.getValue();
    }

    public float getEnd() {
        return endAnimation.getValue();
    }

    public float getOffset() {
        return offsetAnimation.getValue();
    }
}
