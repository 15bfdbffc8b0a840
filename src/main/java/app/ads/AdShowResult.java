package app.ads;

/**
 * How showing an ad ended, handed to AdController.OnResultListener.
 */
public interface AdShowResult {
}
