// Stand-in for the survey SDK's SurveyFinishListener (the SDK is not served here): the survey panel has closed.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyFinishListener {

    void onFinished();
}
