/*
 * Hub screen with eight image buttons that lead to the earning tasks. Guests are sent to the login
 * screen; signed-in users first go through an interstitial, whose callback picks the target by
 * comparing the clicked view with each button field. The rate button opens the store listing and
 * starts a 10-second CountDownTimer whose finish checks connectivity and claims the rating coins,
 * after which the button is hidden and the rate flag is stored as "false". The timer lives in a
 * field so a restart or onDestroy can cancel it.
 */
package com.selvivex.tikspopular.Activity.EarnCoinActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.Activity.Login_Screen;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.ads.AdConfig;
import app.ads.RateCoinResponse;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Earn_Coin_Screen extends AppCompatActivity implements View.OnClickListener {

    public Header header;
    public ImageView followingButton, likeButton, viewButton,
            shareButton, rateButton, quizButton,
            watchVideoButton, scratchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_earn__coin__screen);

        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        LinearLayout nativeAdLine = findViewById(R.id.llline);
        NativeAdManager.showNativeAd(Earn_Coin_Screen.this, nativeAdLayout, nativeAdLine);

        header = findViewById(R.id.header_layout);

        followingButton = findViewById(R.id.img_do_following);
        likeButton = findViewById(R.id.img_do_like);
        viewButton = findViewById(R.id.img_do_view);
        shareButton = findViewById(R.id.img_do_share);
        rateButton = findViewById(R.id.img_rate);
        quizButton = findViewById(R.id.img_que);
        watchVideoButton = findViewById(R.id.img_watch_video);
        scratchButton = findViewById(R.id.img_scratch);

        // The rate button shows only while the stored rate status is the string "true".
        if (AdConfig.getRateStatus().equals("true")) {
            rateButton.setVisibility(View.VISIBLE);
        } else {
            rateButton.setVisibility(View.GONE);
        }

        ButtonStyler.style(followingButton, likeButton, viewButton,
                shareButton, rateButton, quizButton,
                watchVideoButton, scratchButton).setScale(0, 0.75F);

        followingButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        quizButton.setOnClickListener(this);
        watchVideoButton.setOnClickListener(this);
        scratchButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        Header.exitActivity(this);
    }

    @Override
    public void onClick(View view) {
        if (AdConfig.isGuestUser()) {
            Intent intent = new Intent(this, Login_Screen.class);
            // Login is opened with the extra "Types" set to "skip".
            intent.putExtra("Types", "skip");
            startActivity(intent);
        } else {
            // Navigation happens inside this callback, so a target screen opens only after the
            // interstitial manager calls back.
            InterstitialManager.showInterstitialSecondary(Earn_Coin_Screen.this, skip -> {
                if (view == followingButton) {
                    Intent followingIntent = new Intent(Earn_Coin_Screen.this, Do_Following_Screen.class);
                    startActivity(followingIntent);
                } else if (view == likeButton) {
                    Intent likeIntent = new Intent(Earn_Coin_Screen.this, Do_Like_Screen.class);
                    startActivity(likeIntent);
                } else if (view == viewButton) {
                    Intent viewIntent = new Intent(Earn_Coin_Screen.this, Do_Views_Screen.class);
                    startActivity(viewIntent);
                } else if (view == shareButton) {
                    Intent shareIntent = new Intent(Earn_Coin_Screen.this, Do_Share_Screen.class);
                    startActivity(shareIntent);
                } else if (view == rateButton) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.selvivex.tikspopular"));
                    startActivity(rateIntent);
                    // The countdown starts right after the store listing opens, so it runs while
                    // the user is on the store page.
                    Earn_Coin_Screen.startCountdownFor(Earn_Coin_Screen.this);
                } else if (view == quizButton) {
                    Intent quizIntent = new Intent(Earn_Coin_Screen.this, Que_Ans_Screen.class);
                    startActivity(quizIntent);
                } else if (view == watchVideoButton) {
                    Intent videoIntent = new Intent(Earn_Coin_Screen.this, Watch_Video_Screen.class);
                    // Passes "earn" under "Screens" so the video screen receives where it was
                    // opened from.
                    videoIntent.putExtra("Screens", "earn");
                    startActivity(videoIntent);
                } else if (view == scratchButton) {
                    Intent scratchIntent = new Intent(Earn_Coin_Screen.this, Scratch_Screen.class);
                    startActivity(scratchIntent);
                }
            });
        }
    }

    private CountDownTimer countDownTimer;
    private long remainingMillis;

    /**
     * Start a 10-second countdown, then claim the coins for rating the app
     */
    public static void startCountdownFor(Earn_Coin_Screen self) {
        self.startCountdown();
    }
    private void startCountdown() {
        remainingMillis = 10000L; // 10 seconds

        // Cancels a running timer so repeated taps restart the 10 seconds instead of leading to
        // two claims.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Records the time left on every 1000 ms tick.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // The claim runs only with a connection; without one the whole task stack is
                // closed.
                AppNavigator.checkInternet(Earn_Coin_Screen.this, has -> {
                    if (has) {
                        Earn_Coin_Screen.fetchCoinRateFor(Earn_Coin_Screen.this);
                    } else {
                        finishAffinity();
                    }
                });
            }
        };

        countDownTimer.start();
    }

    /**
     * Claim the coins for rating the app and hide the rate button
     */
    public static void fetchCoinRateFor(Earn_Coin_Screen self) {
        self.fetchCoinRate();
    }
    private void fetchCoinRate() {
        AppNavigator.showProgress(this);
        // Calls rate-coin/<userId>; any HTTP success is taken as a granted reward, with no status
        // check.
        ApiClient.getService().rateCoin("rate-coin/" + AdConfig.getUserId())
                .enqueue(new Callback<RateCoinResponse>() {
                    @Override
                    public void onFailure(Call<RateCoinResponse> call, Throwable t) {
                        AppNavigator.hideProgress();
                        Toast.makeText(Earn_Coin_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<RateCoinResponse> call, Response<RateCoinResponse> response) {
                        AppNavigator.hideProgress();
                        if (response.isSuccessful()) {
                            // The coin value is converted with String.valueOf before storing, then
                            // shown in the header.
                            AdConfig.setCoins(String.valueOf(response.body().getCoins()));
                            header.coinsText.setText(AdConfig.getCoins());
                            // Stores "false" so onCreate hides the rate button on later visits as
                            // well.
                            AdConfig.setRateStatus("false");
                            rateButton.setVisibility(View.GONE);
                         } else {
                            Toast.makeText(Earn_Coin_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Looks up the header's coin text again and refreshes it on each resume, so balances
        // changed on other screens show here.
        header.coinsText = findViewById(R.id.txt_coins);
        header.coinsText.setText(AdConfig.getCoins());
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so onFinish cannot start a claim after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
