package app.ads;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an animated value of type A, made from keyframes of type K, and tells its listeners
 * whenever the value or its callback changes. A set callback supplies the value in its place.
 */
public class ValueAnimation<K, A> {
    private final List<Listener> listeners = new ArrayList<>();
    private A value;
    @Nullable
    private AnimValueCallback<A> callback;

    public ValueAnimation(A value) {
        this.value = value;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public A getValue() {
        return callback == null ? value : callback.getValue(value);
    }

    public void setValue(A value) {
        this.value = value;
        notifyListeners();
    }

    public void setCallback(@Nullable AnimValueCallback<A> callback) {
        this.callback = callback;
        notifyListeners();
    }

    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onInvalidate();
        }
    }

    public interface Listener {
        void onInvalidate();
    }
}
