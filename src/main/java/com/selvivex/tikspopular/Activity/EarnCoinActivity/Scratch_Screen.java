/*
 * Lists scratch cards from the server in a two-column grid, lets the user scratch one in a dialog,
 * and then either opens Scratch_Ads_Screen or runs an interstitial-ad task that can earn the
 * card's coins. Control runs from onResume through a permission check to loadScratchList. A tap
 * stores selectedIndex and opens showScratchDialog. Revealing more than 90 percent branches on the
 * card's advertise value. The task branch goes Done, then loadInterstitialAd, showAdWithReward's
 * callbacks and finally claimScratchReward, which reloads the list. scratchItems and selectedIndex
 * are shared by every step after the tap, and the timer flags together with AppNavigator.savedSize
 * decide whether a dismissed ad earns the reward.
 */
package com.selvivex.tikspopular.Activity.EarnCoinActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.CommanClass.ScratchImageView;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ClaimResponse;
import app.ads.NativeAdManager;
import app.ads.RecyclerItemClickListener;
import app.ads.ReportResponse;
import app.ads.ScratchAdapter;
import app.ads.ScratchListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.annotation.NonNull;

public class Scratch_Screen extends AppCompatActivity {

    /**
     * When true, onResume rechecks permissions and reloads the list. It is set true before opening
     * Scratch_Ads_Screen so the list refreshes on return, and false on the task-dialog path so the
     * resume after the interstitial does not reload it.
     */
    public boolean needsTaskCheck = true;
    public RecyclerView scratchList;
    public LinearLayout lineLayout, nativeAdLayout;
    /**
     * Static, so the last coin dialog shown is held at class level rather than per activity
     * instance.
     */
    public static Dialog coinDialog;
    public Dialog scratchDialog, taskDialog;
    /**
     * Grid position of the card last tapped; the scratch dialog, report request and reward claim
     * all read the card at this index.
     */
    public int selectedIndex = 0;
    /**
     * Keeps the reveal listener, which can fire again after the threshold is passed, from starting
     * Scratch_Ads_Screen more than once per dialog.
     */
    public boolean adLaunched = false;
    /**
     * Replaced as a whole by each successful load; tap handlers index into whatever list is
     * current.
     */
    public List<ScratchListResponse.ScratchItem> scratchItems = new ArrayList<>();
    public Header header;
    public Activity activity;
    public TextView messageText;
    /**
     * Position 1 to 4 in the pink, blue, yellow, purple colour cycle applied while loading.
     */
    public int giftColorIndex = 1;
    private CountDownTimer countDownTimer;
    /**
     * Starts as the ad-view seconds in milliseconds, then holds the milliseconds left after each
     * tick.
     */
    public long countdownMillis = 1000;
    /**
     * timerRunning means the ad-view countdown is ticking. timerFinished means it reached zero
     * while the ad was open, which earns the reward without the install check.
     */
    public boolean timerRunning = false, timerFinished = false;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppNavigator.setupScreen(this);
    setContentView(R.layout.activity_scratch__screen);

    activity = this;

    lineLayout = findViewById(R.id.llline);
    nativeAdLayout = findViewById(R.id.llnative);
    header = findViewById(R.id.header_layout);
    scratchList = findViewById(R.id.rcy_scratch_list);
    messageText = findViewById(R.id.txt_label);
    // Baseline count of installed apps; after an interstitial is dismissed early, a larger count
    // is taken as the task being done.
    AppNavigator.savedSize = AppNavigator.getInstalledAppCount(this);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    scratchList.setLayoutManager(gridLayoutManager);
    scratchList.setHasFixedSize(true);
    // Until a load succeeds, the label is shown and the grid stays hidden.
    messageText.setVisibility(View.VISIBLE);
    scratchList.setVisibility(View.GONE);

    RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(
            this,
            scratchList,
            new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Taps are ignored while a scratch dialog is open, so selectedIndex cannot
                    // change under a card being scratched.
                    if (scratchDialog != null && scratchDialog.isShowing()) {
                        return;
                    }

                    selectedIndex = position;

                    // Picks the scratch overlay drawable for the card's colour through a static
                    // field, set before showScratchDialog inflates the scratch view. An unknown
                    // gift type leaves the previous drawable in place.
                    if (scratchItems.get(position).getGiftType().equals("gift_pink")) {
                        ScratchImageView.backgroundResId = R.drawable.scratch_one;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_blue")) {
                        ScratchImageView.backgroundResId = R.drawable.scratch_two;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_yellow")) {
                        ScratchImageView.backgroundResId = R.drawable.scratch_three;
                    } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_purpal")) {
                        ScratchImageView.backgroundResId = R.drawable.scratch_four;
                    }

                    // The card's diamonds are passed only as the number shown in the dialog; the
                    // claim reads them again from scratchItems.
                    showScratchDialog(scratchItems.get(position).getDiamonds());
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }
    );

    scratchList.addOnItemTouchListener(itemClickListener);
}


    /**
     * Shows progress, fetches the card list for the current user and hides progress on every
     * outcome. A null list, a body reporting failure, an HTTP error and a network failure all show
     * the full native ad and the label instead of the grid.
     */
    private void loadScratchList() {
        AppNavigator.showProgress(this);
        ApiClient.getService().fetchScratchList(AdConfig.getUserId()).enqueue(new Callback<ScratchListResponse>() {
            @Override
            public void onResponse(Call<ScratchListResponse> call, Response<ScratchListResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        scratchItems = response.body().getData();
                        // The colour cycle is reset on every load so the first card is always
                        // pink.
                        giftColorIndex = 1;
                        if (scratchItems != null) {
                            NativeAdManager.showNativeAd(Scratch_Screen.this, nativeAdLayout, lineLayout);

                            ScratchListResponse.ScratchItem item = new ScratchListResponse.ScratchItem();

                            // Cycle the gift colours pink, blue, yellow, purple over the list
                            for (int i = 0; i < scratchItems.size(); i++) {
                                item = scratchItems.get(i);
                                if (giftColorIndex == 1) {
                                    item.setGiftType("gift_pink");
                                } else if (giftColorIndex == 2) {
                                    item.setGiftType("gift_blue");
                                } else if (giftColorIndex == 3) {
                                    item.setGiftType("gift_yellow");
                                } else if (giftColorIndex == 4) {
                                    giftColorIndex = 0;
                                    item.setGiftType("gift_purpal");
                                }
                                scratchItems.set(i, item);
                                giftColorIndex = giftColorIndex + 1;
                            }
                            // A non-null but empty list still takes this branch, showing an empty
                            // grid with the small native ad.
                            messageText.setVisibility(View.GONE);
                            scratchList.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on each load over the newly coloured list.
                            ScratchAdapter adapter = new ScratchAdapter(Scratch_Screen.this, scratchItems);
                            scratchList.setAdapter(adapter);
                        } else {
                            NativeAdManager.showFullNativeAd(Scratch_Screen.this, nativeAdLayout, lineLayout);
                            scratchList.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeAdManager.showFullNativeAd(Scratch_Screen.this, nativeAdLayout, lineLayout);
                        scratchList.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    NativeAdManager.showFullNativeAd(Scratch_Screen.this, nativeAdLayout, lineLayout);
                    scratchList.setVisibility(View.GONE);
                    messageText.setVisibility(View.VISIBLE);
                    // Only the HTTP error and network failure paths show a toast; a body with
                    // success false just shows the label.
                    Toast.makeText(Scratch_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratchListResponse> call, Throwable t) {
                NativeAdManager.showFullNativeAd(Scratch_Screen.this, nativeAdLayout, lineLayout);
                AppNavigator.hideProgress();
                scratchList.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                Toast.makeText(Scratch_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Started when the interstitial is clicked. It refreshes the installed-app baseline off the
     * main thread, so installs are counted from the click onward, then enqueues the scratch
     * report.
     */
    public class ScratchTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            AppNavigator.savedSize = AppNavigator.getInstalledAppCount(Scratch_Screen.this);
            sendScratchRequest();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Reports the selected card's scratch id as used, with request type "scratch". The response
     * message is read but not shown, and a failure is ignored, so the outcome never changes the
     * screen.
     */
    private void sendScratchRequest() {
        ApiClient.getService().reportScratch(AdConfig.getUserId(), true, scratchItems.get(selectedIndex).getScratchId(), "scratch").enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {

                if (response.isSuccessful()) {
                    ReportResponse reportResponse = response.body();
                    reportResponse.getMessage();
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Reuses the success-dialog layout as a task prompt showing the card's note, with both ad
     * containers hidden. Because it cannot be cancelled, Done is the only way out, and Done
     * dismisses it and starts the interstitial load.
     */
    private void showTaskDialog(String message) {
        taskDialog = new Dialog(Scratch_Screen.this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogLayout = taskDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        taskDialog.setContentView(dialogLayout);
        taskDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);

        ImageView imgIcon = taskDialog.findViewById(R.id.img_icon);
        TextView txtDone = taskDialog.findViewById(R.id.txt_done);
        TextView txtMessage = taskDialog.findViewById(R.id.txt_msg);
        TextView txtLabel = taskDialog.findViewById(R.id.txt_label);

        txtMessage.setText(message);
        txtLabel.setText("Task");
        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.gift_pink));

        LinearLayout llline = taskDialog.findViewById(R.id.llline);
        LinearLayout llnative = taskDialog.findViewById(R.id.llnative);

        llline.setVisibility(View.GONE);
        llnative.setVisibility(View.GONE);

        txtDone.setOnClickListener(v -> {
            taskDialog.dismiss();
            loadInterstitialAd(Scratch_Screen.this);
        });

        taskDialog.show();
    }


    // Tracks whether the interstitial stayed open for the configured number of seconds
    private void setupCountdownTimer() {
        // With 10 ad-view seconds this is 10000 ms, ticking once a second. Each tick marks the
        // timer running and stores the time left, and onFinish flips the flags so that a later
        // dismissal claims at once.
        countdownMillis = AdConfig.getAdViewSeconds() * 1000;
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onFinish() {
                timerRunning = false;
                timerFinished = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                timerFinished = false;
                countdownMillis = millisUntilFinished;
            }
        };
        countDownTimer.start();
    }

    /**
     * Set only in onAdLoaded; cleared before each load and when a load fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * Attaches the full-screen callbacks to the loaded interstitial. It must run after
     * interstitialAd is assigned and before show, which is the order onAdLoaded uses.
     */
    private void showAdWithReward() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // A click both reports the scratch and starts the view timer; without a click no
                // timer runs and only the install check can earn the reward.
                new ScratchTask().execute();
                setupCountdownTimer();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // timerRunning is only set by a timer's onTick, so countDownTimer is non-null
                // whenever this cancel runs.
                if (timerRunning) {
                    timerRunning = false;
                    countDownTimer.cancel();
                }
                // On an early or click-less dismissal, the reward depends on the installed-app
                // count having grown. With savedSize 40 and 41 apps now, the baseline moves to 41
                // and the claim is made; with 40 still, a retry toast is shown.
                if (!timerFinished) {
                    int newSize = AppNavigator.getInstalledAppCount(activity);
                    if (AppNavigator.savedSize < newSize) {
                        AppNavigator.savedSize = newSize;
                        claimScratchReward();
                    } else {
                        Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Cleared so the next ad does not inherit a finished timer.
                    timerFinished = false;
                    claimScratchReward();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Progress may still be showing from the load, so it is hidden here too.
                AppNavigator.hideProgress();
                Log.d("ScratchAds12", "onAdFailedToLoad = " + adError.getMessage());
                Toast.makeText(activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    /**
     * Builds a non-cancellable scratch dialog for the selected card, showing its gift image and
     * coin count. Scratching past the threshold dismisses it and moves on to the card's ad step.
     */
    private void showScratchDialog(int coins) {
        // Reset for each new dialog so this card can launch its ads screen once.
        adLaunched = false;
        scratchDialog = new Dialog(Scratch_Screen.this);
        scratchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = scratchDialog.getLayoutInflater().inflate(R.layout.dialog_scratch_image, null);
        scratchDialog.setContentView(dialogView);
        scratchDialog.setCancelable(false);
        scratchDialog.setCanceledOnTouchOutside(false);

        ScratchImageView scratchView = scratchDialog.findViewById(R.id.ivScratch);
        ImageView gift = scratchDialog.findViewById(R.id.img_gift);
        TextView coinText = scratchDialog.findViewById(R.id.txt_coin_reward);

        if (scratchItems.get(selectedIndex).getGiftType().equals("gift_pink")) {
            gift.setImageDrawable(getResources().getDrawable(R.drawable.gift_pink));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_blue")) {
            gift.setImageDrawable(getResources().getDrawable(R.drawable.gift_blue));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_yellow")) {
            gift.setImageDrawable(getResources().getDrawable(R.drawable.gift_yellow));
        } else if (scratchItems.get(selectedIndex).getGiftType().equals("gift_purpal")) {
            gift.setImageDrawable(getResources().getDrawable(R.drawable.gift_purpal));
        }

        // The coin count is shown with a leading space, e.g. 25 becomes " 25".
        coinText.setText(" " + String.valueOf(coins));

        scratchView.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onReveal(ScratchImageView scratchImageView, float revealPercent) {
                // revealPercent is a fraction, so 0.92 becomes 92 and passes the 90 check, while
                // 0.9 exactly does not.
                float percentage = revealPercent * 100f;

                if (percentage > 90f) {
                    scratchDialog.dismiss();

                    // Stops a repeated reveal event from opening a second task dialog over the
                    // first.
                    if (taskDialog != null && taskDialog.isShowing()) {
                        return;
                    }

                    // Cards whose advertise value is "native" or "banner" go to Scratch_Ads_Screen
                    // with the card's details. Every other value takes the task-dialog and
                    // interstitial path.
                    if (scratchItems.get(selectedIndex).getAdvertise().equals("native") ||
                            scratchItems.get(selectedIndex).getAdvertise().equals("banner")) {
                        if (!adLaunched) {
                            adLaunched = true;
                            needsTaskCheck = true;

                            // The extras carry the card's note, ad type, id, diamonds and show-ads
                            // value, plus request type "scratch", for the ads screen to use.
                            Intent intent = new Intent(Scratch_Screen.this, Scratch_Ads_Screen.class);
                            intent.putExtra("note", scratchItems.get(selectedIndex).getNote());
                            intent.putExtra("advertise", scratchItems.get(selectedIndex).getAdvertise());
                            intent.putExtra("scratche_id", scratchItems.get(selectedIndex).getScratchId());
                            intent.putExtra("Diamonds", scratchItems.get(selectedIndex).getDiamonds());
                            intent.putExtra("show_ads", scratchItems.get(selectedIndex).getShowAds());
                            intent.putExtra("request_type", "scratch");
                            startActivity(intent);
                        }
                    } else {
                        adLaunched = false;
                        needsTaskCheck = false;
                        showTaskDialog(scratchItems.get(selectedIndex).getNote());
                    }
                }
            }

            @Override
            public void onCover(ScratchImageView scratchImageView) {
            }
        });

        scratchDialog.show();
    }

    /**
     * Shows the non-cancellable reward confirmation with a full native ad; Done only dismisses it.
     */
    private void showCoinSuccessDialog() {
        coinDialog = new Dialog(Scratch_Screen.this);
        coinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogLayout = coinDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        coinDialog.setContentView(dialogLayout);
        coinDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        coinDialog.setCancelable(false);
        coinDialog.setCanceledOnTouchOutside(false);

        TextView txt_done = coinDialog.findViewById(R.id.txt_done);
        TextView txt_msg = coinDialog.findViewById(R.id.txt_msg);
        ImageView img_icon = coinDialog.findViewById(R.id.img_icon);
        TextView txt_label = coinDialog.findViewById(R.id.txt_label);

        txt_label.setText("Successfully");
        txt_msg.setText("Your task is completed." + "Coin add successfully.");

        LinearLayout lineLayout = coinDialog.findViewById(R.id.llline);
        LinearLayout llNative = coinDialog.findViewById(R.id.llnative);

        NativeAdManager.showFullNativeAd(this, llNative, lineLayout);

        txt_done.setOnClickListener(view -> coinDialog.dismiss());

        coinDialog.show();
    }


    /**
     * Claims the selected card's diamonds for the user, sending the user id as a string. On
     * success it stores the returned balance, updates the header, shows the coin dialog and
     * reloads the list after a permission check. If permissions are refused, finishAffinity closes
     * this activity and the ones beneath it in the same task.
     */
    private void claimScratchReward() {
        AppNavigator.showProgress(this);
        ApiClient.getService().claimScratchReward(String.valueOf(AdConfig.getUserId()), scratchItems.get(selectedIndex).getDiamonds(), scratchItems.get(selectedIndex).getScratchId()).enqueue(new Callback<ClaimResponse>() {
            @Override
            public void onResponse(Call<ClaimResponse> call, Response<ClaimResponse> response) {
                // Progress is hidden before the body is read, so an exception caught below leaves
                // no spinner but shows no dialog either.
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    try {
                        ClaimResponse scratchClaimResponse = response.body();
                        AdConfig.setCoins(scratchClaimResponse.getCoins());
                        Toast.makeText(Scratch_Screen.this, "Your task is completed.", Toast.LENGTH_SHORT).show();
                        header.coinsText.setText(AdConfig.getCoins());
                        showCoinSuccessDialog();

                        AppNavigator.checkPermissions(Scratch_Screen.this, new AppNavigator.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    loadScratchList();
                                } else {
                                    finishAffinity();
                                }
                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error shows a toast and leaves the list and balance as they were.
                    Toast.makeText(Scratch_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClaimResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Scratch_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears any previous interstitial and loads a new one with the configured unit id, keeping
     * progress up until it loads or fails. On load, the callbacks are attached before show so
     * click and dismissal reach showAdWithReward's handlers. A failed load tells the user to try
     * again and earns nothing.
     */
    public void loadInterstitialAd(Activity activity) {
        AppNavigator.showProgress(activity);
        String adId = AdConfig.getAdmobInterstitialId();
        Log.d("ScratchAds12", "InterstitialAd_Show id = " + adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = null;
        InterstitialAd.load(activity, adId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                Toast.makeText(Scratch_Screen.this.activity, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                AppNavigator.hideProgress();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                showAdWithReward();
                interstitialAd.show(Scratch_Screen.this.activity);
                AppNavigator.hideProgress();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to Header.exitActivity instead of simply finishing.
        Header.exitActivity(this);
    }


    @Override
    public void onResume() {
        // The header balance is refreshed on every resume, including the return from
        // Scratch_Ads_Screen.
        header.coinsText.setText(AdConfig.getCoins());
        // The list is reloaded only when the previous step asked for it; the task-dialog path sets
        // this false because claimScratchReward reloads by itself.
        if (needsTaskCheck) {
            AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        loadScratchList();
                    } else {
                        // Refused permissions close this activity and every activity below it in
                        // the task.
                        finishAffinity();
                    }
                }
            });
        }
        super.onResume();
    }
}
