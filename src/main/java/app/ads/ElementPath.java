package app.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of element names, outermost first, e.g. ("Layer", "Ellipse 1"). A resolved path also
 * holds the element it leads to.
 */
public class ElementPath {
    private final List<String> keys;
    private KeyPathTarget target;

    public ElementPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    private ElementPath(List<String> keys, KeyPathTarget target) {
        this.keys = keys;
        this.target = target;
    }

    public ElementPath addKey(String key) {
        List<String> longer = new ArrayList<>(keys);
        longer.add(key);
        return new ElementPath(longer, target);
    }

    /**
     * True when name is this path's last key and sits at depth.
     */
    public boolean fullyResolvesTo(String name, int depth) {
        return depth == keys.size() - 1 && keys.get(depth).equals(name);
    }

    public ElementPath resolve(KeyPathTarget target) {
        return new ElementPath(keys, target);
    }

    public KeyPathTarget getTarget() {
        return target;
    }
}
