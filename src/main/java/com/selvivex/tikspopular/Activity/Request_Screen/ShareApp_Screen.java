/*
 * Offers a share sheet carrying the app's store link and otherwise sends the user home. The three
 * clickable views all route through onClick. The share button opens a chooser. The home button and
 * the header back arrow, like Back, call openHome, which shows an interstitial and only afterwards
 * starts Home_Screen and finishes this screen.
 */
package com.selvivex.tikspopular.Activity.Request_Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.Activity.Home_Screen;
import com.selvivex.tikspopular.R;

import app.ads.AppNavigator;
import app.ads.ButtonStyler;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

/**
 * Shown after a request has been placed. It offers to share the app's store link and then goes
 * on to Home_Screen, by its Continue button or by Back.
 */
public class ShareApp_Screen extends AppCompatActivity implements View.OnClickListener {

    public Header header;
    public TextView shareButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_share_app__screen);

        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        LinearLayout nativeAdLine = findViewById(R.id.llline);
        NativeAdManager.showFullNativeAd(ShareApp_Screen.this, nativeAdLayout, nativeAdLine);

        header = findViewById(R.id.header_layout);
        shareButton = findViewById(R.id.txt_share);
        homeButton = findViewById(R.id.txt_home);

        ButtonStyler.style(shareButton, homeButton).setScale(0, 0.75f);

        shareButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The header's back arrow takes the same way home as Back.
        header.backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        openHome();
    }

    @Override
    public void onClick(View view) {
        // Every other registered view, meaning the home button and the header back arrow, goes
        // home.
        if (view == shareButton) {
            try {
                // A plain-text ACTION_SEND with the app name as subject; the chooser lets the user
                // pick the target app, and a launch failure is only printed.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.selvivex.tikspopular" + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openHome();
        }
    }

    /**
     * Returns to the Home_Screen already open below the request screens, or starts one.
     */
    private void openHome() {
        InterstitialManager.showInterstitialSecondary(ShareApp_Screen.this, new InterstitialManager.DismissCallback() {
            @Override
            public void onDismiss(boolean shown) {
                // Runs from the interstitial's dismiss callback, whatever the shown flag says.
                Intent intent = new Intent(ShareApp_Screen.this, Home_Screen.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing Home_Screen in the task is brought
                // forward and receives this intent through onNewIntent, and the activities above
                // it are finished, instead of a second copy being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing here also covers the case where no Home_Screen was below, so Back from
                // home does not return to this screen.
                finish();
            }
        });
    }
}
