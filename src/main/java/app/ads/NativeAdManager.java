/*
 * Shows native ads in caller-supplied containers, picking among a cached AdMob native ad, Facebook
 * native and native banner ads, a separate banner loader and a built-in promo card, based on
 * AdConfig's network, native type and enable flags. Each show method renders whatever is already
 * cached, hides both the ad container and its shimmer placeholder when nothing fits, and then
 * starts a load so the next call has a fresh ad. All state is static and shared by every screen:
 * admobNativeAd, facebookNativeAd and bannerAd hold loaded ads, while adIdList, adIndex and
 * hasPendingAd drive a retry rotation through AdMob unit IDs. AdMob failures retry with the next
 * ID until the list runs out, and the AdMob and Facebook loaders fall back to each other depending
 * on the configured network. The populate methods bind ad assets to inflated layouts and apply
 * colors read from AdConfig.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvivex.tikspopular.Appcontroller;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * Has only static members, so every screen shares one set of cached ads, counters and flags; the
 * methods that touch views must run on the main thread, as Android requires.
 */
public class NativeAdManager {

    public static String defaultAdSource = "tiktok";
    /**
     * Holds the most recent view built by populateFacebookBannerView; each call inflates a new one
     * and overwrites this reference.
     */
    public static LinearLayout customBannerView;
    /**
     * Current Facebook native ad; loadFacebookNativeAd replaces it with a new instance on every
     * call, and showFullNativeAd renders it only once isAdLoaded reports true.
     */
    public static com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Used as the inflation parent for the Facebook layouts and passed to each AdOptionsView; this
     * class only reads it.
     */
    public static NativeAdLayout facebookNativeLayout;
    /**
     * Replaced with a new listener on every loadFacebookNativeAd call, together with
     * facebookNativeAd.
     */
    public static NativeAdListener facebookListener;
    /**
     * Facebook native banner preloaded by loadFacebookBannerAd and consumed by showNativeAd when
     * isAdLoaded is true; nothing renders it at the moment it finishes loading.
     */
    private static NativeBannerAd bannerAd;
    /**
     * Banner loaded by showFacebookBannerAd, which renders it itself once loaded; exposed through
     * getSecondBannerAd.
     */
    private static NativeBannerAd secondBannerAd;
    /**
     * Set by every show method to the context it was last given.
     */
    public static Context appContext;

    /**
     * AdMob native unit IDs tried in order by advanceAdIndex; when the list is empty,
     * loadAdmobNativeAd makes no AdMob request at all.
     */
    public static List<String> adIdList = new ArrayList<String>();
    /**
     * Last AdMob native ad that loaded; show methods render it, a successful load replaces it and
     * a failed load sets it to null, so a failed refresh also discards the ad that was cached.
     */
    public static NativeAd admobNativeAd;
    /**
     * Position of the next ID to take from adIdList; every show method resets it to 0, so each
     * reload they trigger starts from the first ID.
     */
    public static int adIndex = 0;
    /**
     * Result of the last advanceAdIndex call: true when an ID was taken, false when the list is
     * null, empty or used up.
     */
    public static boolean hasPendingAd = false;
    /**
     * Counts showFullNativeAd calls skipped since the last full ad was shown; compared with
     * AdConfig.getNativeInterval.
     */
    public static int refreshCounter = 0;
    /**
     * Set by showSliderNativeAd to whether it put an AdMob ad into the slider.
     */
    public static boolean isSliderAd = false;
    public static boolean showAds = true;
    /**
     * Last unit and placement IDs requested by the AdMob and Facebook native loaders.
     */
    public static String admobAdUnitId = "", facebookPlacementId = "";

