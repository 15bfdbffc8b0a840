// Stand-in for Unity Ads 3.x's UnityServices (the SDK is not served here): the debug switch and the error kinds
// reported to a listener.
package com.unity3d.services;

public class UnityServices {

    private static boolean debugMode;

    public static void setDebugMode(boolean debugMode) {
        UnityServices.debugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public enum UnityServicesError {
        INVALID_ARGUMENT
    }
}
