// Stand-in for the survey SDK's SurveyProgressListener (the SDK is not served here): the user has completed the survey.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyProgressListener {

    void onProgress(Survey survey);
}
