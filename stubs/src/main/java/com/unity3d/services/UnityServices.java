// Stand-in for Unity Ads 3.x's UnityServices (the SDK is not served here): the debug switch and the error kinds
// reported to a listener.
package com.unity3d.services;

public class UnityServices {

    /** The stand-in logs nothing, so there is nothing to switch. */
    public static void setDebugMode(boolean debugMode) {
    }

    public enum UnityServicesError {
        INVALID_ARGUMENT
    }
}
