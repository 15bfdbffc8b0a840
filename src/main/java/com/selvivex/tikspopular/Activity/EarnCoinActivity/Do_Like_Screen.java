/*
 * Runs an earn-by-liking screen: it loads like tasks from the app's backend, shows one at a time,
 * and lets the user skip a task or open its video in another app. Before the user leaves, it reads
 * the target profile's total like count and keeps it as a baseline. The count comes either from a
 * backend lookup or from a hidden WebView that loads the profile page and parses its embedded
 * state. When the activity resumes it reads the count again, and if the count changed or is too
 * long to compare, it asks the backend to credit coins and drops the task. The static flags
 * likeStarted and resumedFromTask carry this two-step state across the trip out to the video and
 * back.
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
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import com.bumptech.glide.Glide;
import app.LikeListResponse;
import app.LikeResponse;
import app.ads.NativeAdManager;
import app.PendingCall;
import app.UserDetailResponse;
import app.UserDetailService;
import app.UserResponse;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the task list, the index of the task on screen and the like counts used to decide whether
 * a like happened. Nothing in this class changes currentIndex, so removing an entry from taskList
 * is how the screen moves on to the next task.
 */
public class Do_Like_Screen extends AppCompatActivity {

    /**
     * Set by onResume while a like is in progress, so the next count fetch is treated as the
     * after-like reading rather than the baseline. The like button clears it, and so does the
     * comparison step. It is static, so it survives the activity being recreated while the user is
     * away.
     */
    public static boolean resumedFromTask = false;
    /**
     * Each call to showSuccessDialog builds a new dialog and stores it here so its Done button can
     * dismiss it.
     */
    public Dialog doLikeDialog;
    public LinearLayout mainLayout;
    public LinearLayout likeLayout;
    public LinearLayout labelLayout;
    public LinearLayout skipLayout;
    public WebView profileWebView;
    public String videoLink;
    /**
     * True from a like-button tap until the comparison runs or a lookup fails. onResume reads it
     * to choose between rechecking the count and reloading the task list.
     */
    public static boolean likeStarted = false;
    public Header header;
    public TextView likeCoinText;
    /**
     * Latest like count fetched for the current target, kept as text. It is compared with
     * AppNavigator.lastLikeCount by string equality, not as a number.
     */
    public String doLikeCount = "";
    public String savedText = "";
    public TextView usernameText;
    public String videoId;
    public String userId;
    public String username;
    public LinearLayout adNativeLayout;
    public Dialog warningDialog;
    public LinearLayout adLineLayout;

    public ShapeableImageView profileImage;
    /**
     * Tasks returned by the backend. The screen binds taskList.get(currentIndex) and removes
     * entries after a skip, a failed lookup or a claim.
     */
    public List<LikeListResponse.Item> taskList;
    public UserDetailService userDetailService;
    /**
     * True when doLikeCount has four or more characters; the comparison steps then skip the
     * baseline check and submit directly. Example: "987" gives false and "1234" gives true.
     */
    public boolean hasLikeCount = false;
    public PendingCall pendingCall = null;
    /**
     * Set when a count lookup reports failure (a success of false in API mode, or a non-zero
     * statusCode on the direct lookup). While it is set, continueLikeTask and verifyLikeTask
     * submit at once with claim=true and do not compare counts.
     */
    public boolean claimPending = false;
    public int currentIndex = 0;

