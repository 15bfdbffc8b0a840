/*
 * Shows one video task at a time from a server-provided list, lets the user skip it or open it,
 * and pays coins once the user has stayed away for the video's length. Opening a task runs
 * FetchPageTask, which downloads the page with Jsoup off the main thread, reads the duration,
 * schedules a Runnable that sets iscompleted, and fires a view intent. When the user returns,
 * onResume sees fromIntent and either claims the reward or drops the task, depending on whether
 * the Runnable fired. The list, currentIndex and the flags fromIntent, iscompleted and notFound
 * are shared by all these steps; each static ...For helper only forwards to its private instance
 * method.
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
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import app.ads.ViewListResponse;
import app.ads.AddCoinResponse;
import app.ads.NativeAdManager;
import app.ads.AdConfig;
import app.ads.ButtonStyler;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import org.jsoup.HttpStatusException;
import retrofit2.Call;
import org.jsoup.Jsoup;
import retrofit2.Callback;
import retrofit2.Response;
import org.jsoup.nodes.Document;

public class Do_Views_Screen extends AppCompatActivity {

    public LinearLayout skipLayout, viewLayout, mainLayout, labelLayout, adLayout, nativeAdLayout;
    public TextView usernameText, viewCoinText;
    public ShapeableImageView profileImage;
    public Header header;
    public Dialog dialog;
    /**
     * taskUrl and taskId hold the task being opened; duration is the seconds text scraped from its
     * page, and it is null after a failed fetch.
     */
    public String taskId, taskUrl, duration;
    public Document document = null;
    /**
     * notFound is true when the page answered HTTP 404; fromIntent marks that the external view
     * was started; iscompleted turns true when the duration timer fires.
     */
    public boolean notFound = false, fromIntent = false, iscompleted = false;
    public List<ViewListResponse.ViewItem> viewLists;
    public Runnable runnable;
    /**
     * Built during activity construction on the main thread, so it uses the main looper and the
     * completion Runnable runs there.
     */
    public Handler handler = new Handler();
    /**
     * Nothing here changes this index, so removing the item at it brings the next item into the
     * same slot.
     */
    public int currentIndex = 0;

    @Override
    public void onBackPressed() {
        Header.exitActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_do__views__screen);

        adLayout = findViewById(R.id.llline);
        nativeAdLayout = findViewById(R.id.llnative);
        header = findViewById(R.id.header_layout);
        profileImage = findViewById(R.id.profile_image);
        skipLayout = findViewById(R.id.lnr_skip);
        viewLayout = findViewById(R.id.lnr_view);
        mainLayout = findViewById(R.id.lnr_main);
        labelLayout = findViewById(R.id.lnr_label);
        viewCoinText = findViewById(R.id.txt_view_coin);
        usernameText = findViewById(R.id.txt_username);

        viewCoinText.setText(" View +" + AdConfig.getViewCoin());
        profileImage.setShapeAppearanceModel(profileImage.getShapeAppearanceModel()
                .toBuilder().setTopLeftCorner(CornerFamily.ROUNDED, 30.0F)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 30.0F).build());

        labelLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        ButtonStyler.style(skipLayout, viewLayout).setScale(0, 0.75F);

        skipLayout.setOnClickListener(v -> {
            // With no list loaded or an empty one, skipping just shows the empty label; otherwise
            // the current item is dropped and whatever now sits at currentIndex is drawn.
            if (viewLists == null || viewLists.size() == 0) {
                labelLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
            } else {
                viewLists.remove(currentIndex);
                refreshItemView(this);
            }
        });

        viewLayout.setOnClickListener(v -> {
            // Copies the current item's URL and id into fields, because FetchPageTask and
            // claimReward read them later.
            taskUrl = viewLists.get(currentIndex).getUrl();
            taskId = viewLists.get(currentIndex).getId();
            new FetchPageTask().execute();
        });
    }

    @Override
    public void onResume() {
        AppNavigator.checkInternet(this, has -> {
            if (has) {
                // Returning from the opened link: iscompleted shows whether the delayed Runnable
                // fired before the user came back, e.g. with duration "15" the user must stay away
                // at least 15000 ms.
                if (fromIntent) {
                    fromIntent = false;
                    if (iscompleted) {
                        iscompleted = false;
                        claimRewardFor(this, currentIndex, notFound);
                    } else {
                        // Cancels the pending Runnable so it cannot set iscompleted later and make
                        // the next opened task count as completed at once.
                        handler.removeCallbacks(runnable);
                        Toast.makeText(Do_Views_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                        viewLists.remove(currentIndex);
                        refreshItemView(this);
                    }
                } else {
                    // Any other resume, including the first one after onCreate, reloads the whole
                    // list from the server.
                    loadViewListFor(this);
                }
            } else {
                // With no connection the whole task stack is closed.
                finishAffinity();
            }
        });
        super.onResume();
    }

    /* ---------------- UI REFRESH ---------------- */
    public static void refreshItemView(Do_Views_Screen self) {
        // The third test covers an index past the end, e.g. size 1 with index 1; in every such
        // case the empty label replaces the task view.
        if (self.viewLists == null || self.viewLists.size() == 0 || self.viewLists.size() - 1 < self.currentIndex) {
            self.labelLayout.setVisibility(View.VISIBLE);
            self.mainLayout.setVisibility(View.GONE);
        } else {
            if (self.viewLists.get(self.currentIndex).getImage() != null) {
                // Loads the item's image at 150x200 with the background drawable as placeholder;
                // items without an image show that drawable alone.
                Glide.with(self)
                        .load(self.viewLists.get(self.currentIndex).getImage())
                        .placeholder(self.getResources().getDrawable(R.drawable.login_bg))
                        .override(150, 200)
                        .into(self.profileImage);
            } else {
                Glide.with(self).load(R.drawable.login_bg).into(self.profileImage);
            }
            // One slide-in animation object is started on both the image and the username.
            Animation slide = AnimationUtils.loadAnimation(self.getApplicationContext(), R.anim.anim_slide_in_right);
            self.profileImage.startAnimation(slide);
            self.usernameText.setText(self.viewLists.get(self.currentIndex).getUsername());
            self.usernameText.startAnimation(slide);
        }
    }
    /* ---------------- API CALLS ---------------- */
    private void loadViewList() {
        AppNavigator.showProgress(this);
        // Requests the list at doViewList/<userId>; a network failure, a non-"true" status and an
        // HTTP error all end the same way, with the full native ad and the empty label.
        ApiClient.getService().getDoViewList("doViewList/" + AdConfig.getUserId()).enqueue(new Callback<ViewListResponse>() {
            @Override
            public void onFailure(Call<ViewListResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                NativeAdManager.showFullNativeAd(Do_Views_Screen.this, nativeAdLayout, adLayout);
                labelLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                Toast.makeText(Do_Views_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<ViewListResponse> call, Response<ViewListResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // The status comes back as the string "true", not a boolean.
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showNativeAd(Do_Views_Screen.this, nativeAdLayout, adLayout);
                        labelLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        viewLists = new ArrayList<>();
                        // The server's list becomes the working list and drawing starts at
                        // currentIndex.
                        viewLists = response.body().getData();
                        refreshItemView(Do_Views_Screen.this);
                    } else {
                        NativeAdManager.showFullNativeAd(Do_Views_Screen.this, nativeAdLayout, adLayout);
                        labelLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        Toast.makeText(Do_Views_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NativeAdManager.showFullNativeAd(Do_Views_Screen.this, nativeAdLayout, adLayout);
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    Toast.makeText(Do_Views_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    public static void loadViewListFor(Do_Views_Screen self) {
        self.loadViewList();
    }

    private void claimReward(int index, boolean notFound) {
        AppNavigator.showProgress(this);
        // Sends the user id, the task URL and id, and the notFound flag, so a task whose page is
        // gone can still be settled by the server.
        ApiClient.getService().addViewCoins(AdConfig.getUserId(), taskUrl, taskId, notFound).enqueue(new Callback<AddCoinResponse>() {
            @Override
            public void onFailure(Call<AddCoinResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Do_Views_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<AddCoinResponse> call, Response<AddCoinResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if(response.body().getStatus().equals("true")) {
                        // On success the claimed item is removed, the returned balance is stored
                        // and shown in the header, and a success dialog opens over the next item.
                        viewLists.remove(index);
                        AdConfig.setCoins(response.body().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        showSuccessDialogFor(Do_Views_Screen.this,"Your coins added successfully");
                        refreshItemView(Do_Views_Screen.this);
                    }else {
                        // A refused claim still drops the item so the next one shows, and the
                        // server's message is displayed.
                        viewLists.remove(index);
                        refreshItemView(Do_Views_Screen.this);
                        Toast.makeText(Do_Views_Screen.this,""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // An HTTP error keeps the item and shows only the HTTP status message.
                    Toast.makeText(Do_Views_Screen.this,""+response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public static void claimRewardFor(Do_Views_Screen self, int index, boolean notFound) {
        self.claimReward(index, notFound);
    }

    /* ---------------- ASYNC TASK ---------------- */
    public class FetchPageTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AppNavigator.showProgress(Do_Views_Screen.this);
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {
                fetchDurationFor(Do_Views_Screen.this, taskUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            AppNavigator.hideProgress();
            try {
                // A 404 page skips the timer and the link and claims at once with notFound true.
                if (!notFound) {
                    // An empty duration does nothing; otherwise seconds become milliseconds, e.g.
                    // "30" gives a 30000 ms delay, and a value that does not parse falls to the
                    // catch below.
                    if (!duration.equals("")) {
                        handler.postDelayed(runnable = new Runnable() {
                            @Override
                            public void run() {
                                iscompleted = true;
                            }
                        }, (Long.parseLong(duration) * 1000));

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taskUrl));
                        // Set before starting the viewer so the next onResume treats the return as
                        // a completion check instead of reloading the list.
                        fromIntent = true;
                        startActivity(intent);
                    }
                } else {
                    claimRewardFor(Do_Views_Screen.this, currentIndex, notFound);
                }
            } catch (Exception e) {
                // Any failure while scheduling or launching drops the current task and shows the
                // next one.
                viewLists.remove(currentIndex);
                refreshItemView(Do_Views_Screen.this);
                Toast.makeText(Do_Views_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /* ---------------- HELPER for page fetch + duration ---------------- */
    private void fetchDuration(String url) {
        // Cleared first so values from the previous task can never be reused.
        document = null;
        duration = null;
        try {
            // ignoreContentType lets Jsoup accept responses that are not declared as HTML.
            document = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            // Only a 404 sets notFound; every other I/O error leaves it false, which sends
            // onPostExecute down the duration path with no duration.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404) {
                notFound = true;
            } else {
                notFound = false;
            }
            e.printStackTrace();
        }

        if (document != null) {
            notFound = false;
            // Video duration in seconds, taken from the page's __NEXT_DATA__ script
            String json = document.getElementById("__NEXT_DATA__").data();

            // Takes the text after the first "duration", cuts at the next comma, keeps what
            // follows the colon and strips "}"; e.g. {"a":1,"duration":15,"b":2} gives
            // ":15,"b":2}, then ":15, then 15.
            String[] parts = json.split("duration");
            String part = parts[1];
            parts = part.split(",");
            part = parts[0];
            parts = part.split(":");
            part = parts[1];
            duration = part.replace("}", "");
        }
    }
    public static void fetchDurationFor(Do_Views_Screen self, String url) {
        self.fetchDuration(url);
    }

    public static void showSuccessDialogFor(Do_Views_Screen self, String msg) {
        self.showSuccessDialog(msg);
    }

    private void showSuccessDialog(String msg) {
        // The dialog window gets a transparent background so only the inflated layout's own shape
        // shows.
        dialog = new Dialog(Do_Views_Screen.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_success_dialog, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Back presses and outside touches are ignored, so only the Done text closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView txt_done = dialog.findViewById(R.id.txt_done);
        TextView txt_msg = dialog.findViewById(R.id.txt_msg);
        TextView txt_label = dialog.findViewById(R.id.txt_label);
        ImageView img_icon = dialog.findViewById(R.id.img_icon);

        img_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_views));
        txt_msg.setText(msg);
        txt_label.setText("Do Views");

        LinearLayout nativeAdLayout = dialog.findViewById(R.id.llnative);
        LinearLayout adLayout = dialog.findViewById(R.id.llline);

        // Fills the dialog's own ad containers, not the screen's ones with the same ids.
        NativeAdManager.showFullNativeAd(Do_Views_Screen.this, nativeAdLayout, adLayout);

        txt_done.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

}