    /**
     * Requests one AdMob native ad with the next ID from adIdList and, on failure, calls itself to
     * try the following ID. Example with three IDs and adIndex 0: the first request uses ID 0 and
     * leaves adIndex 1; failures move on to IDs 1 and 2, and the fourth call finds adIndex equal
     * to the size 3, so hasPendingAd is false and the chain stops. A successful load only stores
     * the ad; nothing is rendered here.
     */
    public static void loadAdmobNativeAd(final Context context, final boolean showBanner) {
        // Must run before the ID is read, because it copies adIdList.get(adIndex) into AdConfig's
        // native ID and advances the index.
        advanceAdIndex();
        // No ID left: under the admob network the Facebook native loader is tried instead. This
        // cannot bounce back, since a Facebook native error retries AdMob only under the facebook
        // network.
        if (!hasPendingAd) {
            if (AdConfig.getAdNetwork().equals("admob")) {
                loadFacebookNativeAd(context);
            }
            return;
        }

        // Reads back the ID that advanceAdIndex just stored.
        admobAdUnitId = AdConfig.getAdmobNativeId();

        AdLoader adLoader = new AdLoader.Builder(context, admobAdUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (admobNativeAd != null) {
                            admobNativeAd = null;
                        }
                        admobNativeAd = nativeAd;
                        Log.e("NativeFull_Show", "admob Native ad to load: ");
                        // With rotation on, adIndex stays past the ID that just worked, so a later
                        // load continues from the following ID, and it wraps to 0 only once the
                        // whole list was used; with rotation off every success restarts at the
                        // first ID. Example: three IDs and success on ID 0 leave adIndex 1 with
                        // rotation on and 0 with it off.
                        if (AdConfig.isAdIdRotationEnabled()) {
                            if (adIdList != null && adIdList.size() != 0 && adIdList.size() == adIndex) {
                                adIndex = 0;
                            }
                        } else {
                            adIndex = 0;
                        }
                    }
                })

                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("NativeFull_Show", "admob Native ad failed to load: " + adError.getCode());
                        Log.e("ArrayListId", "admob Native ad failed to load: " + adError.getMessage());
                        // Clearing first means show methods find no AdMob ad while the retry runs,
                        // and they stay empty if every remaining ID fails too.
                        if (admobNativeAd != null) {
                            admobNativeAd = null;
                        }
                        // Retries with the next ID; the recursion ends when advanceAdIndex finds
                        // the list used up.
                        loadAdmobNativeAd(context, showBanner);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                })
                .build();

        Log.e("NativeFull_Show", "admob Native ad to loading: ");
        // The request is asynchronous; this method returns before either listener runs.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts loading a new Facebook native ad into facebookNativeAd; the result is picked up later
     * by showFullNativeAd through isAdLoaded rather than by the listener.
     */
    public static void loadFacebookNativeAd(final Context context) {
        facebookPlacementId = AdConfig.getFacebookNativeId();

        // Each call drops the previous instance, so an ad that loaded but was not yet shown is
        // lost.
        facebookNativeAd = new com.facebook.ads.NativeAd(context, facebookPlacementId);

        facebookListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                // Falls back to AdMob only when Facebook is the configured network and the native
                // type is not banner; under any other network a Facebook failure queues nothing.
                if (AdConfig.getAdNetwork().equals("facebook")) {
                    if (!AdConfig.getNativeType().equals("banner")) {
                        loadAdmobNativeAd(context, false);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks from an ad that a later call already replaced; a matching ad
                // needs no work here because showFullNativeAd checks isAdLoaded itself.
                if (facebookNativeAd != ad) {
                    return;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Every Facebook listener in this class sets this same shared flag on click.
                Appcontroller.isAdClicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };

        // load the ad
        if (!facebookNativeAd.isAdLoaded()) {
            // The listener is attached through the load config, so the callbacks above fire for
            // this request only.
            facebookNativeAd.loadAd(
                    facebookNativeAd.buildLoadAdConfig()
                            .withAdListener(facebookListener)
                            .build());
        }
    }

    /**
     * Preloads a Facebook native banner into bannerAd for the next showNativeAd call; the listener
     * never renders it, and showNativeAd calls this after each facebook-network show.
     */
    public static void loadFacebookBannerAd(final Context context) {
        bannerAd = new NativeBannerAd(context, AdConfig.getFacebookNativeBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Under the facebook network a banner failure starts an AdMob native load whatever
                // the native type, so showNativeAd can fall back to that AdMob ad on its next
                // call.
                if (AdConfig.getAdNetwork().equals("facebook")) {
                    loadAdmobNativeAd(context, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isAdClicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Loads a fresh Facebook native banner and renders it into banner as soon as it arrives,
     * unlike loadFacebookBannerAd; the shimmer stays as the caller left it until the load succeeds
     * or fails.
     */
    public static void showFacebookBannerAd(final Context context, final LinearLayout banner, final LinearLayout simmer) {
        secondBannerAd = new NativeBannerAd(context, AdConfig.getFacebookNativeBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // When the network is "facebook", AdMob is preloaded for the next call. No AdMob
                // ad is rendered into these views from here, so both are hidden.
                if (AdConfig.getAdNetwork().equals("facebook")) {
                    loadAdmobNativeAd(context, false);
                }
                simmer.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Renders the ad that loaded, even if a later call has replaced secondBannerAd.
                banner.setVisibility(View.VISIBLE);
                simmer.setVisibility(View.GONE);
                // Clears anything shown earlier, since populateFacebookBannerView only appends.
                banner.removeAllViews();
                populateFacebookBannerView((NativeBannerAd) ad, context, banner);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Appcontroller.isAdClicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        secondBannerAd.loadAd(
                secondBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Fills a banner-sized slot. Under admob with banner type it hands off to BannerAdLoader;
     * under facebook it tries the preloaded Facebook banner, then BannerAdLoader for banner type,
     * then the cached AdMob ad, then the promo card; any other case tries BannerAdLoader for
     * banner type, then AdMob, then the Facebook banner, then the promo card. When nothing
     * applies, or ads are disabled, both views are hidden.
     */
    public static void showNativeAd(final Context context, final LinearLayout banner, final LinearLayout simmer) {
        appContext = context;
        // Resetting here makes any AdMob reload this call triggers start from the first ID.
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmer.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        } else {
            // Both containers are emptied before any branch adds to them, because the promo and
            // Facebook banner helpers only append.
            banner.removeAllViews();
            simmer.removeAllViews();
            // Checked before the network branches, so under admob a banner type never reaches the
            // native path.
            if (AdConfig.getAdNetwork().equals("admob") && AdConfig.getNativeType().equals("banner")) {
                BannerAdLoader.loadBannerIfEnabled(context, banner, simmer);
            } else if (AdConfig.getAdNetwork().equals("facebook")) {
                //for facebook ad
                if (bannerAd != null && bannerAd.isAdLoaded()) {
                    banner.setVisibility(View.VISIBLE);
                    simmer.setVisibility(View.GONE);
                    banner.removeAllViews();
                    populateFacebookBannerView(bannerAd, context, banner);
                } else {

                    if (AdConfig.getNativeType().equals("banner")) {
                        BannerAdLoader.loadBannerIfEnabled(context, banner, simmer);
                    } else if (admobNativeAd != null) {
                        // Inflated without a parent, so the root's layout attributes are ignored
                        // and banner supplies default params when it is added.
                        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.admob_nativecustom_banner, null);
                        simmer.setVisibility(View.GONE);
                        banner.setVisibility(View.VISIBLE);
                        // Populated before it is attached, so the view joins banner only after
                        // setNativeAd has bound the ad.
                        populateAdmobNativeView(context, admobNativeAd, adView, false);
                        Log.e("NativeFull_Show", "admob Native ad show : ");
                        banner.removeAllViews();
                        banner.addView(adView);
                    } else {
                        // The promo card is the last resort; with it disabled the slot is hidden
                        // rather than left showing the shimmer.
                        if (AdConfig.isQurekaEnabled()) {
                            showQurekhaBanner(context, banner, simmer);
                        } else {
                            simmer.setVisibility(View.GONE);
                            banner.setVisibility(View.GONE);
                        }
                    }
                }

                // Runs after every facebook-network show, even when the preloaded banner was just
                // used, so the next call gets a new one; this replaces bannerAd while the rendered
                // ad stays bound to its view.
                loadFacebookBannerAd(context);
            }
            // normal loading
            else {
                // for admob ad
                if (AdConfig.getNativeType().equals("banner")) {
                    BannerAdLoader.loadBannerIfEnabled(context, banner, simmer);
                } else if (admobNativeAd != null) {
                    NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.admob_nativecustom_banner, null);
                    simmer.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    populateAdmobNativeView(context, admobNativeAd, adView, false);
                    Log.e("NativeFull_Show", "admob Native ad show : ");
                    banner.removeAllViews();
                    banner.addView(adView);
                } else {
                    // for facebook ad
                    if (bannerAd != null && bannerAd.isAdLoaded()) {
                        banner.setVisibility(View.VISIBLE);
                        simmer.setVisibility(View.GONE);
                        banner.removeAllViews();
                        populateFacebookBannerView(bannerAd, context, banner);
                    }
                    else {
                        if (AdConfig.isQurekaEnabled()) {
                            showQurekhaBanner(context, banner, simmer);
                        } else {
                            simmer.setVisibility(View.GONE);
                            banner.setVisibility(View.GONE);
                        }
                    }
                }
                // With banner type no AdMob native load starts, so admobNativeAd keeps whatever it
                // already held.
                if (!AdConfig.getNativeType().equals("banner")) {
                    loadAdmobNativeAd(context, true);
                }
            }
        }
    }

    /**
     * AdMob-only variant of showNativeAd for the banner layout: no Facebook or promo fallback, and
     * the slot is hidden when no AdMob ad is cached. It does not clear banner up front; the native
     * path clears it just before adding.
     */
    public static void showAdmobNativeAd(final Context context, final LinearLayout banner, final LinearLayout simmer) {
        appContext = context;
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmer.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        } else {

            // Banner type goes to BannerAdLoader whatever the network.
            if (AdConfig.getNativeType().equals("banner")) {
                BannerAdLoader.loadBannerIfEnabled(context, banner, simmer);
            } else if (admobNativeAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.admob_nativecustom_banner, null);
                simmer.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                populateAdmobNativeView(context, admobNativeAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                banner.removeAllViews();
                banner.addView(adView);
            } else {
                simmer.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
            }
            // Unlike showNativeAd, this reloads AdMob even for banner type.
            loadAdmobNativeAd(context, true);
        }
    }

    /**
     * Shows the cached AdMob ad in the exit layout, binding the caller's exit_cancel view as its
     * call-to-action button; with no cached ad both views are hidden. A reload follows either way.
     */
    public static void showExitNativeAd(final Context context, final LinearLayout video_exit_native_ad, final LinearLayout simmer_exit, TextView exit_cancel) {
        appContext = context;
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmer_exit.setVisibility(View.GONE);
            video_exit_native_ad.setVisibility(View.GONE);
        } else {

            // No native type check here: the exit slot always uses the native layout.
            if (admobNativeAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_exit, null);
                simmer_exit.setVisibility(View.GONE);
                video_exit_native_ad.setVisibility(View.VISIBLE);

                // false keeps star rating and advertiser visible when the ad has them.
                populateAdmobExitView(admobNativeAd, adView, false, exit_cancel);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                video_exit_native_ad.removeAllViews();
                video_exit_native_ad.addView(adView);
            } else {
                simmer_exit.setVisibility(View.GONE);
                video_exit_native_ad.setVisibility(View.GONE);
            }
            // Reloads from the first ID, because adIndex was reset above.
            loadAdmobNativeAd(context, false);
        }
    }

    /**
     * Shows a full native ad only on every (interval + 1)th call, counted in the static
     * refreshCounter shared by all callers. Example with getNativeInterval() 2: the first two
     * calls hide the views and raise the counter to 1 and then 2, the third finds 2 == 2, resets
     * it to 0 and shows an ad. With interval 0 every call shows. Under facebook the Facebook ad is
     * preferred and refilled; otherwise AdMob is.
     */
    public static void showFullNativeAd(Context context, LinearLayout nativeLayout, LinearLayout simmerLayout) {
        appContext = context;
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmerLayout.setVisibility(View.GONE);
            nativeLayout.setVisibility(View.GONE);
        } else {
            nativeLayout.removeAllViews();
            simmerLayout.removeAllViews();
            if (refreshCounter == AdConfig.getNativeInterval()) {
                refreshCounter = 0;
                if (AdConfig.getAdNetwork().equals("facebook")) {
                    if (facebookNativeAd != null && facebookNativeAd.isAdLoaded()) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        nativeLayout.removeAllViews();
                        // Inflated with facebookNativeLayout as parent but not attached to it,
                        // then added to nativeLayout before populateFacebookNativeView, which also
                        // makes nativeLayout visible.
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ads_fb_native_full, facebookNativeLayout, false);
                        nativeLayout.addView(adView);
                        populateFacebookNativeView(context, facebookNativeAd, nativeLayout, simmerLayout, adView);

                    } else if (admobNativeAd != null) {
                        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_full, null);
                        simmerLayout.setVisibility(View.GONE);
                        nativeLayout.setVisibility(View.VISIBLE);
                        populateAdmobNativeView(context, admobNativeAd, adView, false);
                        Log.e("NativeFull_Show", "admob Native ad show : ");
                        nativeLayout.removeAllViews();
                        nativeLayout.addView(adView);
                    } else {
                        if (AdConfig.isQurekaEnabled()) {
                            showQurekhaNative(context, simmerLayout, nativeLayout);
                        } else {
                            simmerLayout.setVisibility(View.GONE);
                            nativeLayout.setVisibility(View.GONE);
                        }
                    }
                    // Refills only the Facebook ad; an AdMob ad shown as fallback in this branch
                    // is not replaced by this call.
                    loadFacebookNativeAd(context);
                } else {

                    // Non-facebook networks prefer AdMob and fall back to a Facebook native ad
                    // that has loaded.
                    if (admobNativeAd != null) {
                        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_full, null);
                        simmerLayout.setVisibility(View.GONE);
                        nativeLayout.setVisibility(View.VISIBLE);
                        populateAdmobNativeView(context, admobNativeAd, adView, false);
                        Log.e("NativeFull_Show", "admob Native ad show : ");
                        nativeLayout.removeAllViews();
                        nativeLayout.addView(adView);
                    } else if (facebookNativeAd != null && facebookNativeAd.isAdLoaded()) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        nativeLayout.removeAllViews();
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ads_fb_native_full, facebookNativeLayout, false);
                        nativeLayout.addView(adView);
                        populateFacebookNativeView(context, facebookNativeAd, nativeLayout, simmerLayout, adView);

                    } else {
                        if (AdConfig.isQurekaEnabled()) {
                            showQurekhaNative(context, simmerLayout, nativeLayout);
                        } else {
                            simmerLayout.setVisibility(View.GONE);
                            nativeLayout.setVisibility(View.GONE);
                        }
                    }
                    // Refills only AdMob; a Facebook ad shown as fallback here stays loaded in
                    // facebookNativeAd and can be shown again on a later call.
                    loadAdmobNativeAd(context, false);
                }


            } else {
                // Skipped call: both views are hidden and the counter moves one step toward the
                // interval.
                simmerLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.GONE);
                refreshCounter++;
            }
        }
    }

    /**
     * Full-size AdMob-only view with no interval counter and no fallback; always starts an AdMob
     * reload afterwards.
     */
    public static void showAdmobOnlyNativeAd(final Context context, final LinearLayout nativeLayout, final LinearLayout simmerLayout) {
        appContext = context;
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmerLayout.setVisibility(View.GONE);
            nativeLayout.setVisibility(View.GONE);
        } else {

            if (admobNativeAd != null) {
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_full, null);
                simmerLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.VISIBLE);
                populateAdmobNativeView(context, admobNativeAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
            } else {
                simmerLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.GONE);
            }
            loadAdmobNativeAd(context, false);
        }
    }

    /**
     * Takes the ID at adIndex from adIdList, stores it as AdConfig's native ID, advances the index
     * and reports through hasPendingAd whether an ID was taken. Example: two IDs and adIndex 1
     * store ID 1, leave adIndex 2 and set hasPendingAd true; called again, size equals index, so
     * hasPendingAd turns false and nothing else changes. Exceptions are printed, not rethrown.
     */
    public static void advanceAdIndex() {
        try {
            if (adIdList == null || adIdList.size() == 0 || adIdList.size() == adIndex) {
                hasPendingAd = false;
                return;
            }
            hasPendingAd = true;
            AdConfig.setAdmobNativeId(adIdList.get(adIndex));
            adIndex++;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the banner from the latest showFacebookBannerAd call, or null before the first one.
     */
    public static NativeBannerAd getSecondBannerAd() {
        return secondBannerAd;
    }

    /**
     * Shows the cached AdMob ad in the slider layout and records in isSliderAd whether it did;
     * there is no fallback to other sources.
     */
    public static void showSliderNativeAd(final Context context, final LinearLayout nativeLayout, final LinearLayout simmerLayout, final LinearLayout fullLayout) {
        appContext = context;
        adIndex = 0;

        if (AdConfig.isAdsDisabled()) {
            simmerLayout.setVisibility(View.GONE);
            nativeLayout.setVisibility(View.GONE);
        } else {
            // isSliderAd is only written when ads are enabled; with ads disabled it keeps its
            // previous value.
            if (admobNativeAd != null) {
                isSliderAd = true;
                NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ads_admob_native_slider, null);
                simmerLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.VISIBLE);
                populateAdmobNativeView(context, admobNativeAd, adView, false);
                Log.e("NativeFull_Show", "admob Native ad show : ");
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
            } else {
                isSliderAd = false;
                simmerLayout.setVisibility(View.GONE);
                nativeLayout.setVisibility(View.GONE);
            }
            loadAdmobNativeAd(context, false);
        }
    }

    /**
     * Builds the built-in promo card as a banner: one of five text and image variants is picked at
     * random, and a tap opens AdConfig.getQurekaUrl(). It appends to banner without clearing it,
     * so callers empty the container first.
     */
    public static void showQurekhaBanner(final Context context, final LinearLayout banner, final LinearLayout simmer) {
        banner.setVisibility(View.VISIBLE);
        simmer.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View adView;
        // Inflated against banner without attaching, so banner's layout params apply; it is added
        // only at the end, after the click handler is set.
        adView = inflater.inflate(R.layout.qurekha_native_banner, banner, false);
        TextView quizText = adView.findViewById(R.id.tv_text_ad_name);
        TextView quizDesc = adView.findViewById(R.id.tv_text_ad_desc);
        GifImageView nativeRoundGifView = adView.findViewById(R.id.iv_round_gif);
        Random randomGen = new Random();
        // nextInt(5) yields 0 to 4; values 1 to 4 pick their own variant and 0 falls to the else
        // branch, so each of the five variants has a one-in-five chance.
        int rQurekha = randomGen.nextInt(5);
        if (rQurekha == 1) {
            quizText.setText("Play & Win Coins");
            quizDesc.setText("Win 5,00,000 Coins & More");
            nativeRoundGifView.setImageResource(R.drawable.quiz_round1);
        } else if (rQurekha == 2) {
            quizText.setText("Play Bubble Shooter Game");
            quizDesc.setText("Win 50,000 Coins With Mobile Games");
            nativeRoundGifView.setImageResource(R.drawable.quiz_round2);
        } else if (rQurekha == 3) {
            quizText.setText("Play Fruit Chop Game");
            quizDesc.setText("Win 50,000 Coins No Install Required");
            nativeRoundGifView.setImageResource(R.drawable.quiz_round3);
        } else if (rQurekha == 4) {
            quizText.setText("Play Don't Crash Game");
            quizDesc.setText("Collect 50,000 Coins Now");
            nativeRoundGifView.setImageResource(R.drawable.quiz_round4);
        } else {
            quizText.setText("Play Car Racing Game");
            quizDesc.setText("Win Coin & No Installation Required");
            nativeRoundGifView.setImageResource(R.drawable.quiz_round5);
        }
        adView.findViewById(R.id.rlBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Builds a Custom Tabs intent by hand: the SESSION extra, even with a null
                    // binder, marks it as a custom tab request, and the toolbar color extra makes
                    // the toolbar white.
                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // Bundle.putBinder exists only from API 18.
                    if (Build.VERSION.SDK_INT >= 18) {
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    }
                    customTabsIntent.putExtras(extras);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.white));
                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Restricting the intent to the com.android.chrome package means that, without
                    // it installed, startActivity throws ActivityNotFoundException, which the
                    // catch prints, so the tap does nothing.
                    customTabsIntent.setPackage("com.android.chrome");
                    customTabsIntent.setData(Uri.parse(AdConfig.getQurekaUrl()));
                    context.startActivity(customTabsIntent, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner.addView(adView);
    }

    /**
     * Full-size form of the promo card: same random five-way choice as the banner, but each
     * variant also sets a card background, and the image goes in as a background rather than as
     * image content. Unlike the banner form it clears nativeLayout before adding.
     */
    public static void showQurekhaNative(final Context context, final LinearLayout simmerLayout, final LinearLayout nativeLayout) {
        nativeLayout.setVisibility(View.VISIBLE);
        simmerLayout.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View adView;
        adView = inflater.inflate(R.layout.qureka_native, nativeLayout, false);
        TextView quizText = adView.findViewById(R.id.tv_text_ad_name);
        TextView quizDesc = adView.findViewById(R.id.tv_text_ad_desc);
        GifImageView nativeRoundGifView = adView.findViewById(R.id.iv_round_gif);
        Random randomGen = new Random();
        int rQurekha = randomGen.nextInt(5);
        if (rQurekha == 1) {
            quizText.setText("Play Cricket Win Coins");
            quizDesc.setText("Win 5,00,000 Coins & More");
            adView.findViewById(R.id.rl_qurekha).setBackgroundResource(R.drawable.quiz_native1);
            nativeRoundGifView.setBackgroundResource(R.drawable.quiz_round1);
        } else if (rQurekha == 2) {
            quizText.setText("Play Bubble Shooter Game");
            quizDesc.setText("Win 50,000 Coins With Mobile Games");
            adView.findViewById(R.id.rl_qurekha).setBackgroundResource(R.drawable.quiz_native2);
            nativeRoundGifView.setBackgroundResource(R.drawable.quiz_round2);
        } else if (rQurekha == 3) {
            quizText.setText("Play Fruit Chop Game");
            quizDesc.setText("Win 50,000 Coins No Install Required");
            adView.findViewById(R.id.rl_qurekha).setBackgroundResource(R.drawable.quiz_native3);
            nativeRoundGifView.setBackgroundResource(R.drawable.quiz_round3);
        } else if (rQurekha == 4) {
            quizText.setText("Play Don't Crash Game");
            quizDesc.setText("Collect 50,000 Coins Now");
            adView.findViewById(R.id.rl_qurekha).setBackgroundResource(R.drawable.quiz_native4);
            nativeRoundGifView.setBackgroundResource(R.drawable.quiz_round4);
        } else {
            quizText.setText("Play Car Racing Game");
            quizDesc.setText("Win Coin & No Installation Required");
            adView.findViewById(R.id.rl_qurekha).setBackgroundResource(R.drawable.quiz_native5);
            nativeRoundGifView.setBackgroundResource(R.drawable.quiz_round5);
        }
        // Here only the play-now view opens the link.
        adView.findViewById(R.id.playNowLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    if (Build.VERSION.SDK_INT >= 18) {
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    }
                    customTabsIntent.putExtras(extras);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.white));
                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    customTabsIntent.setPackage("com.android.chrome");
                    customTabsIntent.setData(Uri.parse(AdConfig.getQurekaUrl()));
                    context.startActivity(customTabsIntent, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        nativeLayout.removeAllViews();
        nativeLayout.addView(adView);
    }

    /**
     * Fills a Facebook native layout that the caller has already attached and registers it for
     * clicks. The layout must contain ad_choices_container and the native_ad_* views with the
     * types used below; a missing id yields a null view and a NullPointerException at its first
     * use.
     */
    public static void populateFacebookNativeView(Context context, com.facebook.ads.NativeAd nativeAd, LinearLayout banner, LinearLayout simmer, LinearLayout adView) {
        simmer.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);

        // Unbinds views from any earlier show, so the same ad object can be bound to this new
        // layout.
        nativeAd.unregisterView();
        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices control goes in at index 0 after clearing, so repeated calls never stack
        // two of them.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, facebookNativeLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are listed as clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // If a color string is null or not parseable by Color.parseColor, the remaining color
        // steps are skipped and those already applied stay; registration below still runs.
        try {
            nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getFacebookButtonColor())));
            nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getFacebookButtonColor())));

            nativeAdCallToAction.setTextColor(Color.parseColor(AdConfig.getFacebookButtonTextColor()));
            sponsoredLabel.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
            nativeAdBody.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
            nativeAdSocialContext.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
            nativeAdTitle.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration comes last, so clicks and impressions are tied to the fully populated view.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Inflates a new custom banner layout, binds nativeBannerAd to it and appends it to banner;
     * nothing is removed here, so callers clear banner first. The view is also kept in
     * customBannerView.
     */
    public static void populateFacebookBannerView(NativeBannerAd nativeBannerAd, Context context, LinearLayout banner) {
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh view each call replaces customBannerView; the previous one stays in whatever
        // container it was added to.
        customBannerView = (LinearLayout) inflater.inflate(R.layout.ads_fb_native_banner_custom, facebookNativeLayout, false);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = customBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, facebookNativeLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = customBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = customBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = customBannerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = customBannerView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = customBannerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                customBannerView, nativeAdIconView, clickableViews);

        // Colors are applied after registration here, the reverse of populateFacebookNativeView; a
        // bad color string stops the remaining color steps.
        try {
            nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getFacebookButtonColor())));
            nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getFacebookButtonColor())));

            nativeAdCallToAction.setTextColor(Color.parseColor(AdConfig.getFacebookButtonTextColor()));
            sponsoredLabel.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
            nativeAdSocialContext.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
            nativeAdTitle.setTextColor(Color.parseColor(AdConfig.getFacebookTextColor()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached only at the end, after the view has been bound and styled.
        banner.addView(customBannerView);
    }

    /**
     * Binds an AdMob native ad to the exit layout. callToActionView comes from the caller and need
     * not sit inside adView. The banner flag only hides star rating and advertiser when true;
     * every call in this class passes false. The layout must provide the ad_* ids with the types
     * the casts below require.
     */
    public static void populateAdmobExitView(NativeAd nativeAd, NativeAdView adView, boolean banner, TextView callToActionView) {
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Set the media view.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // callToActionView lives outside adView, yet it is registered as the ad's call-to-action.
        adView.setCallToActionView(callToActionView);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets may be missing, so check before trying to display them.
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
        }

        // If the button color fails to parse, the text color is skipped too.
        try {
            ((TextView) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobButtonColor())));
            ((TextView) adView.getCallToActionView()).setTextColor(Color.parseColor(AdConfig.getAdmobButtonTextColor()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing icon and price use GONE to free their space, while missing body and store use
        // INVISIBLE to keep the layout's spacing.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // Both branches of each null check hide the view; the flag matters only when the asset is
        // present, where true still hides it.
        if (nativeAd.getStarRating() == null) {
            if (banner) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (banner) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (banner) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (banner) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        MediaContent mediaContent = nativeAd.getMediaContent();

        // Video ads get lifecycle callbacks; other media is center-cropped.
        if (mediaContent.hasVideoContent()) {
            mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    // The callback only defers to the default implementation, so the end of a
                    // video triggers no extra action.
                    super.onVideoEnd();
                }
            });
        } else {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Same binding as populateAdmobExitView, but with the call-to-action inside adView and extra
     * styling from AdConfig: a background tint, a text background tint on headline, price, store,
     * body and advertiser, and AppNavigator.styleButton on the button. small plays the banner
     * flag's role; every call in this class passes false.
     */
    public static void populateAdmobNativeView(Context context, NativeAd nativeAd, NativeAdView adView, boolean small) {
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.ad_media);

        // A background color that Color.parseColor rejects leaves the layout's own background.
        try {
            adView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobBackgroundColor())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the media view.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets may be missing, so check before trying to display them.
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
        }

        // One try covers all this styling: the first color that fails to parse skips every later
        // step, including styleButton. Example: a bad text background color leaves the button
        // colored, but the text views get no tint and the button is not styled.
        try {
            ((TextView) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobButtonColor())));
            ((TextView) adView.getCallToActionView()).setTextColor(Color.parseColor(AdConfig.getAdmobButtonTextColor()));

            ((TextView) adView.getHeadlineView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobTextBackgroundColor())));
            ((TextView) adView.getPriceView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobTextBackgroundColor())));
            ((TextView) adView.getStoreView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobTextBackgroundColor())));
            ((TextView) adView.getBodyView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobTextBackgroundColor())));
            ((TextView) adView.getAdvertiserView()).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdConfig.getAdmobTextBackgroundColor())));

            AppNavigator.styleButton(adView.getCallToActionView());

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in the exit view, a missing icon or price is GONE, while a missing body or store is
        // INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        // With small false, as every caller here passes, the star rating shows exactly when the ad
        // has one.
        if (nativeAd.getStarRating() == null) {
            if (small) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.GONE);
            }
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            if (small) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            if (small) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.GONE);
            }
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            if (small) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        MediaContent mediaContent = nativeAd.getMediaContent();

        // Video ads get lifecycle callbacks; other media is center-cropped.
        if (mediaContent.hasVideoContent()) {
            // The registered callbacks only defer to the defaults.
            mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        } else {
            // Only non-video media gets CENTER_CROP; video scaling is left unchanged here.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
