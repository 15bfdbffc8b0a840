// Stand-in for the survey SDK's SurveyStartListener (the SDK is not served here): the user has started the survey.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyStartListener {

    void onSurveyStarted();
}
