/*
 * Runs the start screen: it shows native ads and header panels, offers rate, share and privacy
 * actions, and checks storage permission when the start button is tapped before routing onward.
 * The start tap goes through continueAfterPermission to checkPermissionAndNavigate. That method
 * either requests permissions through PermissionX or shows a counted interstitial, and once the ad
 * is dismissed it picks the next screen from AdConfig's screen count and its login, guest and
 * onboarding flags. Back presses never leave directly; they open one of two bottom dialogs whose
 * done text closes the app's screens. The open dialog is kept in a static field that onDestroy
 * releases.
 */
package com.selvivex.tikspopular.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivex.tikspopular.R;

import java.util.List;

import app.ads.AdConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import androidx.appcompat.app.AlertDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import app.ads.ButtonStyler;
import common.TransitionHelper;
import com.permissionx.guolindev.request.ExplainScope;
import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;

/**
 * Implements OnClickListener so the two header panels can use the activity itself as their
 * listener.
 */
public class Start_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by every instance; each showExitDialog or showQuickDialog call replaces it, and
     * onDestroy clears it only when the instance being destroyed created it.
     */
    public static Dialog dialog;

    public ImageView rateImage, shareImage, privacyImage;
    /**
     * Holds this instance so inner listeners and ContextCompat calls can use it as a context.
     */
    public Activity activity = this;

    /**
     * Order matters: checkPermissionAndNavigate tests only index 0, the write permission, while
     * PermissionX is asked for the whole array.
     */
    public String[] storagePermissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    public TextView headerText;
    public RelativeLayout header1Layout;
    public RelativeLayout header2Layout;
    public LinearLayout startButton;

    /**
     * One listener serves the rate, share and privacy icons, switching on the clicked view's id;
     * any other id falls through with no effect.
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_rate:
                    // Opens this app's store listing by its package id in whichever app handles
                    // the view intent.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvivex.tikspopular"));
                    startActivity(intent);
                    break;

                case R.id.imgShare:
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                        // The extra text puts blank lines around the store link, so the link
                        // stands on its own line when pasted.
                        shareIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.selvivex.tikspopular" + "\n\n");
                        // The chooser makes the system ask which app to share with on each tap;
                        // any exception is printed and the switch exits.
                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }

                case R.id.img_privacy:
                    // Nothing happens when the configured policy URL is empty.
                    if (!AdConfig.getPrivacyPolicyUrl().isEmpty()) {
                        String url = AdConfig.getPrivacyPolicyUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the page open in the browser's own task instead of on this
                        // screen's stack.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.chrome");
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // Chrome is probably not installed
                            // Try with the default browser
                            i.setPackage(null);
                            // With the package cleared, any installed app that views URLs may take
                            // the intent; this call has no catch of its own.
                            startActivity(i);
                        }
                    }
                    break;
            }
        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;

    private static final int MANAGE_STORAGE_REQUEST_CODE = 2123;

    private static final String[] ALL_PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" };

    private boolean exitDialogShown = false;

    /**
     * Builds a new full-width exit dialog anchored to the bottom from custom_exit_dialog, fills
     * its native ad slot with the exit variant that also takes a call-to-action view, and shows
     * it.
     */
    private void showExitDialog() {
        dialog = new Dialog(this);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = dialog.getLayoutInflater();
        // Inflated with no parent because the dialog has no content yet; setContentView attaches
        // it, and the lint suppression covers the null root.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.custom_exit_dialog, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars while the dialog window is showing.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Bottom gravity with match-parent width places the dialog as a full-width sheet along the
        // bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ExitDialogAnimation;

        // Back or a tap outside only dismisses the dialog, leaving the start screen as it was.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtDone = dialog.findViewById(R.id.txt_done);

        LinearLayout nativeAdLine = dialog.findViewById(R.id.llline_);
        LinearLayout nativeAdLayout = dialog.findViewById(R.id.llnative_);

        TextView callToAction = dialog.findViewById(R.id.ad_call_to_action);

        NativeAdManager.showExitNativeAd(this, nativeAdLayout, nativeAdLine, callToAction);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this screen and every screen below it in the task that
                // shares its affinity, which is how the app exits.
                finishAffinity();
            }
        });


        dialog.show();
    }

    /**
     * Same bottom dialog setup as showExitDialog, but with the custome_qurika_diaog layout and the
     * plain native ad call that takes no call-to-action view.
     */
    private void showQuickDialog() {

        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = dialog.getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.custome_qurika_diaog, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ExitDialogAnimation;

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView txtDone = dialog.findViewById(R.id.txt_done);

        LinearLayout nativeAdLine = dialog.findViewById(R.id.llline_);
        LinearLayout nativeAdLayout = dialog.findViewById(R.id.llnative_);

        NativeAdManager.showNativeAd(this, nativeAdLayout, nativeAdLine);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {

        // The exit variant is chosen only when NativeAdManager already holds an AdMob native ad,
        // otherwise the quick dialog is used; super is never called, so back never finishes this
        // screen by itself.
        if (NativeAdManager.admobNativeAd != null) {
            exitDialogShown = false;
            showExitDialog();
        } else {
            showQuickDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The static field lets go of this screen's exit dialog, and of the screen with it.
        if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == this) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Static entry point for the start button; it only forwards to the instance's private
     * permission check.
     */
    public static void continueAfterPermission(Start_activity screen) {

        screen.checkPermissionAndNavigate();
    }


    /**
     * Closes the alert first, then asks for the storage permissions again.
     */
    private void onGrantPermissionClicked(DialogInterface dialog,
                                          int which) {
        dialog.cancel();
        requestStoragePermissions();
    }

    /**
     * When the write permission is granted, a counted interstitial runs and the route is chosen in
     * its dismiss callback, so navigation waits for the ad to close; otherwise the request starts
     * and this method returns without navigating.
     */
    private void checkPermissionAndNavigate() {
        if (ContextCompat.checkSelfPermission(activity, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            InterstitialManager.showInterstitialCounted(this, new InterstitialManager.DismissCallback() {
                @Override
                public void onDismiss(boolean isUntouched) {
                    // Example: a screen count of 3 goes straight to Second_Activity, a count of 1
                    // goes through the login checks below, and 0 or a negative count starts
                    // nothing, so the user stays here.
                    if (AdConfig.getScreenCount() >= 2) {

                        Intent intent = new Intent(Start_activity.this, Second_Activity.class);
                        startActivity(intent);
                        TransitionHelper.applyTransition(Start_activity.this);

                    } else if (AdConfig.getScreenCount() == 1) {

                        // Signed-out guests go to Home_Screen; other signed-out users see
                        // Learn_Screen until onboarding is done, then Login_Screen with Types set
                        // to learn.
                        if (!AdConfig.isLoggedIn()) {
                            if (AdConfig.isGuestUser()) {
                                Intent intent = new Intent(Start_activity.this, Home_Screen.class);
                                startActivity(intent);
                                TransitionHelper.applyTransition(Start_activity.this);

                            } else {

                                if (!AdConfig.isOnboardingDone()) {
                                    Intent intent = new Intent(Start_activity.this, Learn_Screen.class);
                                    startActivity(intent);
                                    TransitionHelper.applyTransition(Start_activity.this);

                                } else {
                                    Intent intent = new Intent(Start_activity.this, Login_Screen.class);
                                    intent.putExtra("Types", "learn");
                                    startActivity(intent);
                                    TransitionHelper.applyTransition(Start_activity.this);
                                }

                            }

                        } else {
                            // Signed-in users skip onboarding and login.
                            Intent intent = new Intent(Start_activity.this, Home_Screen.class);
                            startActivity(intent);
                            TransitionHelper.applyTransition(Start_activity.this);
                        }
                    }

                }
            });


        } else {
            // Ask for permissions
            requestStoragePermissions();
        }

    }
    /**
     * Shown when all-files access is still missing after the settings screen returns; Grant runs
     * the permission request again, and the alert can be cancelled.
     */
    private void showPermissionRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Required");
        builder.setMessage("App won't run without Permission ");
        builder.setPositiveButton("Grant", (dialog, which) -> onGrantPermissionClicked(dialog, which));

        builder.setCancelable(true);
        try {
            // Any exception from showing the alert is printed and ignored, leaving the screen
            // without the prompt.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestStoragePermissions() {

        // PermissionX asks for both storage permissions; when a reason is needed it shows this
        // message with OK and Cancel.
        PermissionX.init(this).permissions(storagePermissions).onExplainRequestReason(new ExplainReasonCallback() {

            @Override
            public void onExplainReason(@NonNull ExplainScope rationale, @NonNull List<String> permissions) {
                rationale.showRequestReasonDialog(permissions, "Core fundamental are based on these permissions",
                        "OK", "Cancel");
            }
        }).request(new RequestCallback() {
            // The result is not acted on here, so after a grant the user reaches the next screen
            // by tapping start again, which re-checks the permission.
            @Override
            public void onResult(boolean isAllGranted, @NonNull List<String> permissions, @NonNull List<String> deniedPermissions) {
            }
        });
    }

    /**
     * Must run after setContentView because every lookup reads the activity_start layout; it fills
     * both native ad slots, wires the action icons and start button, and sets header visibility.
     */
    public void initViews() {

        LinearLayout nativeAdLine = findViewById(R.id.llline_);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative_);

        NativeAdManager.showNativeAd(this, nativeAdLayout, nativeAdLine);

        LinearLayout fullNativeAdLine = findViewById(R.id.llline);
        LinearLayout fullNativeAdLayout = findViewById(R.id.llnative);

        NativeAdManager.showFullNativeAd(this, fullNativeAdLayout, fullNativeAdLine);

        headerText = findViewById(R.id.txtHeder);
        rateImage = findViewById(R.id.img_rate);
        shareImage = findViewById(R.id.imgShare);
        privacyImage = findViewById(R.id.img_privacy);
        rateImage.setOnClickListener(actionClickListener);
        shareImage.setOnClickListener(actionClickListener);
        privacyImage.setOnClickListener(actionClickListener);

        startButton = findViewById(R.id.rlt_ringtone_create);
        header1Layout = findViewById(R.id.rl_header1);
        header2Layout = findViewById(R.id.rl_header2);

        if (AdConfig.isHeaderAdEnabled()){
            header1Layout.setVisibility(View.VISIBLE);
            header2Layout.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the header space, so the rest of the screen does
            // not shift when header ads are off.
            header1Layout.setVisibility(View.INVISIBLE);
            header2Layout.setVisibility(View.INVISIBLE);
        }


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueAfterPermission(Start_activity.this);
            }
        });

        header1Layout.setOnClickListener(this);
        header2Layout.setOnClickListener(this);

        ButtonStyler.style(rateImage, shareImage,privacyImage, startButton)
                .setScale(0, 0.75f);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the all-files access code is handled, and only on API 30 and above, where
        // Environment.isExternalStorageManager exists; on older versions the result is ignored.
        if (requestCode == MANAGE_STORAGE_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    checkPermissionAndNavigate();
                } else {
                    showPermissionRequiredDialog();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Window window = getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled because
        // setStatusBarColor only takes effect in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, com.selvivex.tikspopular.R.color.black));

        // Views are looked up only after the content view is set.
        initViews();
    }
}
