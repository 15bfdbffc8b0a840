package app.ads;

/**
 * What an AdController is asked to show.
 */
public interface AdShowRequest {
}
