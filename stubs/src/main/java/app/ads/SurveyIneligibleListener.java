// Stand-in for the survey SDK's SurveyIneligibleListener (the SDK is not served here): the user does not qualify for the survey.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyIneligibleListener {

    void onNotEligible();
}
