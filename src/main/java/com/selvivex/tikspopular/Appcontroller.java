package com.selvivex.tikspopular;

import android.app.Application;

import app.ads.AdConfig;

public class Appcontroller extends Application {

    /**
     * Set when the user taps a native or banner ad.
     */
    public static boolean isAdClicked = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.init(this);
    }
}
