package app.ads;

/**
 * How a trim applies to the paths it cuts.
 */
public final class TrimSpec {

    private TrimSpec() {
    }

    public enum Mode {
        SIMULTANEOUSLY, INDIVIDUALLY
    }
}
