// Stand-in for the survey SDK's SurveyRejectListener (the SDK is not served here): the user has turned the survey down.
// SurveyManager calls it on the Activity given to init when that Activity implements it.
package app.ads;

public interface SurveyRejectListener {

    void onRejected();
}
