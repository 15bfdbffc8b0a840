package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.selvivex.tikspopular.R;

/**
 * Static helpers every screen shares: the per-screen setup, the storage permission checks, the
 * progress dialog, the connectivity check, the promo links and the counts the earn tasks keep
 * between a task and its check.
 */
public class AppNavigator {

    /**
     * The screen that ran setupScreen last, used by the ads that need an activity.
     */
    public static Context currentContext;
    public static Dialog progressDialog;
    /**
     * A desktop browser, so that video pages are served in full.
     */
    public static String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    // Counts read before a task and compared after it.
    public static String lastLikeCount = "";
    public static String savedFollowingCount = "";
    public static String savedHeartCount = "";
    public static String lastShareCount = "";
    public static int savedSize;
    public static boolean taskCompleted;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static OnCheckFinished checkFinished;
    private static Context progressContext;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public interface OnCheckFinished {
        void onFinished();
    }

    public interface InternetCallback {
        void onResult(boolean connected);
    }

    public static void setupScreen(Activity activity) {
        currentContext = activity;
    }

    public static boolean needsPermission(Activity activity) {
        for (String permission : STORAGE_PERMISSIONS) {
            if (!PermissionX.isGranted(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the progress dialog and asks for the storage permissions. The callback given to
     * checkPermission(OnCheckFinished) runs when the user has answered; the dialog stays for
     * that callback to dismiss.
     */
    public static void requestPermission(Activity activity) {
        showProgress(activity);
        PermissionX.init((FragmentActivity) activity).permissions(STORAGE_PERMISSIONS)
                // Posted: PermissionX drops a request made before this callback returns (the
                // splash checks again in its onFinished), the quirk checkPermissions also meets.
                .request((allGranted, grantedList, deniedList) -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (checkFinished != null) {
                        OnCheckFinished finished = checkFinished;
                        checkFinished = null;
                        finished.onFinished();
                    }
                }));
    }

    public static void checkPermission(OnCheckFinished onCheckFinished) {
        checkFinished = onCheckFinished;
    }

    /**
     * Asks for whichever storage permission is missing and reports whether all are granted. When
     * both are granted it reports at once: PermissionX drops a request made from within another
     * one's callback, and screens nest these checks.
     */
    public static void checkPermissions(Activity activity, PermissionCallback callback) {
        if (!needsPermission(activity)) {
            callback.onResult(true);
            return;
        }
        PermissionX.init((FragmentActivity) activity).permissions(STORAGE_PERMISSIONS)
                .request((allGranted, grantedList, deniedList) -> callback.onResult(allGranted));
    }

    /**
     * Does nothing while a dialog of the same screen is showing, so a second call needs no
     * second hide.
     */
    public static void showProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressContext == context) {
                return;
            }
            dismissQuietly(progressDialog);
        }
        progressDialog = new Dialog(context);
        progressContext = context;
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(new ProgressBar(context));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe when no dialog shows and from any thread: off the main thread the dismiss is posted
     * to it.
     */
    public static void hideProgress() {
        final Dialog dialog = progressDialog;
        if (dialog == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissQuietly(dialog);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> dismissQuietly(dialog));
        }
    }

    private static void dismissQuietly(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkInternet(Activity activity, InternetCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        callback.onResult(info != null && info.isConnected());
    }

    public static void openQureka(Context context) {
        openInBrowser(context, AdConfig.getQurekaUrl());
    }

    public static void openCustomAd(Context context) {
        openInBrowser(context, AdConfig.getCustomAdUrl());
    }

    public static void openRating(Activity activity) {
        openInBrowser(activity, AdConfig.getRateUrl());
    }

    public static void openHeaderAd(Activity activity) {
        openInBrowser(activity, AdConfig.getHeaderUrl());
    }

    /**
     * Opens the url as a Chrome custom tab, like the promo views of the ad managers. If Chrome is
     * missing, the tap does nothing.
     */
    private static void openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.white));
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.setPackage("com.android.chrome");
            intent.setData(Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void styleButton(View view) {
        ButtonStyler.style(view).setScale(0, 0.75f);
    }

    /**
     * Number of installed apps: a task that asks for an install is done once this grows.
     */
    public static int getInstalledAppCount(Context context) {
        return context.getPackageManager().getInstalledApplications(0).size();
    }
}
