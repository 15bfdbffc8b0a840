package com.selvivex.tikspopular.Activity.EarnCoinActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import app.ads.AppNavigator;
import app.ads.AdConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.NativeAdManager;
import app.ads.ReportResponse;
import app.ads.ClaimResponse;
import androidx.annotation.NonNull;

public class Scratch_Ads_Screen extends AppCompatActivity {

    public String note;
    public String advertiseType;
    public String scratchId;
    public String showAds;
    public String requestType;

    public int diamonds;

    private void submitAdRequest(){

        Call<ReportResponse> call = ApiClient.getService().reportScratch(String.valueOf(AdConfig.getUserId()),adClicked,scratchId,requestType);

        call.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                if (response.isSuccessful()){
                    response.body().getMessage();
                }else {
                    Toast.makeText(Scratch_Ads_Screen.this,""+response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                Toast.makeText(Scratch_Ads_Screen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    private CountDownTimer viewTimer;

    public long timeRemainingMillis = 1000;

    public boolean timerRunning = false;

    public boolean viewCompleted = false;

    private void startViewTimer(){
        timeRemainingMillis = AdConfig.getAdViewSeconds() * 1000;
        viewTimer = new CountDownTimer(timeRemainingMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning=true;
                viewCompleted=false;
                timeRemainingMillis=millisUntilFinished;

            }

            @Override
            public void onFinish() {
                timerRunning=false;
                viewCompleted=true;
            }
        }.start();
    }

    public Dialog successDialog;

    private void showSuccessDialog() {
        successDialog = new Dialog(this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View customLayout = successDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(customLayout);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        TextView done = successDialog.findViewById(R.id.txt_done);
        TextView msg = successDialog.findViewById(R.id.txt_msg);
        ImageView img_icon = successDialog.findViewById(R.id.img_icon);
        TextView txt_label = successDialog.findViewById(R.id.txt_label);
        txt_label.setText("Successfully");
        msg.setText("Your task is completed.Coin add successfully.");
        img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));

        LinearLayout llFbNative,llline;

        llline=successDialog.findViewById(R.id.llline);
        llFbNative = successDialog.findViewById(R.id.llnative);
        NativeAdManager.showNativeAd(this,llFbNative,llline);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                onBackPressed();
            }
        });
        successDialog.show();
    }

    public String adCallToAction="";

    private void claimScratchReward(){

        AppNavigator.showProgress(Scratch_Ads_Screen.this);

        Call<ClaimResponse> call = ApiClient.getService().claimScratchReward(AdConfig.getUserId(),diamonds,scratchId);
        call.enqueue(new Callback<ClaimResponse>() {
            @Override
            public void onResponse(Call<ClaimResponse> call, Response<ClaimResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()){
                    try {
                        AdConfig.setCoins(response.body().getCoins());
                        showSuccessDialog();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(Scratch_Ads_Screen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ClaimResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Scratch_Ads_Screen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_scratch__ads__screen);

        note = getIntent().getStringExtra("note");
        advertiseType = getIntent().getStringExtra("advertise");
        scratchId = getIntent().getStringExtra("scratche_id");
        showAds = getIntent().getStringExtra("show_ads");
        requestType = getIntent().getStringExtra("request_type");

        diamonds = getIntent().getIntExtra("Diamonds",0);

        adsContainer = findViewById(R.id.ll_ads_container);
        nativeAdContainer = findViewById(R.id.ad_above);
        noteTextView = findViewById(R.id.note_msg);
        noteTextView.setText(note);

        if (advertiseType.equals("native")) {

          nativeAdContainer.setVisibility(View.VISIBLE);
            adsContainer.setVisibility(View.GONE);

          loadNativeAd(Scratch_Ads_Screen.this,findViewById(R.id.flAdPlaceHolder),findViewById(R.id.loading));
        } else {
            adsContainer.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
            loadBannerAd(Scratch_Ads_Screen.this, findViewById(R.id.lladView), bannerTextView = findViewById(R.id.txt_ads_banner));
        }
    }



    public class CheckInstallTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            AppNavigator.savedSize = AppNavigator.getInstalledAppCount(Scratch_Ads_Screen.this);
            Log.d("25/8 CheckInstallTask", "scratch old size = " + AppNavigator.savedSize);
            submitAdRequest();
            return null;
        }



        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    public boolean adClicked = false;

    @Override
    public void onBackPressed() {
        if (adClicked) {
            adClicked = false;
            int newSize = AppNavigator.getInstalledAppCount(this);
            if (AppNavigator.savedSize < newSize) {
                // The count grew since the ad was clicked, so the task counts as done

                AppNavigator.savedSize = newSize;

                if (requestType.equals("scratch")) {
                    claimScratchReward();
                } else {
                    AppNavigator.taskCompleted = true;
                    finish();
                }

            } else {
                Toast.makeText(this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    public LinearLayout nativeAdContainer, adsContainer;
    public TextView noteTextView;
    public TextView bannerTextView;

    public void loadBannerAd(Activity activity, LinearLayout container, TextView bannerTextView) {
        bannerAdUnitId = AdConfig.getAdmobBannerId();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerAdUnitId);

        container.removeAllViews();
        container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        AdSize adSize = getBannerAdSize(activity);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);



        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(loadAdError);
                Log.d("8/8 admob_banner", loadAdError.getMessage());
                bannerTextView.setVisibility(View.GONE);
                container.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                bannerTextView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                // Remember the click, record the current count and start the view timer
                adClicked = true;
                new CheckInstallTask().execute();
                startViewTimer();

            }

        });
    }

    public static AdSize getBannerAdSize(Context context) {
        // The screen width in dp is used as the ad width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public NativeAd nativeAd;
    public String nativeAdUnitId = "";
    public String bannerAdUnitId = "";

    public void loadNativeAd(Context context, FrameLayout adPlaceholder, FrameLayout loadingLayout) {
        nativeAdUnitId = "";
        nativeAdUnitId = AdConfig.getAdmobNativeId();

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd = null;
                }
                nativeAd = unifiedNativeAd;
                if (nativeAd != null) {
                    NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_full, null);
                    loadingLayout.setVisibility(View.GONE);
                    adPlaceholder.setVisibility(View.VISIBLE);
                    populateNativeAdView(context, nativeAd, adView, false);
                    Log.e("NativeFull_Show", "admob Native ad show : ");
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);
                }
                Log.e("NativeFull_Show", "admob Native ad to load: ");
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                Log.e("NativeFull_Show", "admob Native ad failed to load: " + loadAdError.getCode());
                Log.e("ArrayListId", "admob Native ad failed to load: " + loadAdError.getMessage());

                if (nativeAd != null) {
                    nativeAd = null;
                }
                adPlaceholder.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
                Log.e("NativeFull_Show", "admob onAdClicked: ");
                adClicked = true;
                new CheckInstallTask().execute();
                if (!adCallToAction.contains("Install")) {
                    startViewTimer();
                }
            }
        }).build();
        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }



    public void populateNativeAdView(Context context, NativeAd nativeAd, NativeAdView adView, boolean isSmallTemplate) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adCallToAction = nativeAd.getCallToAction();

        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            if (isSmallTemplate) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (isSmallTemplate) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        if (nativeAd.getAdvertiser() == null) {
            if (isSmallTemplate) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (isSmallTemplate) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
        if (nativeAd.getMediaContent().hasVideoContent()) {
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

        } else {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onResume() {
        Log.d("25/8 CheckInstallTask", "new size = onresume ");
        Log.d("25/8 startcount", timerRunning + " " );
        Log.d("25/8 click", adClicked + " ");
        Log.d("25/8 completeadsViewTime", viewCompleted + " ");

        if (timerRunning){
            timerRunning=false;
            viewTimer.cancel();
        }

        if (adClicked) {
            adClicked = false;
            if (!viewCompleted) {
                int newsize = AppNavigator.getInstalledAppCount(Scratch_Ads_Screen.this);
                Log.d("25/8 CheckInstallTask", "new size = " + newsize);
                Log.d("25/8 CheckInstallTask", "old_size = " + AppNavigator.savedSize);
                if (AppNavigator.savedSize < newsize) {
                    // The count grew since the ad was clicked, so the task counts as done

                    AppNavigator.savedSize = newsize;

                    if (requestType.equals("scratch")) {
                        claimScratchReward();
                    } else {
                        AppNavigator.taskCompleted = true;
                        onBackPressed();
                    }

                } else {
                    Toast.makeText(Scratch_Ads_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            }else {
                viewCompleted=false;

                if (requestType.equals("scratch")) {
                    claimScratchReward();
                } else {
                    AppNavigator.taskCompleted = true;
                    onBackPressed();
                }

            }
        }
        super.onResume();
    }



}