    /**
     * First state snapshot the WebView reported for the current load. processHTML ignores further
     * reports while it is non-empty, and loadProfileWebView clears it before each new load.
     */
    public String htmlSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do__like__screen);
        adLineLayout = findViewById(R.id.llline);
        adNativeLayout = findViewById(R.id.llnative);
        // The note keeps appearing on each visit until its Done button stores "false" in AdConfig.
        if (AdConfig.getShowLikeNote().equals("true")) {
            showWarningDialog(getResources().getString(R.string.note_like));
        }
        profileWebView = findViewById(R.id.webview);
        header = findViewById(R.id.header_layout);
        profileImage = findViewById(R.id.profile_image);
        skipLayout = findViewById(R.id.lnr_skip);
        likeLayout = findViewById(R.id.lnr_like);
        mainLayout = findViewById(R.id.lnr_main);
        labelLayout = findViewById(R.id.lnr_label);
        likeCoinText = findViewById(R.id.txt_like_coin);
        usernameText = findViewById(R.id.txt_username);
        likeCoinText.setText(" Like +" + AdConfig.getLikeCoin());

        profileImage.setShapeAppearanceModel(
                profileImage.getShapeAppearanceModel().toBuilder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, 30)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 30)
                        .build()
        );
        // The task card starts out visible; bindCurrentItem or a failed list load swaps it for the
        // empty-state label.
        labelLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);


        ButtonStyler.style(skipLayout, likeLayout).setScale(0, 0.75f);

        // Skip shows the empty label when there are no tasks. Otherwise it drops the current task
        // and binds the one that moves into its place.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (taskList == null || taskList.size() == 0) {
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                } else {
                    taskList.remove(currentIndex);
                    refreshItem(Do_Like_Screen.this);
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing resumedFromTask makes the coming fetch the baseline reading. Setting
                // likeStarted tells onResume that the user has gone off to like.
                resumedFromTask = false;
                likeStarted = true;
                videoLink = taskList.get(currentIndex).getVideoUrl();
                // videoId also takes the task's video URL, and videoId is the value submitLike
                // sends to the backend.
                videoId = taskList.get(currentIndex).getVideoUrl();
                userId = taskList.get(currentIndex).getUserId();
                username = taskList.get(currentIndex).getUsername();


                // API mode asks the backend for the count; otherwise the profile page is parsed in
                // the WebView. Both paths end in continueLikeTask, which opens the video on this
                // first trip.
                if (AdConfig.isApiMode()) {
                    runFetchUserInfo(Do_Like_Screen.this);
                } else {
                    runLoadProfileWebView(Do_Like_Screen.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Every resume first goes through the permission check; a denial closes the whole task
        // stack with finishAffinity.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    Log.d("3/8 -- item_click ", likeStarted + " - ");
                    // When likeStarted is true the user is coming back from the video, so
                    // resumedFromTask is set and the count is fetched again as the after-like
                    // reading.
                    if (likeStarted) {
                        resumedFromTask = true;
                        Log.d("3/8 -- ", " Get_Profile ");
                        // A progress dialog that is still showing means a request is in flight, so
                        // no second fetch is started.
                        if (AppNavigator.progressDialog != null && AppNavigator.progressDialog.isShowing()) {
                            return;
                        } else {
                            if (AdConfig.isApiMode()) {
                                runFetchUserInfo(Do_Like_Screen.this);
                            } else {
                                runLoadProfileWebView(Do_Like_Screen.this);
                            }

                        }

                    } else {
                        Log.d("3/8 -- ", " LikeVidoe_ApiCall ");

                        // With no like in progress, each resume reloads the task list from the
                        // backend, which replaces taskList and rebinds its first entry.
                        runLoadLikeList(Do_Like_Screen.this);
                    }
                } else {
                    finishAffinity();
                }
            }
        });
        super.onResume();
    }

    /**
     * Static entry point so anonymous callbacks can reach the private loader.
     */
    public static void runLoadLikeList(Do_Like_Screen activity) {
        activity.loadLikeList();
    }

    /**
     * Fetches the current user's tasks from "doLikeList/" plus the user id, with progress shown
     * until a callback runs. A transport failure, a non-2xx reply or a status other than "true"
     * shows the empty label, a full native ad and a toast. Success shows the card with a smaller
     * native ad and binds the first task.
     */
    private void loadLikeList() {
        AppNavigator.showProgress(this);
        ApiClient.getService().getDoLikeList("doLikeList/" + AdConfig.getUserId()).enqueue(new Callback<LikeListResponse>() {

            @Override
            public void onFailure(Call<LikeListResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                NativeAdManager.showFullNativeAd(Do_Like_Screen.this, adNativeLayout, adLineLayout);

                labelLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                Toast.makeText(Do_Like_Screen.this, "Something went wrong! 8", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LikeListResponse> call, Response<LikeListResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showNativeAd(Do_Like_Screen.this, adNativeLayout, adLineLayout);
                        labelLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        taskList = new ArrayList<LikeListResponse.Item>();
                        // The list from the response replaces the empty one created on the
                        // previous line. bindCurrentItem copes with a null or empty list by
                        // showing the empty label.
                        taskList = response.body().getData();
                        refreshItem(Do_Like_Screen.this);
                    } else {
                        NativeAdManager.showFullNativeAd(Do_Like_Screen.this, adNativeLayout, adLineLayout);
                        labelLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        Toast.makeText(Do_Like_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    NativeAdManager.showFullNativeAd(Do_Like_Screen.this, adNativeLayout, adLineLayout);
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    Toast.makeText(Do_Like_Screen.this, "Something went wrong! 7", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }


    /**
     * Static wrapper so callbacks and click listeners can rebind the card.
     */
    public static void refreshItem(Do_Like_Screen activity) {
        activity.bindCurrentItem();
    }

    private void bindCurrentItem() {

        // The empty label is shown when the list is null or empty, or when currentIndex is past
        // the last entry. Example: one task and index 1 gives 1 - 1 < 1, so the label is shown.
        if (taskList == null || taskList.size() == 0 || taskList.size() - 1 < currentIndex) {
            labelLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        } else {
            // A task with no image gets the placeholder drawable, so the card never keeps the
            // previous task's picture.
            if (taskList.get(currentIndex).getImage() != null) {
                Glide.with(Do_Like_Screen.this)
                        .load(taskList.get(currentIndex).getImage())
                        .placeholder(getResources().getDrawable(R.drawable.login_bg))
                        .override(150, 200)
                        .into(profileImage);
            } else {
                Glide.with(Do_Like_Screen.this).load(R.drawable.login_bg).into(profileImage);
            }
            // One animation instance drives both the image and the name, so they slide in
            // together.
            Animation animationRightToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);
            profileImage.startAnimation(animationRightToLeft);
            usernameText.setText(taskList.get(currentIndex).getName());
            usernameText.startAnimation(animationRightToLeft);

        }

    }

    /**
     * Posts a claim for the current user, videoId and userId with the given claim flag. A body
     * with status "true" stores and shows the new coin total, drops the task at index and opens
     * the success dialog. Any other status drops the task and shows the server's message. A
     * transport failure or non-2xx reply shows a toast and keeps the task in the list.
     */
    private void submitLike(final int index, boolean claim) {
        AppNavigator.showProgress(this);
        ApiClient.getService().doLike(AdConfig.getUserId(), videoId, userId, claim).enqueue(new Callback<LikeResponse>() {
            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Do_Like_Screen.this, "Something went wrong!6", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // The HTTP status message is shown before the body status is checked.
                    Toast.makeText(Do_Like_Screen.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equals("true")) {
                        Log.d("8/3 Data ", new Gson().toJson(response.body()));
                        AdConfig.setCoins(response.body().getCoins());
                        // The coin total goes through AdConfig first, and the header text is then
                        // refreshed from it.
                        header.coinsText.setText(AdConfig.getCoins());
                        // After the removal, later tasks shift down one place, so rebinding the
                        // same index shows the next task.
                        taskList.remove(index);
                        refreshItem(Do_Like_Screen.this);
                        runShowSuccessDialog(Do_Like_Screen.this, "Your coins added successfully");
                    } else {
                        taskList.remove(index);
                        refreshItem(Do_Like_Screen.this);
                        Toast.makeText(Do_Like_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Static wrapper used by the API and WebView lookups once a count, or a failed lookup, is in.
     */
    public static void runContinueLikeTask(Do_Like_Screen activity) {
        activity.continueLikeTask();
    }

    /**
     * Decides what to do after a count lookup. A pending claim submits straight away. If
     * likeStarted and resumedFromTask are both set, this is the return trip: both flags are
     * cleared, and then a count of fewer than four characters is compared with the baseline while
     * a longer count submits without comparing. If likeStarted is set but the activity has not
     * resumed yet, this is the first trip, and the video is opened outside the app.
     */
    private void continueLikeTask() {
        if (!claimPending) {
            if (likeStarted) {
                if (resumedFromTask) {
                    likeStarted = false;
                    resumedFromTask = false;
                    if (!hasLikeCount) {
                        // Example: baseline "120" and new count "121" differ, so the baseline
                        // moves to "121" and the like is submitted. Reading "120" again counts as
                        // no like, and the task is dropped.
                        if (!doLikeCount.equals(AppNavigator.lastLikeCount)) {
                            Log.d("D_like123", "true");
                            likeStarted = false;
                            AppNavigator.lastLikeCount = doLikeCount;
                            submitLike(currentIndex, claimPending);
                        } else {
                            Log.d("D_like123", "false");
                            Toast.makeText(Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                            taskList.remove(currentIndex);
                            bindCurrentItem();
                        }
                    } else {
                        submitLike(currentIndex, claimPending);
                    }
                } else {
                    // A task without a video link cannot be opened, so it is dropped and the next
                    // one is shown.
                    if (videoLink.isEmpty()) {
                        Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        taskList.remove(currentIndex);
                        bindCurrentItem();
                    } else {
                        if (videoLink.isEmpty() && !videoLink.contains("tiktok.com")) {
                            Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                            taskList.remove(currentIndex);
                            bindCurrentItem();
                        } else {
                            // Opens the link with an ACTION_VIEW intent; this activity pauses, and
                            // the next onResume drives the return-trip check.
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(videoLink)));
                        }
                    }
                }
            } else {
                // Reached when likeStarted is false at the time a lookup finishes.
                Toast.makeText(Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            submitLike(currentIndex, claimPending);
        }

    }


    /**
     * @desc API method to get user profile info
     */
    public static void runFetchUserInfo(Do_Like_Screen activity) {
        activity.fetchUserInfo();
    }

    /**
     * Backend lookup of the target's like count. claimPending is cleared first so a stale claim
     * does not carry over from the previous task. An empty username drops the task without making
     * a request.
     */
    private void fetchUserInfo() {
        claimPending = false;
        AppNavigator.showProgress(this);

        Log.d("D_like123", "usernamee  = " + username);
        if (username.isEmpty()) {
            AppNavigator.hideProgress();
            Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            taskList.remove(currentIndex);
            bindCurrentItem();
        } else {

            String nickname = username;
            // Keeps the text after the first "@": "@alice" splits into "" and "alice", giving
            // "alice", and a profile link ending in "/@alice" also gives "alice".
            if (username.contains("@")) {
                nickname = username.split("@")[1];
            }

            Log.d("D_like123", "nickname = " + nickname);
            ApiClient.getService().getUser("get-user/" + nickname).enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    AppNavigator.hideProgress();
                    Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    likeStarted = false;
                    taskList.remove(currentIndex);
                    refreshItem(Do_Like_Screen.this);
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    AppNavigator.hideProgress();
                    if (response.isSuccessful()) {
                        // A success of false is treated as a claim: claimPending is set and
                        // continueLikeTask submits with claim=true without reading a count.
                        if (response.body().success) {
                            claimPending = false;
                            Log.d("D_like123", "old like  = " + AppNavigator.lastLikeCount);
                            doLikeCount = response.body().likes;
                            Log.d("D_like123", "do_like = " + doLikeCount);
                            if (doLikeCount.length() >= 4) {
                                hasLikeCount = true;
                            } else {
                                hasLikeCount = false;
                            }

                            // Only the first-trip lookup sets the baseline; on the return trip the
                            // stored baseline has to stay as it is for the comparison.
                            if (!resumedFromTask) {
                                AppNavigator.lastLikeCount = doLikeCount;
                            }
                            runContinueLikeTask(Do_Like_Screen.this);
                        } else {
                            claimPending = true;
                            runContinueLikeTask(Do_Like_Screen.this);

                        }


                    } else {
                        Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        likeStarted = false;
                        taskList.remove(currentIndex);
                        refreshItem(Do_Like_Screen.this);
                    }
                }
            });


        }

    }

    public static void runFetchTiktokUser(Do_Like_Screen activity) {
        activity.fetchTiktokUser();
    }

    /**
     * Alternative lookup that calls the site's user-detail endpoint directly through its own
     * Retrofit client, with the stored cookie attached. The count comes from
     * userInfo.stats.heartCount, and the decision goes to verifyLikeTask instead of
     * continueLikeTask. In this class it is started only from UserDetailTask.
     */
    private void fetchTiktokUser() {
        claimPending = false;
        AppNavigator.showProgress(this);
        new HttpLoggingInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sends the stored cookie with every request
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The request keeps its method and body; only the cookie header is added.
                return chain.proceed(request.newBuilder().header("cookie", AdConfig.getCookie())
                        .method(request.method(), request.body()).build());
            }
        });
        OkHttpClient client = builder.build();
        userDetailService = new Retrofit.Builder()
                .baseUrl("https://www.tiktok.com/api/user/detail/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UserDetailService.class);
        // The username is sent as it stands, without the "@" trimming that the other two lookups
        // apply.
        userDetailService.getUserDetail("?uniqueId=" + username).enqueue(new Callback<UserDetailResponse>() {
            public void onFailure(Call<UserDetailResponse> call, Throwable th) {
                AppNavigator.hideProgress();
                Log.d("3/8  failer  -- ", th.getLocalizedMessage() + " " + th.getMessage());
                Toast.makeText(Do_Like_Screen.this, "Something went wrong!5", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {

                    Log.d("3/8 D_like123", "isSuccessful");
                    // A statusCode of 0 is the success case. Any other value sets claimPending,
                    // shows a toast and stops there; it does not go on to submit.
                    if (response.body().statusCode == 0) {
                        Log.d("3/8 D_like123", "statusCode" + response.body().statusCode);
                        if (response.body().userInfo != null) {
                            if (response.body().userInfo.user != null) {
                                Log.d("3/8 D_like123", "userDataList");
                                claimPending = false;
                                Log.d("3/8  D_like123", "old like  = " + AppNavigator.lastLikeCount);
                                // heartCount is turned into text so that the same string
                                // comparison and length rule apply as in the other lookups.
                                doLikeCount = String.valueOf(response.body().userInfo.stats.heartCount);
                                Log.d("3/8 D_like123", "do_like = " + doLikeCount);
                                if (doLikeCount.length() >= 4) {
                                    hasLikeCount = true;
                                } else {
                                    hasLikeCount = false;
                                }

                                if (!resumedFromTask) {
                                    AppNavigator.lastLikeCount = doLikeCount;
                                }

                                verifyLikeTask();
                                Log.d("D_like123", "new like = " + AppNavigator.lastLikeCount);
                            } else {
                                Toast.makeText(Do_Like_Screen.this, "Something went wrong! 1", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Do_Like_Screen.this, "Something went wrong!2", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        claimPending = true;
                        Toast.makeText(Do_Like_Screen.this, "Something went wrong!3", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(Do_Like_Screen.this, "Something went wrong!4", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }



    /**
     * @desc Method to show TikTok website in WebView and get HTML source
     */

    public static void runLoadProfileWebView(Do_Like_Screen activity) {
        activity.loadProfileWebView();
    }

    /**
     * WebView lookup: loads the target's public profile page. When the page finishes, it injects
     * script that hands the SIGI_STATE element's text, wrapped in head tags, to processHTML
     * through the HTMLOUT bridge. Caching, DOM storage and databases are turned off, so each load
     * reads the page afresh rather than from a cache.
     */
    private void loadProfileWebView() {
        claimPending = false;

        htmlSource = "";
        Log.d("Webview_data__", "UserDataGet:");
        AppNavigator.showProgress(this);

        // Bridge object that the injected script reaches under the name HTMLOUT.
        class MyJavaScriptInterface {
            MyJavaScriptInterface() {
            }

            @JavascriptInterface
            public void processHTML(final String html) {
                // This method reads and writes views and task state, so a call that arrives off
                // the main thread re-posts itself there and returns.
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
                AppNavigator.hideProgress();
                // Only the first report after a load is used; any further call to processHTML for
                // the same load is ignored while htmlSource holds text.
                if (htmlSource.isEmpty()) {
                    Log.d("Webview_data__", "HTMl_text ");

                    htmlSource = html;

                    if (html != null) {
                        String heart;
                        try {
                            // Picks the heart count out of the stats in the page state
                            heart = html.split("stats")[1].split("\\{")[2].split(",")[2].split(":")[1];
                            Log.d("Webview_data__", "profile_data: heart = " + heart);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    likeStarted = false;
                                    taskList.remove(currentIndex);
                                    refreshItem(Do_Like_Screen.this);
                                }
                            });
                            return;
                        }


                        claimPending = false;
                        Log.d("D_like123", "old like  = " + AppNavigator.lastLikeCount);
                        doLikeCount = heart;
                        Log.d("D_like123", "do_like = " + doLikeCount);
                        if (doLikeCount.length() >= 4) {
                            hasLikeCount = true;
                        } else {
                            hasLikeCount = false;
                        }

                        // As in the API path, only the first-trip reading becomes the baseline.
                        if (!resumedFromTask) {
                            AppNavigator.lastLikeCount = doLikeCount;
                        }

                    } else {
                        Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                    // Hands on to the same decision step as the API path once the count is set.
                    runContinueLikeTask(Do_Like_Screen.this);
                }

            }
        }

        WebSettings profileWebSettings = profileWebView.getSettings();
        profileWebSettings.setLoadWithOverviewMode(true);
        profileWebSettings.setUseWideViewPort(true);
        profileWebSettings.setJavaScriptEnabled(true);
        profileWebSettings.setAppCacheEnabled(false);
        profileWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        profileWebSettings.setDatabaseEnabled(false);
        profileWebSettings.setDomStorageEnabled(false);
        profileWebSettings.setGeolocationEnabled(false);
        profileWebSettings.setSaveFormData(false);
        profileWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        profileWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // A page without a SIGI_STATE element sends an empty head; splitting that on
                // "stats" gives one piece, so the parse fails and the task is dropped.
                profileWebView.loadUrl("javascript:var state=document.getElementById('SIGI_STATE');window.HTMLOUT.processHTML('<head>'+(state?state.innerHTML:'')+'</head>');");

            }
        });

        Log.d("Webview_data__", "username:" + username);

        try {

            // An empty username drops the task before any page is loaded.
            if (username.isEmpty()) {
                AppNavigator.hideProgress();
                Log.d("Webview_data__", "username: 1 " + username);
                Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                taskList.remove(currentIndex);
                bindCurrentItem();
            } else {
                String nickname = username;
                // Only a value containing the site's domain is cut at "@"; a plain handle such as
                // "alice" is used as it stands.
                if (!username.isEmpty() && username.contains("tiktok.com")) {
                    Log.d("Webview_data__", "username: 2 " + username);
                    nickname = username.split("@")[1];
                }
                Log.d("Webview_data__", "nickname:" + nickname);


                // The result comes back later through onPageFinished and processHTML, so the
                // progress dialog stays up until then.
                profileWebView.loadUrl("https://us.tiktok.com/@" + nickname);
                Log.d("Webview_data__", "onCreate : " + profileWebView.getUrl());
            }

        } catch (Exception ex) {
            // Any exception while starting the load hides progress and drops the current task, the
            // same as a failed lookup.
            ex.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Webview_data__", "eXCEPTION  " + ex.getLocalizedMessage());
                    Log.d("Webview_data__", "username: 3 " + username);
                    AppNavigator.hideProgress();
                    Toast.makeText(Do_Like_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    taskList.remove(currentIndex);
                    refreshItem(Do_Like_Screen.this);
                }
            });

        }

    }

    /**
     * Static wrapper so the claim callback can open the success dialog.
     */
    public static void runShowSuccessDialog(Do_Like_Screen activity, String msg) {
        activity.showSuccessDialog(msg);
    }

    /**
     * Reuses the success-dialog layout as a warning that cannot be cancelled, with its ad slots
     * hidden. Done records that the note was seen, so onCreate stops showing it.
     */
    private void showWarningDialog(String message) {
        warningDialog = new Dialog(this);
        warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflateDialog = warningDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        warningDialog.setContentView(inflateDialog);
        WindowManager.LayoutParams alertDialogParams = warningDialog.getWindow().getAttributes();
        alertDialogParams.windowAnimations = R.style.DialogAnimation;

        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);

        TextView yesButton = warningDialog.findViewById(R.id.txt_done);
        TextView msgTextView = warningDialog.findViewById(R.id.txt_msg);
        TextView labelTextView = warningDialog.findViewById(R.id.txt_label);
        ImageView notificationImage = warningDialog.findViewById(R.id.img_icon);

        notificationImage.setImageDrawable(getResources().getDrawable(R.drawable.img_like));

        msgTextView.setText(message);
        labelTextView.setText("Warning");
        LinearLayout adLineLayout = warningDialog.findViewById(R.id.llline);
        LinearLayout adNativeLayout = warningDialog.findViewById(R.id.llnative);
        adLineLayout.setVisibility(View.GONE);
        adNativeLayout.setVisibility(View.GONE);


        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdConfig.setShowLikeNote("false");
                warningDialog.dismiss();

            }
        });

        ButtonStyler.style(yesButton).setScale(0, 0.75f);
        warningDialog.show();
    }

    /**
     * Builds a success dialog from the same layout, also not cancellable, and fills the dialog's
     * own ad slots with a full native ad. Done only dismisses it.
     */
    private void showSuccessDialog(String msg) {
        doLikeDialog = new Dialog(Do_Like_Screen.this);
        doLikeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflateDialog = doLikeDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        doLikeDialog.setContentView(inflateDialog);
        WindowManager.LayoutParams alertDialogParams = doLikeDialog.getWindow().getAttributes();
        alertDialogParams.windowAnimations = R.style.DialogAnimation;
        doLikeDialog.setCancelable(false);
        doLikeDialog.setCanceledOnTouchOutside(false);

        TextView yesButton = doLikeDialog.findViewById(R.id.txt_done);
        TextView msgTextView = doLikeDialog.findViewById(R.id.txt_msg);
        TextView labelTextView = doLikeDialog.findViewById(R.id.txt_label);
        ImageView notificationImage = doLikeDialog.findViewById(R.id.img_icon);

        notificationImage.setImageDrawable(getResources().getDrawable(R.drawable.img_like));

        msgTextView.setText(msg);
        labelTextView.setText("Do Like");
        LinearLayout adLineLayout = doLikeDialog.findViewById(R.id.llline);
        LinearLayout adNativeLayout = doLikeDialog.findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(this, adNativeLayout, adLineLayout);


        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doLikeDialog.dismiss();

            }
        });
        doLikeDialog.show();
    }


    /**
     * Shows progress before it runs; in the background it starts the direct lookup when a username
     * is set. onPostExecute does nothing because the lookup reports through its own Retrofit
     * callbacks.
     */
    public class UserDetailTask extends AsyncTask<Void, Void, Void> {

        public void onPostExecute(Void result) {
        }

        public void onPreExecute() {
            AppNavigator.showProgress(Do_Like_Screen.this);
        }

        private UserDetailTask() {
        }

        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {
            try {
                if (username != null && !username.isEmpty()) {
                    runFetchTiktokUser(Do_Like_Screen.this);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Makes the same decision as continueLikeTask, used after the direct lookup. The differences
     * are that it hides progress first and, on the first trip, sets likeStarted and opens
     * videoLink without checking whether it is empty.
     */
    public void verifyLikeTask() {
        AppNavigator.hideProgress();

        Log.d("3/8 like -- count - ", claimPending + " " + likeStarted + " " + resumedFromTask + " " + hasLikeCount + " " + doLikeCount + " " + AppNavigator.lastLikeCount);
        if (!claimPending) {
            if (likeStarted) {
                if (resumedFromTask) {
                    likeStarted = false;
                    resumedFromTask = false;
                    if (!hasLikeCount) {
                        if (!doLikeCount.equals(AppNavigator.lastLikeCount)) {
                            Log.d("D_like123", "true");
                            likeStarted = false;
                            AppNavigator.lastLikeCount = doLikeCount;
                            // claimPending is false on this branch, so the like is submitted with
                            // claim=false.
                            submitLike(currentIndex, claimPending);
                        } else {
                            Log.d("D_like123", "false");
                            Toast.makeText(Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                            taskList.remove(currentIndex);
                            bindCurrentItem();
                        }
                    } else {
                        submitLike(currentIndex, claimPending);
                    }
                } else {
                    Log.d("3/8 like -- count - ", "Else part of Task - ");
                    likeStarted = true;
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(videoLink)));
                }
            } else {
                Toast.makeText(Do_Like_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Submits with claim=true whenever the lookup marked a pending claim, whatever the
            // flags say.
            submitLike(currentIndex, claimPending);
        }


    }

    /**
     * Leaving the screen is delegated to Header.exitActivity instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        Header.exitActivity(this);

    }
}
