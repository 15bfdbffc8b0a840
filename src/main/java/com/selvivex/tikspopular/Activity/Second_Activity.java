/*
 * Shows two native ad slots, two rating headers and a Next button that routes the user after an
 * interstitial closes. Routing checks user type 3 first (Third_Activity), then login state
 * (Home_Screen), then guest status (Home_Screen), then onboarding (Learn_Screen if not done,
 * otherwise Login_Screen with "Types"="learn"). Back opens Start_activity and closes the task's
 * activities. An interstitial comes first only when the shared shown-ad count equals the
 * configured limit.
 */
package com.selvivex.tikspopular.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivex.tikspopular.R;

import app.ads.AdConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.AppNavigator;
import app.ads.ButtonStyler;
import androidx.core.content.ContextCompat;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import common.TransitionHelper;

public class Second_Activity extends AppCompatActivity {

    public LinearLayout nextButton;
    public RelativeLayout header1Layout, header2Layout;
    public Activity activity;

    public TextView headerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        activity = this;
        // Clearing the translucent-status flag and adding the bar-background flag are both needed
        // for setStatusBarColor to take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));

        setupViews();
    }

    public void setupViews() {

        headerText = findViewById(R.id.txtHeder);

        LinearLayout fullNativeAdLayout,fullNativeAdLine;
        fullNativeAdLayout = findViewById(R.id.llnative_);
        fullNativeAdLine = findViewById(R.id.llline_);
        // The two ad slot pairs differ by their ids. The "_" pair uses showFullNativeAd and the other
        // pair uses showNativeAd.
        NativeAdManager.showFullNativeAd(Second_Activity.this,fullNativeAdLayout,fullNativeAdLine);


        LinearLayout nativeAdLayout, nativeAdLine;
        nativeAdLayout = findViewById(R.id.llnative);
        nativeAdLine = findViewById(R.id.llline);
        NativeAdManager.showNativeAd(Second_Activity.this,nativeAdLayout,nativeAdLine);

        header1Layout = findViewById(R.id.rl_header1);
        header2Layout = findViewById(R.id.rl_header2);
        nextButton = findViewById(R.id.rlt_ringtone_create);

        // INVISIBLE hides the rating headers but keeps their space in the layout, so the rest of
        // the screen does not shift.
        if (AdConfig.isHeaderAdEnabled()) {
            header2Layout.setVisibility(View.VISIBLE);
            header1Layout.setVisibility(View.VISIBLE);
        } else {
            header2Layout.setVisibility(View.INVISIBLE);
            header1Layout.setVisibility(View.INVISIBLE);
        }


        header1Layout.setOnClickListener(view -> AppNavigator.openRating(Second_Activity.this));
        header2Layout.setOnClickListener(view -> AppNavigator.openRating(Second_Activity.this));

        nextButton.setOnClickListener(v -> {
            InterstitialManager.showInterstitialSecondary(Second_Activity.this, new InterstitialManager.DismissCallback() {
                @Override
                public void onDismiss(boolean actionTriggered) {
                    // Checked before login state, so a type-3 user always goes to Third_Activity
                    // whether or not they are logged in.
                    if (AdConfig.getUserType() == 3) {
                        Intent intent = new Intent(Second_Activity.this, Third_Activity.class);
                        startActivity(intent);
                        TransitionHelper.applyTransition(Second_Activity.this);
                    } else {
                        // Users who are not logged in are split three ways: guests go home, users
                        // who have not finished onboarding go to Learn_Screen, and the rest go to
                        // login.
                        if (!AdConfig.isLoggedIn()) {
                            if (AdConfig.isGuestUser()) {
                                Intent intent = new Intent(Second_Activity.this, Home_Screen.class);
                                startActivity(intent);
                                TransitionHelper.applyTransition(Second_Activity.this);
                            } else {
                                if (!AdConfig.isOnboardingDone()) {
                                    Intent intent = new Intent(Second_Activity.this, Learn_Screen.class);
                                    startActivity(intent);
                                    TransitionHelper.applyTransition(Second_Activity.this);
                                } else {
                                    Intent intent = new Intent(Second_Activity.this, Login_Screen.class);
                                    intent.putExtra("Types","learn");
                                    startActivity(intent);
                                    TransitionHelper.applyTransition(Second_Activity.this);
                                }
                            }
                        } else {
                            Intent intent = new Intent(Second_Activity.this, Home_Screen.class);
                            startActivity(intent);
                            TransitionHelper.applyTransition(Second_Activity.this);
                        }
                    }
                }
            });
        });

        ButtonStyler.style(nextButton).setScale(0, 0.75f);

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when the count exactly equals the limit. The count is
        // reset to 0 before the ad, so the next cycle starts from zero.
        if (InterstitialManager.adShownCount == AdConfig.getAdLimit()) {
            InterstitialManager.adShownCount = 0;
            InterstitialManager.showInterstitialSecondary(Second_Activity.this, new InterstitialManager.DismissCallback() {
                @Override
                public void onDismiss(boolean actionTriggered) {
                    Intent intent = new Intent(Second_Activity.this, Start_activity.class);
                    startActivity(intent);
                    // finishAffinity removes this activity and the ones below it, so
                    // Start_activity is left as the base of the task.
                    finishAffinity();
                }
            });
        } else {
            Intent intent = new Intent(Second_Activity.this, Start_activity.class);
            startActivity(intent);
            finishAffinity();
        }
    }
}
