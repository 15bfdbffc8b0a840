package app.ads;

/**
 * A native ad kept for reuse, with the number of requests still waiting for it.
 */
public class CachedNativeAd {
    public int requestCount;
}
