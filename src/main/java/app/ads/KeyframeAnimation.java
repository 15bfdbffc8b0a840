package app.ads;

/**
 * A ValueAnimation whose listeners are told through onValueChanged.
 */
public class KeyframeAnimation<K, A> extends ValueAnimation<K, A> {

    public KeyframeAnimation(A value) {
        super(value);
    }

    public void addUpdateListener(UpdateListener listener) {
        addListener(listener::onValueChanged);
    }

    public interface UpdateListener {
        void onValueChanged();
    }
}
