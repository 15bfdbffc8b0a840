// Helpers of the ad stand-ins in stubs/ (no SDK class). show: the plain full-screen dialog that the stand-in
// interstitial and app-open ads show; tapping its body counts as a click, its close button (or Back) closes it.
// showGoogleAd fires Google Mobile Ads' FullScreenContentCallback in the SDK's order: showed, impression, then
// clicked on each tap and dismissed on close; an ad that was shown before, or an activity that is gone, fails to show.
// clickGoogleAd: a tap on a stand-in banner or native ad reports clicked and opened, then opens the ad's page over the
// app (the stand-in AdActivity), as a real ad leaves the app for its advertiser's page; closing the page reports closed.
// track and topActivity: the app's activity now on top (the last resumed), over which an ad that opens its own
// full-screen page, whatever became of the activity it was made with, is shown.
package stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.function.Supplier;

public final class StandInAds {

    private static AdListener adPageListener;
    private static Application trackedApp;
    private static Activity topActivity;

    private StandInAds() {
    }

    /** Follows the resumed activities of activity's app, starting from activity itself. */
    public static void track(Activity activity) {
        Application app = activity.getApplication();
        if (app == trackedApp) {
            return;
        }
        trackedApp = app;
        topActivity = activity;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                topActivity = resumed;
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
    }

    /** The activity now on top of the app that {@link #track} follows. */
    public static Activity topActivity() {
        return topActivity;
    }

    public static void clickGoogleAd(Context context, AdListener listener) {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
        adPageListener = listener;
        Intent intent = new Intent(context, AdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            closeAdPage();
        }
    }

    /** Called when the ad's page closes. */
    public static void closeAdPage() {
        AdListener listener = adPageListener;
        adPageListener = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** Shows a Google Mobile Ads full-screen ad; callback gives the ad's callback as it is at each event. */
    public static void showGoogleAd(Activity activity, boolean alreadyShown, final Supplier<FullScreenContentCallback> callback) {
        boolean opened = !alreadyShown && show(activity,
                () -> {
                    if (callback.get() != null) {
                        callback.get().onAdShowedFullScreenContent();
                        callback.get().onAdImpression();
                    }
                },
                () -> {
                    if (callback.get() != null) {
                        callback.get().onAdClicked();
                    }
                },
                () -> {
                    if (callback.get() != null) {
                        callback.get().onAdDismissedFullScreenContent();
                    }
                });
        if (!opened) {
            AdError error = alreadyShown
                    ? new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")
                    : new AdError(3, "The ad can not be shown when the app is not in the foreground.", "com.google.android.gms.ads");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback.get() != null) {
                    callback.get().onAdFailedToShowFullScreenContent(error);
                }
            });
        }
    }

    /**
     * Opens the dialog over activity. shown runs once it is on screen, clicked on each tap of its body and
     * dismissed once it is closed. Returns false, showing nothing, when activity is gone or finishing.
     */
    public static boolean show(Activity activity, final Runnable shown, final Runnable clicked, final Runnable dismissed) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(close, closeParams);

        TextView body = new TextView(activity);
        body.setText("Stand-in ad\n\nNo ad service is reached in this build.");
        body.setTextColor(Color.BLACK);
        body.setTextSize(20);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> clicked.run());
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        dialog.setContentView(root);
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> dismissed.run());
        dialog.show();
        return true;
    }
}
