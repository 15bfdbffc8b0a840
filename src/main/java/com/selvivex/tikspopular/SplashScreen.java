/*
 * Runs the app's splash screen and decides where the user goes next. startSplashFlow shows the
 * splash image, subscribes to a messaging topic and checks permissions. If any stored credential
 * is empty, it runs a VPN check, then public IP, geolocation and app config requests in turn;
 * otherwise it goes straight to the app config request. The config response fills AdConfig and the
 * ad managers, then leads to an alert or update dialog, the coming-soon screen, or a delayed
 * app-open ad. The ad flow walks appOpenIds through the static adIndex and hasPendingAd and ends
 * in Start_activity.
 */
package com.selvivex.tikspopular;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvivex.tikspopular.Activity.ComingsoonActivity;
import com.selvivex.tikspopular.Activity.Start_activity;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.unity3d.services.UnityServices;
import com.unity3d.services.core.misc.Utilities;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppConfigResponse;
import app.ads.AppNavigator;
import app.ads.BannerAdLoader;
import app.ads.InterstitialManager;
import app.ads.IpApiService;
import app.ads.IpInfo;
import app.ads.NativeAdManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Its fields are public and mutable, and several are static, so this state is shared across
 * callbacks and activity instances rather than reset with each screen.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Holds the dialog built by the latest showAlertDialog call. The button listeners read this
     * field when clicked, so they act on whichever dialog it holds at that moment.
     */
    public static Dialog alertDialog;
    public Dialog vpnDialog;
    /**
     * ipAddress is meaningful only while ipFetched is true. fetchGeoLocation tests ipFetched
     * before reading it, so a failed lookup never reads a null address.
     */
    public String ipAddress;
    public boolean ipFetched = false;
    /**
     * Filled only by a successful geolocation response and copied straight into AdConfig.
     */
    public String country, countryCode, region;
    public ImageView splashImage;

    /**
     * Position in appOpenIds of the next app-open id to try. Because it is static, it survives
     * recreation of the activity. advanceAdIndex moves it forward and resets it to 0 once the list
     * is used up.
     */
    public static int adIndex = 0;
    /**
     * Set by advanceAdIndex: true when an id was picked for this attempt, false when the list is
     * empty or exhausted.
     */
    public static boolean hasPendingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * These lists are replaced wholesale by the server lists in fetchAppConfig and may become null
     * when the response omits one, which is why every later read checks for null first.
     */
    public List<String> bannerIds = new ArrayList<>();
    public List<String> interstitialIds = new ArrayList<>();
    public List<String> nativeIds = new ArrayList<>();
    public List<String> appOpenIds = new ArrayList<>();

    /**
     * A single static listener, passed to UnityMonetization.initialize whenever the app config
     * loads.
     */
    public static IUnityMonetizationListener monetizationListener = new MonetizationListener();

    /**
     * Implements the Unity monetization callbacks; none of them changes any state of this
     * activity.
     */
    public static class MonetizationListener implements IUnityMonetizationListener {
        @Override
        public void onPlacementContentReady(final String placementId, PlacementContent placementContent) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placementId.hashCode();
                }
            });
        }

        @Override
        public void onPlacementContentStateChange(final String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousPlacementContentState, UnityMonetization.PlacementContentState newPlacementContentState) {
        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError service, String message) {

        }
    }

    /**
     * Registers the device with its ANDROID_ID and the app id, token and secret from AdConfig, all
     * before the request is sent. On a successful response it copies the config into AdConfig and
     * the ad managers and picks the next screen. An unsuccessful HTTP status does nothing, and a
     * network failure only shows a toast, so in both cases the user stays on the splash.
     */
    private void fetchAppConfig(){
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AdConfig.setDeviceId(deviceId);
        ApiClient.getService().registerDevice(deviceId, AdConfig.getAppId(),
                AdConfig.getToken(),
                AdConfig.getSecret()).enqueue(new Callback<AppConfigResponse>() {
                @Override
                public void onResponse(Call<AppConfigResponse> call, Response<AppConfigResponse> response) {

                    if (response.isSuccessful()) {
                        // Assumes body() and getData() are non-null whenever the status is
                        // successful; every read below dereferences them again.
                        String primaryToken = response.body().getData().getPrimaryToken();
                        String latestVersion = response.body().getData().getLatestVersion();
                        String updateUrl = response.body().getData().getUpdateUrl();
                        String message = response.body().getData().getMessage();

                        AdConfig.setDeviceKey(response.body().getData().getDeviceKey());
                        AdConfig.setLatestVersion(latestVersion);
                        AdConfig.setCountryFlag(response.body().getData().getCountryFlag());
                        AdConfig.setStatus(response.body().getData().getStatus());
                        AdConfig.setTitle(response.body().getData().title);
                        AdConfig.setSubtitle(response.body().getData().subtitle);
                        AdConfig.setBannerUrl(response.body().getData().getBannerUrl());
                        AdConfig.setPrivacyUrl(response.body().getData().privacyUrl);
                        AdConfig.setRateUrl(response.body().getData().rateUrl);
                        AdConfig.setShareUrl(response.body().getData().shareUrl);
                        AdConfig.setMoreAppsUrl(response.body().getData().moreAppsUrl);
                        AdConfig.setLogoUrl(response.body().getData().logoUrl);
                        AdConfig.setBackgroundUrl(response.body().getData().backgroundUrl);
                        AdConfig.setFooterUrl(response.body().getData().footerUrl);
                        AdConfig.setHeaderUrl(response.body().getData().headerUrl);
                        AdConfig.setIconUrl(response.body().getData().iconUrl);
                        AdConfig.setTextUrl(response.body().getData().textUrl);
                        AdConfig.setVideoUrl(response.body().getData().videoUrl);
                        AdConfig.setAudioUrl(response.body().getData().audioUrl);
                        AdConfig.setImageUrl(response.body().getData().imageUrl);
                        AdConfig.setFileUrl(response.body().getData().fileUrl);
                        AdConfig.setLinkUrl(response.body().getData().linkUrl);
                        AdConfig.setTagUrl(response.body().getData().tagUrl);
                        AdConfig.setNoteUrl(response.body().getData().noteUrl);
                        AdConfig.setCardUrl(response.body().getData().getCardUrl());
                        // versionCode and minVersion must be integer strings. parseInt throws
                        // NumberFormatException otherwise, and none of the steps below it run.
                        AdConfig.setVersionCode(Integer.parseInt(response.body().getData().getVersionCode()));
                        AdConfig.setMinVersion(Integer.parseInt(response.body().getData().getMinVersion()));
                        AdConfig.setGridUrl(response.body().getData().getGridUrl());
                        AdConfig.setListUrl(response.body().getData().getListUrl());
                        AdConfig.setMenuUrl(response.body().getData().getMenuUrl());
                        AdConfig.setDialogUrl(response.body().getData().getDialogUrl());
                        AdConfig.setToastUrl(response.body().getData().getToastUrl());
                        AdConfig.setSplashUrl(response.body().getData().splashUrl);


                        // Clearing comes before reassignment, and the old lists are shared by
                        // reference with BannerAdLoader and InterstitialManager from an earlier
                        // response. So clearing here also empties the lists those managers still
                        // hold until they are reassigned below.
                        if (bannerIds != null) {
                            bannerIds.clear();
                        }
                        if (interstitialIds != null) {
                            interstitialIds.clear();
                        }
                        bannerIds = response.body().getData().getBannerIds();
                        interstitialIds = response.body().getData().getInterstitialIds();
                        // The first interstitial id also becomes the AdMob interstitial id; a null
                        // or empty list leaves the previous value in AdConfig.
                        if (interstitialIds != null && interstitialIds.size() != 0) {
                            AdConfig.setAdmobInterstitialId(interstitialIds.get(0));
                        }
                        // adIndex is not reset here, so a new list is walked from wherever the
                        // static index currently stands.
                        appOpenIds = response.body().getData().getAppOpenIds();


                        try {
                            // The manager keeps its previous id list when the server sends null or
                            // an empty list.
                            if (bannerIds != null && bannerIds.size() != 0) {
                                BannerAdLoader.adUnitIds = bannerIds;
                            }
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (interstitialIds != null && interstitialIds.size() != 0) {
                                InterstitialManager.adIds = interstitialIds;
                            }
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list created here is immediately replaced by the server's list, so
                        // nativeIds ends up null whenever the response has none.
                        nativeIds = new ArrayList<>();
                        if (nativeIds != null) {
                            nativeIds.clear();
                        }
                        nativeIds = response.body().getData().getNativeIds();

                        try {
                            if (nativeIds != null && nativeIds.size() != 0) {
                                NativeAdManager.adIdList = nativeIds;
                            }
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Ad SDKs are set up only outside debug builds. An ad network value of
                        // exactly "admob" loads AdMob native and interstitial ads; any other value
                        // takes the Facebook native, banner and interstitial path.
                        if (!AdConfig.isDebugBuild()) {
                            UnityServices.setDebugMode(false);
                            UnityMonetization.initialize(SplashScreen.this, AdConfig.getUnityGameId(), monetizationListener, false);
                            if (AdConfig.getAdNetwork().equals("admob")) {
                                NativeAdManager.loadAdmobNativeAd(SplashScreen.this, false);
                                InterstitialManager.loadInterstitial(SplashScreen.this);
                            } else {
                                NativeAdManager.loadFacebookNativeAd(SplashScreen.this);
                                NativeAdManager.loadFacebookBannerAd(SplashScreen.this);
                                InterstitialManager.loadFacebookInterstitial(SplashScreen.this);
                            }
                        }

                        // Versions are compared as floats against the fixed app version "1.5". For
                        // example, "1.6" gives 1.6 > 1.5 and shows the update dialog, while "1.10"
                        // parses as 1.1 and does not. A primaryToken of "true" takes precedence
                        // over the version check.
                        Float serverVersion = Float.parseFloat(latestVersion);
                        Float appVersion = Float.parseFloat("1.5");
                        if (primaryToken.equals("true")) {
                            triggerAlertDialog(SplashScreen.this, message, updateUrl, "alert_msg");
                        } else if (serverVersion > appVersion) {
                            triggerAlertDialog(SplashScreen.this, message, updateUrl, "update");
                        } else {
                            // statusCode must parse as an integer. Status 6 together with
                            // comingSoon replaces the splash with ComingsoonActivity; every other
                            // combination waits 4000 ms and then starts the app-open ad chain.
                            int statusCode = Integer.parseInt(response.body().getData().statusCode);
                            boolean comingSoon = response.body().getData().comingSoon;
                            if (statusCode == 6 && comingSoon) {
                                Intent intent = new Intent(SplashScreen.this, ComingsoonActivity.class);
                                startActivity(intent);
                                finish();
                            } else
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        triggerAppOpenAd(SplashScreen.this);
                                    }
                                }, 4000);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppConfigResponse> call, Throwable t) {
                    // The flow stops here: no retry and no navigation, so the splash stays on
                    // screen.
                    Toast.makeText(SplashScreen.this, "Something went wrong!-----", Toast.LENGTH_SHORT).show();
                }
            });

    }

    /**
     * The base URL comes from the system property tikspopular.ip when it is set. Success and
     * failure both continue to the geolocation request; the outcome only decides ipFetched and
     * ipAddress.
     */
    private void fetchPublicIp() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tikspopular.ip", "https://api64.ipify.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        IpApiService service = retrofit.create(IpApiService.class);
        Call<IpInfo> call = service.getPublicIp();
        call.enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                if (response.isSuccessful()) {
                    ipFetched = true;
                    ipAddress = response.body().getIp();
                } else {
                    ipFetched = false;
                }
                triggerGeoFetch(SplashScreen.this);
            }

            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {
                ipFetched = false;
                triggerGeoFetch(SplashScreen.this);
            }
        });
    }

    /**
     * The base URL can be overridden by the system property tikspopular.geo. Whatever the outcome,
     * the app config request follows, so geolocation never blocks the flow.
     */
    private void fetchGeoLocation() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("tikspopular.geo", "http://ip-api.com/json/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        IpApiService service = retrofit.create(IpApiService.class);
        // ipFetched is tested first, so ipAddress is only read after a successful IP lookup.
        // Otherwise the fixed query string is sent in place of an address.
        String param = ipFetched && !ipAddress.isEmpty() ? ipAddress : "?fields=61439";
        Call<IpInfo> call = service.getGeoLocation(param);
        call.enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                // On an error status or a failure, AdConfig keeps whatever country, code and
                // region it already had.
                if (response.isSuccessful()) {
                    country = response.body().getCountry();
                    countryCode = response.body().getCountryCode();
                    region = response.body().getRegion();

                    AdConfig.setCountry(country);
                    AdConfig.setCountryCode(countryCode);
                    AdConfig.setRegion(region);
                }
                triggerAppConfigFetch(SplashScreen.this);
            }

            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {
                triggerAppConfigFetch(SplashScreen.this);
            }
        });
    }

    /**
     * Builds the message dialog for two cases. For type "alert_msg" there is only a Download
     * button, and backing out closes the whole task. For any other type, which the callers pass as
     * "update", there are Update and cancel buttons, and backing out continues to Start_activity.
     */
    private void showAlertDialog(String message, String updateUrl, String type) {

        alertDialog = new Dialog(this);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = alertDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        alertDialog.setContentView(view);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Back press still cancels the dialog and fires the OnCancelListener; touching outside
        // does not.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView done = alertDialog.findViewById(R.id.txt_done);
        TextView cancel = alertDialog.findViewById(R.id.txt_cancel);
        TextView txt_msg = alertDialog.findViewById(R.id.txt_msg);
        ImageView imgIcon = alertDialog.findViewById(R.id.img_icon);
        txt_msg.setText(message);
        imgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        LinearLayout llline = alertDialog.findViewById(R.id.llline);
        // The native ad container and the line layout are handed to NativeAdManager to fill,
        // unlike in the VPN dialog, which hides both.
        NativeAdManager.showQurekhaBanner(this, alertDialog.findViewById(R.id.llnative), llline);

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type.equals("alert_msg")) {
                    finishAffinity();
                } else {
                    triggerStartActivity(SplashScreen.this);
                }
            }
        });
        if (type.equals("alert_msg")) {
            done.setText("Download");
            cancel.setVisibility(View.GONE);
        } else {
            done.setText("Update");
            cancel.setVisibility(View.VISIBLE);

        }

        // dismiss() does not fire the OnCancelListener, so Start_activity is opened once here and
        // not a second time by onCancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                triggerStartActivity(SplashScreen.this);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens updateUrl as a URL and finishes the splash, so the app does not go on to the
                // start screen.
                alertDialog.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(updateUrl));
                startActivity(i);
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Shows a warning with a single OK button and ends the app's task when it is pressed.
     * setCancelable(false) blocks back press and outside touches, so the OK button is the only way
     * out. The dialog is shown before its views are filled in, which works because setContentView
     * has already inflated them.
     */
    private void showVpnWarning() {
        vpnDialog = new Dialog(this);
        vpnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vpnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        vpnDialog.setContentView(R.layout.custom_success_dialog);
        vpnDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        vpnDialog.setCancelable(false);
        vpnDialog.show();
        TextView done = vpnDialog.findViewById(R.id.txt_done);
        TextView cancel = vpnDialog.findViewById(R.id.txt_cancel);
        TextView txt_msg = vpnDialog.findViewById(R.id.txt_msg);
        ImageView imgIcon = vpnDialog.findViewById(R.id.img_icon);
        txt_msg.setText("Please disconnect other VPN, after use our APP!");
        imgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        LinearLayout lineLayout = vpnDialog.findViewById(R.id.llline);
        LinearLayout nativeLayout = vpnDialog.findViewById(R.id.llnative);
        // The ad containers are hidden in this dialog, so no banner appears next to the warning.
        lineLayout.setVisibility(View.GONE);
        nativeLayout.setVisibility(View.GONE);
        vpnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishAffinity();
            }
        });
        done.setText("OK");
        cancel.setVisibility(View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpnDialog.dismiss();
                finishAffinity();
            }
        });
    }

    /**
     * Each call takes the next id from appOpenIds through advanceAdIndex. A failed load calls back
     * into this method, so each id is tried once in order. For example, with two ids that both
     * fail, id 0 and id 1 are tried; then adIndex equals 2, advanceAdIndex resets it, hasPendingAd
     * turns false, and Start_activity opens.
     */
    private void loadAppOpenAd() {
        advanceAdIndex();

        if (!hasPendingAd) {
            openStartActivity();
            return;
        }

        try {
            String adId = AdConfig.getAppOpenAdId();
            appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    // Retries with the next id; the index has already moved forward in
                    // advanceAdIndex.
                    triggerAppOpenAd(SplashScreen.this);
                }

                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // A successful load resets the index, so the next app-open attempt starts
                    // again from the first id.
                    adIndex = 0;
                    appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // appOpenShowing is true while the app-open ad is on screen and is cleared
                        // when the ad is dismissed.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            InterstitialManager.appOpenShowing = true;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            InterstitialManager.appOpenShowing = false;
                            // Both dismissal and a failure to show lead to Start_activity, so the
                            // user moves on either way once an ad has loaded.
                            triggerStartActivity(SplashScreen.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            triggerStartActivity(SplashScreen.this);
                        }
                    });
                    appOpenAd.show(SplashScreen.this);
                    if (AdConfig.isAdIdRotationEnabled()) {
                        if (appOpenIds != null && appOpenIds.size() != 0 && appOpenIds.size() == adIndex) {
                            adIndex = 0;
                        }
                    } else {
                        adIndex = 0;
                    }
                }
            };
            // Any exception while building the request or starting the load skips the ad and opens
            // Start_activity directly.
            AppOpenAd.load(SplashScreen.this, adId, new AdRequest.Builder().build(), 1, appOpenLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            openStartActivity();
        }
    }

    /**
     * Clears appOpenShowing and starts Start_activity. The splash itself is not finished here.
     */
    private void openStartActivity() {
        InterstitialManager.appOpenShowing = false;
        Intent i = new Intent(SplashScreen.this, Start_activity.class);
        SplashScreen.this.startActivity(i);
    }

    /**
     * Static entry points that forward to private methods of the given instance; the network and
     * ad callbacks pass SplashScreen.this into them.
     */
    public static void triggerPublicIpFetch(SplashScreen screen) {
        screen.fetchPublicIp();
    }

    public static void triggerVpnWarning(SplashScreen screen) {
        screen.showVpnWarning();
    }

    public static void triggerAppConfigFetch(SplashScreen screen) {
        screen.fetchAppConfig();
    }

    public static void triggerGeoFetch(SplashScreen screen) {
        screen.fetchGeoLocation();
    }

    public static void triggerAlertDialog(SplashScreen screen, String message, String updateUrl, String type) {
        screen.showAlertDialog(message, updateUrl, type);
    }

    public static void triggerAppOpenAd(SplashScreen screen) {
        screen.loadAppOpenAd();
    }

    public static void triggerStartActivity(SplashScreen screen) {
        screen.openStartActivity();
    }

    /**
     * Subscribes asynchronously to a fixed Firebase topic. The completion listener ignores the
     * result, and a synchronous exception is only printed, so a failed subscription never stops
     * the splash.
     */
    private void subscribeToTopic() {
        try {
            Log.e("Splace_Screen", "Subscribing to Like_Followers topic");
            FirebaseMessaging.getInstance().subscribeToTopic("Tik_Premium_BZ").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If appOpenIds has entries and adIndex is not yet at its size, the id at adIndex is stored in
     * AdConfig and the index moves forward. For example, with 3 ids, calls pick ids 0, 1 and 2;
     * the fourth call sees 3 == size, sets hasPendingAd false and resets the index to 0. An
     * exception from get, for instance when adIndex exceeds a list that has since shrunk, is
     * caught and printed, leaving both fields as they were.
     */
    public void advanceAdIndex() {
        try {
            if (appOpenIds != null && appOpenIds.size() != 0 && appOpenIds.size() != adIndex) {
                hasPendingAd = true;
                AdConfig.setAppOpenAdId(appOpenIds.get(adIndex));
                adIndex++;
                return;
            }
            hasPendingAd = false;
            adIndex = 0;
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the visible splash and then the permission-gated network chain. appOpenShowing is
     * cleared again by openStartActivity.
     */
    public void startSplashFlow() {
        // Set at the start of the splash, and cleared again when Start_activity is
        // opened.
        InterstitialManager.appOpenShowing = true;
        splashImage = findViewById(R.id.img_splash);
        // Glide loads the splash resource. When it turns out to be a GIF, it plays once instead of
        // looping; returning false lets Glide place the drawable itself.
        Glide.with(this).load(R.drawable.splash_new).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(1);
                }
                return false;
            }
        }).into(splashImage);
        try {
            subscribeToTopic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A denied permission closes the task. When granted, an empty app id, token or secret
        // leads to the VPN check and the IP/geolocation chain; with all three present, the app
        // config is fetched directly. AdConfig must return non-null strings here, since isEmpty is
        // called on each.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    if (AdConfig.getAppId().isEmpty() || AdConfig.getToken().isEmpty() || AdConfig.getSecret().isEmpty()) {
                        if (!isVpnActive()) {
                            triggerPublicIpFetch(SplashScreen.this);
                        } else {
                            triggerVpnWarning(SplashScreen.this);
                        }
                    } else {
                        triggerAppConfigFetch(SplashScreen.this);
                    }
                } else {
                    finishAffinity();
                }
            }
        });
    }

    /**
     * Scans the network interfaces; an interface that is down keeps an empty name and so never
     * matches. The check is a substring match, so names like tun0 or ppp0 count. A SocketException
     * while listing interfaces is treated as no VPN.
     */
    public boolean isVpnActive() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = "";
                if (intf.isUp()) {
                    name = intf.getName();
                }
                // Tunnel and point-to-point interfaces indicate an active VPN
                if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Screen setup runs before setContentView. When a permission is needed, startSplashFlow waits
     * for AppNavigator's check callback, which also dismisses its progress dialog. Otherwise the
     * flow starts at once, so each path starts it once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_splash);

        if (AppNavigator.needsPermission(this)) {
            AppNavigator.requestPermission(this);
            AppNavigator.checkPermission(new AppNavigator.OnCheckFinished() {
                @Override
                public void onFinished() {
                    Log.d("oncheck_debug", "splash ");
                    AppNavigator.progressDialog.dismiss();
                    startSplashFlow();
                }
            });
        } else {
            startSplashFlow();
        }
    }



}
