// Stand-in for the survey SDK's SurveyUnavailableListener (the SDK is not served here): no survey is there to show.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyUnavailableListener {

    void onUnavailable();
}
