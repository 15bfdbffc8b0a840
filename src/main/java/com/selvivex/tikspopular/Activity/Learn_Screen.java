/*
 * Five-page onboarding pager with a native ad. The button advances pages and reads Start on the
 * last one. From the last page it marks onboarding done and opens the login screen after a
 * secondary interstitial.
 */
package com.selvivex.tikspopular.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvivex.tikspopular.R;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import app.OnboardingAdapter;

public class Learn_Screen extends AppCompatActivity {

    /**
     * Index of the page the pager last reported while scrolling; the Next button uses it to decide
     * whether to advance or finish.
     */
    public int currentPage = 0;
    /**
     * Pages are indices 0 to 4, so index 4 is the last; the checks for 4 below depend on this
     * array keeping five entries.
     */
    public int[] screenImages = {R.drawable.tiks_screenone, R.drawable.tiks_screentwo, R.drawable.tiks_screenthree, R.drawable.tiks_screenfour, R.drawable.tiks_screenfive};

    @Override
    public void onBackPressed() {
        // Plain back with no interstitial and no onboarding flag set.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_learn__activty);

        LinearLayout nativeAdLine = findViewById(R.id.llline);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        NativeAdManager.showNativeAd(Learn_Screen.this, nativeAdLayout, nativeAdLine);

        final ViewPager viewPager = findViewById(R.id.viewpager);
        final TextView nextButton = findViewById(R.id.txt_next);

        OnboardingAdapter adapter = new OnboardingAdapter(this, screenImages);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated from onPageScrolled rather than onPageSelected, so it follows the
                // leftmost visible page during a drag: dragging from page 3 toward 4 reports 3
                // until page 4 settles.
                currentPage = position;
                if(position == 4) {
                    nextButton.setText("Start");
                } else {
                    nextButton.setText("Next");
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ButtonStyler.style(nextButton).setScale(0, 0.75f);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advance is requested first; when currentPage still reads 4 afterwards, the
                // flow leaves the pager.
                viewPager.setCurrentItem(currentPage + 1);
                if(currentPage == 4) {
                    finishOnboarding(Learn_Screen.this);
                }
            }
        });
    }

    private void finishOnboarding(Learn_Screen activity) {
        activity.goToLogin();
    }

    /**
     * The onboarding flag is set only inside the dismiss callback, and finish removes the pager so
     * back from login does not return to it.
     */
    private void goToLogin() {
        InterstitialManager.showInterstitialSecondary(Learn_Screen.this, new InterstitialManager.DismissCallback() {
            @Override
            public void onDismiss(boolean shown) {
                AdConfig.setOnboardingDone(true);
                Intent intent = new Intent(Learn_Screen.this, Login_Screen.class);
                intent.putExtra("Types", "learn");
                startActivity(intent);
                finish();
            }
        });
    }
}
