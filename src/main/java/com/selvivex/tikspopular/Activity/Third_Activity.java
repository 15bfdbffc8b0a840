/*
 * Runs a screen with header panels, two animated round images, two native ad slots and a continue
 * button. The headers and round images all open the header ad through AppNavigator. Continue asks
 * for both storage permissions through PermissionX; only when all are granted does it show a
 * counted interstitial and, once that closes, route by login, guest and onboarding state. Back
 * shows a secondary interstitial, then returns to an earlier screen chosen by AdConfig's screen
 * count and closes the screens beneath it.
 */
package com.selvivex.tikspopular.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvivex.tikspopular.R;

import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import app.ads.ButtonStyler;
import com.permissionx.guolindev.request.ExplainScope;
import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifImageView;

public class Third_Activity extends AppCompatActivity {

    public Activity activity = this;
    public GifImageView roundOneView, roundTwoView;
    /**
     * Both permissions are requested together, and navigation needs all of them, so granting only
     * one does nothing.
     */
    public String[] storagePermissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    public LinearLayout continueButton;
    public RelativeLayout header2Layout;
    public RelativeLayout header1Layout;

    /**
     * Needs the activity_third_ layout set first, since every view is looked up here.
     */
    private void initViews(){
        roundTwoView = findViewById(R.id.iv_round_two);
        roundOneView = findViewById(R.id.iv_round_one);
        header1Layout = findViewById(R.id.rl_header1);
        header2Layout = findViewById(R.id.rl_header2);

        if (AdConfig.isHeaderAdEnabled()){
            header2Layout.setVisibility(View.VISIBLE);
            header1Layout.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the header space, so the layout does not shift when header ads are
            // off.
            header2Layout.setVisibility(View.INVISIBLE);
            header1Layout.setVisibility(View.INVISIBLE);
        }

        // The two headers and the two round images each get their own listener, but all four do
        // the same thing.
        header1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openHeaderAd(Third_Activity.this);
            }
        });

        header2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openHeaderAd(Third_Activity.this);
            }
        });

        LinearLayout nativeAdLine = findViewById(R.id.llline_);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative_);

        NativeAdManager.showNativeAd(this, nativeAdLayout, nativeAdLine);

        LinearLayout fullNativeAdLine = findViewById(R.id.llline);
        LinearLayout fullNativeAdLayout = findViewById(R.id.llnative);

        NativeAdManager.showFullNativeAd(this, fullNativeAdLayout, fullNativeAdLine);

        roundOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openHeaderAd(Third_Activity.this);
            }
        });

        roundTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openHeaderAd(Third_Activity.this);
            }
        });

        continueButton = findViewById(R.id.rlt_ringtone_create);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new permission request is built on each tap.
                PermissionX.init(Third_Activity.this).permissions(storagePermissions).onExplainRequestReason(new ExplainReasonCallback() {

                    @Override
                    public void onExplainReason(@NonNull ExplainScope rationale, @NonNull List<String> permissions) {
                        rationale.showRequestReasonDialog(permissions, "Core fundamental are based on these permissions",
                                "OK", "Cancel");
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean isAllGranted, @NonNull List<String> permissions, @NonNull List<String> deniedPermissions) {
                        // A partial grant falls through silently; the user has to tap continue
                        // again.
                        if (isAllGranted) {
                            onStoragePermissionGranted(Third_Activity.this);

                        }
                    }
                });
            }
        });

        ButtonStyler.style(continueButton)
                .setScale(0, 0.75f);

    }

    /**
     * Static bridge from the permission callback to the instance's private navigation.
     */
    public static void onStoragePermissionGranted(Third_Activity activity) {
        activity.navigateNextScreen();
    }

    /**
     * Unlike the start screen, this route ignores the screen count and applies no transition; it
     * waits for the counted interstitial to close.
     */
    private void navigateNextScreen() {

        InterstitialManager.showInterstitialCounted(this, new InterstitialManager.DismissCallback() {
            @Override
            public void onDismiss(boolean isUntouched) {
                // Signed-out guests go to Home_Screen; other signed-out users see Learn_Screen
                // until onboarding is done, then Login_Screen with Types set to learn; signed-in
                // users go to Home_Screen.
                if (!AdConfig.isLoggedIn()) {
                    if (AdConfig.isGuestUser()) {
                        Intent intent = new Intent(Third_Activity.this, Home_Screen.class);
                        startActivity(intent);

                    } else {

                        if (!AdConfig.isOnboardingDone()) {
                            Intent intent = new Intent(Third_Activity.this, Learn_Screen.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(Third_Activity.this, Login_Screen.class);
                            intent.putExtra("Types", "learn");
                            startActivity(intent);

                        }

                    }

                } else {
                    Intent intent = new Intent(Third_Activity.this, Home_Screen.class);
                    startActivity(intent);
                }

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; the secondary interstitial runs first and the target is picked
        // once it closes.
        InterstitialManager.showInterstitialSecondary(activity, new InterstitialManager.DismissCallback() {
            @Override
            public void onDismiss(boolean isUntouched) {
                // Example: counts of 5 and 2 both start Second_Activity, 1 starts Start_activity,
                // and 0 or less starts nothing, leaving this screen open.
                if (AdConfig.getScreenCount() > 2) {
                    Intent exitIntent = new Intent(Third_Activity.this, Second_Activity.class);
                    startActivity(exitIntent);
                    // startActivity comes before finishAffinity, so the new screen is launched
                    // before this task's screens with the same affinity close, and back from it
                    // will not return here.
                    finishAffinity();
                } else if (AdConfig.getScreenCount() == 2) {
                    Intent exitIntent = new Intent(Third_Activity.this, Second_Activity.class);
                    startActivity(exitIntent);
                    finishAffinity();
                } else if (AdConfig.getScreenCount() == 1) {
                    Intent exitIntent = new Intent(Third_Activity.this, Start_activity.class);
                    startActivity(exitIntent);
                    finishAffinity();
                }
            }
        });


    }
}
