// Stand-in for the survey SDK's SurveyAvailableListener (the SDK is not served here): a survey is ready for the user (after init).
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyAvailableListener {

    void onEligible(Survey survey);
}
