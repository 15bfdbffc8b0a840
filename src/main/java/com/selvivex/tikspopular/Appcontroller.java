package com.selvivex.tikspopular;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.AdConfig;
import app.ads.InterstitialManager;

public class Appcontroller extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set when the user taps a native or banner ad. Coming back from that ad clears it and shows
     * no app-open ad.
     */
    public static boolean isAdClicked = false;

    private int startedActivities = 0;

    /** Set when the last stop was part of a configuration change (turning the phone), not a departure. */
    private boolean changingConfigurations = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * A start that takes the count of started activities from 0 to 1 brings the app back to the
     * foreground. On a cold start no app-open ad has loaded yet, so the first app-open load is
     * made. A start that follows a configuration change shows nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && !changingConfigurations) {
            if (isAdClicked) {
                isAdClicked = false;
            } else {
                InterstitialManager.showAppOpenAd(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
