/*
 * Lists other accounts for the user to follow for coins, checks whether a follow happened, then
 * asks the backend to credit coins. onResume reads the user's own following and heart counts in
 * one of two ways. Logged-in users get them from the backend in loadUserInfo; otherwise
 * loadProfileWebView loads the public profile page and HtmlBridge parses them. Both paths then go
 * to checkFollowState, which compares the counts against the baseline kept in AppNavigator. The
 * follow button sets openedProfile before leaving for the external profile, so the onResume that
 * follows treats the new counts as the result of that follow rather than as a new baseline.
 */
package com.selvivex.tikspopular.Activity.EarnCoinActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.UserDetailResponse;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.converter.gson.GsonConverterFactory;
import app.ads.FollowerListResponse;
import com.bumptech.glide.Glide;
import retrofit2.Call;
import retrofit2.Callback;
import app.ads.NativeAdManager;
import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.UserDetailService;
import app.ads.AppNavigator;
import retrofit2.Response;
import app.ads.FollowCoinResponse;
import retrofit2.Retrofit;
import app.ads.UserInfoResponse;
import app.ads.AdHolder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class Do_Following_Screen extends AppCompatActivity {

    /**
     * Retrofit service for the profile-detail endpoint; it is built fresh in each
     * fetchTikTokProfile call, with a cookie-adding client.
     */
    public UserDetailService tikTokApi;
    public WebView webView;
    public Dialog warningDialog;
    public Dialog coinDialog;
    public ShapeableImageView profileImage;
    public TextView followCoinText, usernameText;
    public LinearLayout skipLayout, followLayout, mainLayout, labelLayout, lineLayout, nativeLayout;
    public Header header;
    /**
     * Queue of accounts to follow, replaced whole by loadFollowerList; entries leave it on skip,
     * on a claim reply and on a failed check. Null until the first list arrives, which
     * checkFollowState uses to decide whether to load one.
     */
    public List<FollowerListResponse.Item> followItems;
    /**
     * Id of the account whose profile was opened last; claimFollowCoin sends it, so it must be set
     * by the follow click before any claim.
     */
    public String currentItemId;
    /**
     * Position of the shown account; nothing in this class changes it from 0, so removing the
     * entry at it brings the next account into view.
     */
    public int currentIndex = 0;

    /**
     * True between the follow click and the next count check; while true, fresh counts are
     * compared with the saved baseline instead of replacing it.
     */
    public boolean openedProfile = false;
    public AdHolder adHolder = null;
    /**
     * Counts are kept as strings as received or parsed, and are compared by string equality, so
     * "25" and "025" count as different.
     */
    public String followingCount = "";
    public String heartCount = "";
    /**
     * Set when the following count has four or more characters (for digit strings, 1000 or more,
     * e.g. "1000"). When set, the coin claim goes ahead without comparing against the baseline.
     */
    public boolean followingValid = false;
    public String pendingText = "";
    /**
     * First result received from the page script for the current WebView load; while non-empty,
     * later bridge calls are ignored until loadProfileWebView clears it.
     */
    public String pageHtml = "";

    /**
     * Credits the follow of currentItemId; index is the queue position to drop once the server
     * answers. A reply with status "true" stores the new coin total, shows it in the header and
     * opens the success dialog. Any other status still drops the account and shows the server
     * message. On an HTTP error or network failure the account stays in the queue.
     */
    private void claimFollowCoin(final int index) {

        AppNavigator.showProgress(Do_Following_Screen.this);
        Call<FollowCoinResponse> call = ApiClient.getService().doFollow(AdConfig.getUserId(), currentItemId);
        call.enqueue(new Callback<FollowCoinResponse>() {
            @Override
            public void onFailure(final Call<FollowCoinResponse> call, Throwable th) {
                AppNavigator.hideProgress();
            }

            @Override
            public void onResponse(Call<FollowCoinResponse> call, Response<FollowCoinResponse> response) {

                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // The status is compared as the string "true"; other values, including a
                    // boolean-looking "True", take the not-credited branch.
                    if (response.body().getStatus().equals("true")) {
                        AdConfig.setCoins(response.body().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        // Removal happens before showCurrentItem so the next account slides into
                        // the same index.
                        followItems.remove(index);
                        showCurrentItem();

                        showSuccessDialog("Your coins added successfully");

                    } else {
                        followItems.remove(index);
                        showCurrentItem();
                        Toast.makeText(Do_Following_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Do_Following_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the account at currentIndex, or the empty-state label when the list is null, empty or
     * shorter than currentIndex + 1. For example, with 3 items and currentIndex 0 the first item
     * is shown; after all three are removed the label appears.
     */
    private void showCurrentItem() {
        if (followItems == null || followItems.size() == 0 || followItems.size() - 1 < currentIndex) {

            labelLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);

        } else {

            // The same placeholder drawable is used while loading and on a failed image load.
            Glide.with(this).load(followItems.get(currentIndex).getImage()).placeholder(R.drawable.login_bg).
                    error(R.drawable.login_bg).into(profileImage);

            // One slide-in animation instance runs on both the picture and the name so they move
            // together.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);
            profileImage.startAnimation(animation);

            usernameText.setText(followItems.get(currentIndex).getUsername());
            usernameText.startAnimation(animation);
        }
    }

    /**
     * Fetches the follow queue for this user from the backend. A status of "true" replaces
     * followItems with the returned data and shows the first entry. Every other outcome shows the
     * empty-state label.
     */
    private void loadFollowerList() {
        AppNavigator.showProgress(Do_Following_Screen.this);
        // The endpoint path is built here by joining the "doFollowerList/" prefix with the user
        // id.
        Call<FollowerListResponse> call = ApiClient.getService().getFollowerList("doFollowerList/" + AdConfig.getUserId());
        call.enqueue(new Callback<FollowerListResponse>() {
            @Override
            public void onFailure(final Call<FollowerListResponse> call, Throwable th) {
                AppNavigator.hideProgress();
                labelLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                Toast.makeText(Do_Following_Screen.this, "Something went wrong!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FollowerListResponse> call, Response<FollowerListResponse> response) {

                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {

                        labelLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);

                        // This empty list is replaced right away by the response data, so
                        // followItems ends up as whatever list getData returns.
                        followItems = new ArrayList<>();
                        followItems = response.body().getData();

                        showCurrentItem();
                    } else {
                        labelLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);

                        Toast.makeText(Do_Following_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Runs fetchTikTokProfile off the main thread after showing the progress dialog.
     * fetchTikTokProfile only enqueues a call, so the progress dialog is hidden by that call's
     * callbacks, not by onPostExecute.
     */
    public class ProfileTask extends AsyncTask<Void, Void, Void> {

        private ProfileTask() {
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... params) {
            try {
                fetchTikTokProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            AppNavigator.showProgress(Do_Following_Screen.this);
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * Asks the profile-detail endpoint for the current username's stats, sending the stored cookie
     * on the request. Like loadUserInfo, it sets followingValid and saves the baseline when no
     * follow is pending. It then hands off to handleNextStep instead of checkFollowState.
     */
    private void fetchTikTokProfile() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        // Every request made through this client gets a "cookie" header with the stored cookie
        // value; the method and body are copied unchanged.
        client.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder()
                        .header("cookie", AdConfig.getCookie())
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        OkHttpClient httpClient = client.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tiktok.com/api/user/detail/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        tikTokApi = retrofit.create(UserDetailService.class);

        // The query string is passed as the path part and resolved against the base URL, giving
        // ".../detail/?uniqueId=<username>".
        final Call<UserDetailResponse> call = tikTokApi.getUserDetail("?uniqueId=" + AdConfig.getUsername());

        call.enqueue(new Callback<UserDetailResponse>() {
            @Override
            public void onFailure(final Call<UserDetailResponse> call, Throwable th) {
                AppNavigator.hideProgress();
                Toast.makeText(Do_Following_Screen.this, "Something went wrong!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {

                    // A statusCode of 0 is the only value taken as success; the user object must
                    // also be present before the stats are read.
                    if (response.body().statusCode == 0) {
                        if (response.body().userInfo != null) {

                            if (response.body().userInfo.user != null) {

                                followingCount = response.body().userInfo.stats.followingCount + "";
                                heartCount = response.body().userInfo.stats.heartCount + "";
                                if (followingCount.length() >= 4) {
                                    followingValid = true;
                                } else
                                    followingValid = false;

                                // Only when no follow is pending do the fresh counts become the
                                // baseline, so a check after a follow still compares against the
                                // values from before it.
                                if (!openedProfile) {
                                    AppNavigator.savedFollowingCount = followingCount;
                                    AppNavigator.savedHeartCount = heartCount;
                                }
                                handleNextStep();

                            } else {
                                Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Receives the profile page state from the WebView's JavaScript
    class HtmlBridge {

        /**
         * Called by the injected page script with the profile state text wrapped in head tags. The
         * result is handled at most once per page load.
         */
        @JavascriptInterface
        public void processHTML(final String html) {
            // Methods exposed to page scripts are called on a WebView background thread, so the
            // call is reposted to the UI thread, where the fields and views are touched.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The page's script calls in on the WebView's own thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processHTML(html);
                    }
                });
                return;
            }
            Log.d("Webview_data__", "processHTML: " + html);

            // onPageFinished can fire more than once for one load; the empty check keeps only the
            // first result until loadProfileWebView clears pageHtml.
            if (pageHtml.isEmpty()) {
                pageHtml = html;
                if (html != null) {

                    try {

                        // Picks the counts by position: the text after the first "stats", its
                        // third "{" piece, then the second and third comma fields, taking each
                        // value after ":". For example, "x stats {a {f:1,following:25,heart:7}"
                        // gives following "25" and heart "7}". Any trailing characters stay in the
                        // value, which only matters for the equality check.
                        String[] statsParts = html.split("stats");

                        String[] braceParts = statsParts[1].split("\\{");

                        String[] statFields = braceParts[2].split(",");
                        String followingCount = statFields[1].split(":")[1];
                        String heartCount = statFields[2].split(":")[1];

                        Log.d("Webview_data__", "profile_data: followingCount = " + followingCount);
                        Log.d("Webview_data__", "profile_data: heart = " + heartCount);

                        // The local variables hide the fields of the same names, so the outer
                        // instance is named to store the parsed values.
                        Do_Following_Screen.this.followingCount = followingCount;
                        Do_Following_Screen.this.heartCount = heartCount;

                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Do_Following_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                if (openedProfile) {
                                    openedProfile = false;
                                    followItems.remove(currentIndex);
                                    showCurrentItem();
                                }
                            }
                        });
                        AppNavigator.hideProgress();
                        return;
                    }

                    Log.d("D_following123", "following = " + followingCount);
                    if (followingCount.length() >= 4) {
                        followingValid = true;
                    } else {
                        followingValid = false;
                    }

                    if (!openedProfile) {
                        AppNavigator.savedFollowingCount = followingCount;
                        AppNavigator.savedHeartCount = heartCount;
                    }

                } else {
                    Toast.makeText(Do_Following_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

                // A null result also reaches here, so checkFollowState still runs with whatever
                // counts were stored before.
                AppNavigator.hideProgress();
                checkFollowState();
            }

        }
    }

    /**
     * Loads the user's public profile page in the hidden WebView, so the page script can pass the
     * embedded state to HtmlBridge. Clearing pageHtml first lets the bridge accept the result of
     * this new load.
     */
    private void loadProfileWebView() {

        pageHtml = "";

        Log.d("Webview_data__", "UserDataGet:");

        AppNavigator.showProgress(Do_Following_Screen.this);

        // Script is needed for the injected call. Caching, DOM storage, databases and saved form
        // data are turned off, so each load reads the page fresh.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSaveFormData(false);

        // Registers the bridge under the name "HTMLOUT", the name the injected script calls
        // through window.
        webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String str) {
                // Reads the SIGI_STATE element after each finished load and sends its inner HTML,
                // or an empty body if the element is absent, to processHTML.
                webView.loadUrl("javascript:var state=document.getElementById('SIGI_STATE');window.HTMLOUT.processHTML('<head>'+(state?state.innerHTML:'')+'</head>');");
            }
        });

        webView.loadUrl("https://us.tiktok.com/@" + AdConfig.getUsername());
        Log.d("Webview_data__", "onCreate : " + webView.getUrl());
    }

    /**
     * Counterpart of checkFollowState for the fetchTikTokProfile path. With no follow pending it
     * always reloads the follow list. In the unchanged-counts case it leaves openedProfile set,
     * while checkFollowState clears it first.
     */
    public void handleNextStep() {

        AppNavigator.hideProgress();

        if (openedProfile) {

            if (!followingValid) {

                // Both counts must match the baseline for the follow to count as not done; a
                // change in either one triggers the claim.
                if (followingCount.equals(AppNavigator.savedFollowingCount) && heartCount.equals(AppNavigator.savedHeartCount)) {
                    Toast.makeText(Do_Following_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    followItems.remove(currentIndex);
                    showCurrentItem();
                } else {
                    openedProfile = false;
                    AppNavigator.savedFollowingCount = followingCount;
                    AppNavigator.savedHeartCount = heartCount;
                    claimFollowCoin(currentIndex);
                }
            } else {
                followingValid = false;
                openedProfile = false;
                AppNavigator.savedFollowingCount = followingCount;
                AppNavigator.savedHeartCount = heartCount;
                claimFollowCoin(currentIndex);
            }
        } else {
            loadFollowerList();
        }
    }

    /**
     * Builds the screen and wires the skip and follow buttons; loading the data is left to
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(Do_Following_Screen.this);
        setContentView(R.layout.activity_do__following__screen);

        lineLayout = findViewById(R.id.llline);
        nativeLayout = findViewById(R.id.llnative);
        header = findViewById(R.id.header_layout);
        // The warning note appears only while the stored flag is the string "true"; its Done
        // button sets the flag to "false".
        if (AdConfig.getFollowerNoteFlag().equals("true")) {
            showWarningDialog(getResources().getString(R.string.note_follower));
        }

        webView = findViewById(R.id.webview);
        profileImage = findViewById(R.id.profile_image);
        skipLayout = findViewById(R.id.lnr_skip);
        followLayout = findViewById(R.id.lnr_follower);
        mainLayout = findViewById(R.id.lnr_main);
        labelLayout = findViewById(R.id.lnr_label);
        followCoinText = findViewById(R.id.txt_follow_coin);
        usernameText = findViewById(R.id.txt_username);

        followCoinText.setText(" Follow +" + AdConfig.getFollowCoinValue());

        // Rounds only the left corners of the picture, with a radius of 30.
        profileImage.setShapeAppearanceModel(
                profileImage.getShapeAppearanceModel()
                        .toBuilder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, 30)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 30)
                        .build());

        labelLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        ButtonStyler.style(skipLayout, followLayout).setScale(0, 0.75f);

        // Skip removes the shown account without any server call, so it may come back when the
        // list is reloaded.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followItems != null && followItems.size() != 0) {
                    followItems.remove(currentIndex);
                    showCurrentItem();
                } else {
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                }
            }
        });

        // Follow records the account and sets openedProfile, then opens the profile URL with
        // ACTION_VIEW. A missing or unparsable URL or a missing handler is caught, but
        // openedProfile stays set, so the next resume still runs a check.
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (followItems != null && followItems.size() != 0) {

                    openedProfile = true;
                    currentItemId = followItems.get(currentIndex).getId();
                    String url = followItems.get(currentIndex).getProfileUrl();

                    try {
                        Intent myAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myAppIntent);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                }
            }
        });

        NativeAdManager.showNativeAd(this, nativeLayout, lineLayout);
    }

    /**
     * Decides what to do with freshly read counts. After a follow, openedProfile is cleared first,
     * so each follow is judged once. Unchanged counts drop the account with a toast, while changed
     * counts, or a following count of four or more characters, update the baseline and claim
     * coins. With no follow pending and no list yet, the follow list is loaded.
     */
    public void checkFollowState() {

        Log.d("D_following123", followingCount + " boolean = " + openedProfile);

        if (openedProfile) {

            openedProfile = false;

            if (!followingValid) {

                // The baseline lives in AppNavigator fields, so it outlasts this activity
                // instance.
                if (followingCount.equals(AppNavigator.savedFollowingCount) && heartCount.equals(AppNavigator.savedHeartCount)) {

                    Log.d("D_following123", "false");

                    Toast.makeText(Do_Following_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();

                    followItems.remove(currentIndex);
                    showCurrentItem();

                } else {

                    Log.d("D_following123", "true");

                    AppNavigator.savedFollowingCount = followingCount;
                    AppNavigator.savedHeartCount = heartCount;
                    claimFollowCoin(currentIndex);
                }

            } else {

                followingValid = false;
                Log.d("D_following123", "get_coin  = true");

                openedProfile = false;
                AppNavigator.savedFollowingCount = followingCount;
                AppNavigator.savedHeartCount = heartCount;
                claimFollowCoin(currentIndex);
            }
        } else if (followItems == null) {
            loadFollowerList();
        }
    }

    @Override
    public void onBackPressed() {
        Header.exitActivity(Do_Following_Screen.this);
    }

    /**
     * Runs each time the screen returns to the front, including coming back from the followed
     * profile, which is how a follow gets checked. If permissions are denied, all activities in
     * the task are closed.
     */
    @Override
    public void onResume() {
        AppNavigator.checkPermissions(this,
                new AppNavigator.PermissionCallback() {
                    @Override
                    public void onResult(boolean allGranted) {
                        if (allGranted) {
                            // A visible progress dialog means a load started by this screen has
                            // not yet finished, so no second one is started.
                            if (AppNavigator.progressDialog != null && AppNavigator.progressDialog.isShowing())
                                return;
                            if (AdConfig.isLoggedIn()) {
                                loadUserInfo();
                            } else {
                                loadProfileWebView();
                            }
                        } else {
                            finishAffinity();
                        }
                    }
                });
        super.onResume();
    }

    /**
     * Reads the user's counts from the backend's "get-user/<username>" endpoint. It uses the same
     * four-character rule and baseline handling as the other paths, then calls checkFollowState. A
     * status of false shows the server message and stops there.
     */
    private void loadUserInfo() {
        AppNavigator.showProgress(Do_Following_Screen.this);
        Call<UserInfoResponse> call = ApiClient.getService().getUserInfo("get-user/" + AdConfig.getUsername());
        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onFailure(final Call<UserInfoResponse> call, Throwable th) {
                AppNavigator.hideProgress();
                Toast.makeText(Do_Following_Screen.this, "Something went wrong!",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().status) {

                        followingCount = response.body().followingCount;
                        heartCount = response.body().heartCount;

                        Log.d("D_following123", "followingcheck = " + followingCount);
                        if (followingCount.length() >= 4) {
                            followingValid = true;
                        } else {
                            followingValid = false;
                        }

                        if (!openedProfile) {
                            AppNavigator.savedFollowingCount = followingCount;
                            AppNavigator.savedHeartCount = heartCount;
                        }
                        checkFollowState();
                    } else {
                        Toast.makeText(Do_Following_Screen.this, "" + response.body().message,
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Do_Following_Screen.this, "Something went wrong!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the non-cancelable success dialog with a full native ad; only its Done button closes
     * it.
     */
    private void showSuccessDialog(String msg) {

        coinDialog = new Dialog(Do_Following_Screen.this);
        coinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = coinDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        coinDialog.setContentView(dialogView);
        coinDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        coinDialog.setCancelable(false);
        coinDialog.setCanceledOnTouchOutside(false);

        TextView done = coinDialog.findViewById(R.id.txt_done);
        TextView messageTxt = coinDialog.findViewById(R.id.txt_msg);
        TextView labelTxt = coinDialog.findViewById(R.id.txt_label);
        ImageView icon = coinDialog.findViewById(R.id.img_icon);

        icon.setImageDrawable(getResources().getDrawable(R.drawable.img_followers));
        messageTxt.setText(msg);
        labelTxt.setText("Do Follow");

        LinearLayout lineLayout = coinDialog.findViewById(R.id.llline);
        LinearLayout nativeLayout = coinDialog.findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(Do_Following_Screen.this, nativeLayout, lineLayout);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coinDialog.dismiss();
            }
        });

        coinDialog.show();
    }

    /**
     * Reuses the success dialog layout as a warning, with the ad containers hidden and the label
     * set to "Warning".
     */
    private void showWarningDialog(String msg) {

        warningDialog = new Dialog(Do_Following_Screen.this);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = warningDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        warningDialog.setContentView(dialogView);
        warningDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);

        TextView done = warningDialog.findViewById(R.id.txt_done);
        TextView messageTxt = warningDialog.findViewById(R.id.txt_msg);
        TextView labelTxt = warningDialog.findViewById(R.id.txt_label);
        ImageView icon = warningDialog.findViewById(R.id.img_icon);
        LinearLayout lineLayout = warningDialog.findViewById(R.id.llline);
        LinearLayout nativeLayout = warningDialog.findViewById(R.id.llnative);

        nativeLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.img_followers));
        messageTxt.setText(msg);
        labelTxt.setText("Warning");

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.setFollowerNoteFlag("false");
                warningDialog.dismiss();
            }
        });

        ButtonStyler.style(done).setScale(0, 0.75f);
        warningDialog.show();
    }
}
