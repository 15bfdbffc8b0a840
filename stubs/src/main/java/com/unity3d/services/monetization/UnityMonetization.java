// Stand-in for Unity Ads 3.x's UnityMonetization (the SDK is not served here): initialize reports, on the main
// looper, the placement "video" (the one a new Unity project has) going from WAITING to READY, then ready; without
// an activity or game id it reports INVALID_ARGUMENT instead, as the SDK does.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {

    public enum PlacementContentState {
        WAITING, READY
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (activity == null || gameId == null || gameId.isEmpty()) {
                listener.onUnityServicesError(UnityServices.UnityServicesError.INVALID_ARGUMENT,
                        "Unity Services was not initialized: no activity or game id");
                return;
            }
            PlacementContent content = new PlacementContent();
            listener.onPlacementContentStateChange("video", content, PlacementContentState.WAITING, PlacementContentState.READY);
            listener.onPlacementContentReady("video", content);
        });
    }
}
