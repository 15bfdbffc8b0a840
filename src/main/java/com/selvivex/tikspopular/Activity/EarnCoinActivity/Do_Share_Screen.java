/*
 * Runs a share-for-coins loop: a task list is fetched from the backend, the head item is shown,
 * and tapping share reads that item's page count as a baseline before opening its URL in another
 * app. When the activity resumes with a task started, ShareTask fetches the page again, and
 * claimCoins asks the server to credit the user if the count changed, if it has five or more
 * characters, or if the page returned 404. The flags shareStarted and isVerifying carry that state
 * across the trip out of the app. fetchShareCount hands its results to onPostExecute through the
 * shared fields document, shareCount, hasError and largeCount. Items are removed from shareItems
 * as they are skipped, claimed or dropped, so the screen always works on position shareIndex.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import app.ads.ClaimResponse;
import app.ads.NativeAdManager;
import app.ads.ShareListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that shows share tasks one by one.
 * User opens a task outside the app -> comes back -> the share count is checked and coins are claimed.
 */
public class Do_Share_Screen extends AppCompatActivity {

    // ── Views ─────────────────────────────────────────────────────────────────
    public Header header;
    public ShapeableImageView profileImage;
    public LinearLayout nativeAdLayout, lineLayout;
    public TextView shareCoinText, usernameText;
    public LinearLayout skipLayout, shareLayout;
    public LinearLayout mainLayout, labelLayout;

    // ── Share task state ──────────────────────────────────────────────────────
    public List<ShareListResponse.ShareItem> shareItems;

    public boolean isVerifying  = false;  // waiting to check if link was actually shared
    public boolean shareStarted = false;  // task URL has been opened

    /**
     * URL and id of the item whose share began; claimCoins sends these, so they must stay set
     * until the verification pass has finished.
     */
    public String  shareUrl;
    public String  shareItemId;
    public Document document    = null;
    /**
     * Filled by fetchShareCount on the worker thread and read in onPostExecute; empty means no
     * count was parsed, which drops the task unless hasError is set.
     */
    public String  shareCount   = "";
    public String  pendingMessage = "";
    public boolean largeCount   = false;  // true if the share count has 5 or more digits (always claims)
    /**
     * True only when the page fetch failed with HTTP 404 and no document was read; onPostExecute
     * then claims and passes this flag to the server.
     */
    public boolean hasError     = false;
    /**
     * Never reassigned in this class, so it stays 0 and the shown task is always the head of
     * shareItems; removing that entry brings the next one into view.
     */
    public int shareIndex       = 0;

    public Dialog successDialog;

    // ── onCreate ──────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_do__share__screen);

        lineLayout     = findViewById(R.id.llline);
        nativeAdLayout = findViewById(R.id.llnative);

        header          = findViewById(R.id.header_layout);
        profileImage    = findViewById(R.id.profile_image);
        skipLayout      = findViewById(R.id.lnr_skip);
        shareLayout     = findViewById(R.id.lnr_share);
        mainLayout      = findViewById(R.id.lnr_main);
        labelLayout     = findViewById(R.id.lnr_label);
        shareCoinText   = findViewById(R.id.txt_share_coin);
        usernameText    = findViewById(R.id.txt_username);

        // Show how many coins user gets per share
        shareCoinText.setText(" Share +" + AdConfig.getShareCoins());

        // Rounded corner on thumbnail image
        profileImage.setShapeAppearanceModel(profileImage.getShapeAppearanceModel().toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 30f)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 30f).build());

        labelLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        ButtonStyler.style(skipLayout, shareLayout).setScale(0, 0.75f);

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no list loaded or nothing left, skip just switches to the empty-state
                // label.
                if (shareItems == null || shareItems.size() == 0) {
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                } else {
                    // Removing at shareIndex drops the shown task without any claim, and
                    // showCurrentItem then shows the entry that moved into its place.
                    shareItems.remove(shareIndex);
                    showCurrentItem();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share button sits in mainLayout, which showCurrentItem hides whenever no
                // item is at shareIndex. Setting shareStarted with isVerifying false makes this
                // ShareTask record the baseline count and then open the URL.
                shareStarted   = true;
                isVerifying    = false;
                shareUrl       = shareItems.get(shareIndex).getUrl();
                shareItemId    = shareItems.get(shareIndex).getItemId();
                new ShareTask().execute();
            }
        });
    }

    // ── onResume ──────────────────────────────────────────────────────────────

    @Override
    public void onResume() {
        // Every resume, including the first one after onCreate, passes through the permission
        // check; a denied result closes the whole task stack with finishAffinity.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    if (shareStarted) {
                        // shareStarted is still true only while the user was sent out to a task
                        // URL, so this pass compares the fresh count against the stored baseline.
                        isVerifying = true;
                        new ShareTask().execute();  // returned from the task URL -> time to verify
                    } else {
                        // With no share pending, the list is reloaded from the server, which also
                        // resets the screen to the first returned item.
                        loadShareList();             // no task started -> load the list
                    }
                } else {
                    finishAffinity();
                }
            }
        });
        super.onResume();
    }

    // ── API calls ─────────────────────────────────────────────────────────────

    private void loadShareList() {
        AppNavigator.showProgress(Do_Share_Screen.this);

        // The user id is placed in the request path, so a user id of 42 gives doShareList/42.
        Call<ShareListResponse> call = ApiClient.getService().getDoShareList(
                "doShareList/" + AdConfig.getUserId());

        call.enqueue(new Callback<ShareListResponse>() {
            @Override
            public void onResponse(Call<ShareListResponse> call, Response<ShareListResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    // Status is compared as the string "true"; any other value shows the server
                    // message and the empty-state label.
                    if (response.body().getStatus().equals("true")) {
                        NativeAdManager.showNativeAd(Do_Share_Screen.this, nativeAdLayout, lineLayout);
                        labelLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        shareItems = new ArrayList<ShareListResponse.ShareItem>();
                        // The server list replaces the local one, so items skipped earlier appear
                        // again if the server still returns them.
                        shareItems = response.body().getShares();
                        showCurrentItem();
                    } else {
                        NativeAdManager.showFullNativeAd(Do_Share_Screen.this, nativeAdLayout, lineLayout);
                        labelLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                        Toast.makeText(Do_Share_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP errors and transport failures both fall back to the full-size native ad
                    // and the empty-state label.
                    NativeAdManager.showFullNativeAd(Do_Share_Screen.this, nativeAdLayout, lineLayout);
                    labelLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    Toast.makeText(Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShareListResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                NativeAdManager.showFullNativeAd(Do_Share_Screen.this, nativeAdLayout, lineLayout);
                labelLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                Toast.makeText(Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * index is the position to remove once the server answers; error is sent along with the
     * request and is true only on the 404 path in ShareTask.
     */
    private void claimCoins(final int index, final boolean error) {
        AppNavigator.showProgress(Do_Share_Screen.this);

        Call<ClaimResponse> call = ApiClient.getService().claimShare(
                AdConfig.getUserId(), shareUrl, shareItemId, error);

        call.enqueue(new Callback<ClaimResponse>() {
            @Override
            public void onResponse(Call<ClaimResponse> call, Response<ClaimResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        // Whether or not the claim was accepted, the task is removed; only an HTTP
                        // or network failure leaves it in place for another try.
                        shareItems.remove(index);
                        // Update local coins
                        AdConfig.setCoins(response.body().getCoins());
                        // The header shows the value stored in AdConfig, so it is written there
                        // first and read back.
                        header.coinsText.setText(AdConfig.getCoins());
                        showCurrentItem();
                        // The next task is rendered before the dialog opens, so it is already on
                        // screen when Done dismisses the dialog.
                        showSuccessDialog("Your coins added successfully");
                    } else {
                        shareItems.remove(index);
                        showCurrentItem();
                        Toast.makeText(Do_Share_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClaimResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void showCurrentItem() {
        // size() - 1 < shareIndex covers an index past the end; any of the three cases swaps to
        // the empty-state label and hides mainLayout.
        if (shareItems == null || shareItems.size() == 0 || shareItems.size() - 1 < shareIndex) {
            labelLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            return;
        }

        // Items without an image URL fall back to the login_bg drawable; with a URL the same
        // drawable is the placeholder and the load is sized 150 by 200 pixels.
        if (shareItems.get(shareIndex).getImageUrl() != null) {
            Glide.with(Do_Share_Screen.this)
                    .load(shareItems.get(shareIndex).getImageUrl())
                    .placeholder(getResources().getDrawable(R.drawable.login_bg))
                    .override(150, 200)
                    .into(profileImage);
        } else {
            Glide.with(Do_Share_Screen.this).load(R.drawable.login_bg).into(profileImage);
        }

        // One Animation instance drives both the thumbnail and the title, so they slide in
        // together.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);
        profileImage.startAnimation(animation);

        usernameText.setText(shareItems.get(shareIndex).getTitle());
        usernameText.startAnimation(animation);
    }

    // Parses the page HTML to read the share count
    private void fetchShareCount(String url){
        // Results are reset first so values from a previous fetch never carry into this one's
        // outcome.
        document = null;
        hasError = false;
        shareCount = "";

        try {
            // ignoreContentType lets Jsoup accept a response whose content type is not HTML
            // instead of throwing.
            document = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            // Only an HTTP 404 counts as an error; any other IOException leaves hasError false and
            // shareCount empty, which onPostExecute treats as an unreadable page.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404) {
                hasError = true;
            } else {
                hasError = false;
            }
            e.printStackTrace();
        }

        if (document != null) {
            hasError = false;
            // The count is read from the script element with this id; data() returns its raw
            // script text.
            Element element = document.getElementById("__NEXT_DATA__");
            String json = element.data();

            // Worked example: text holding 'shareCount":1234,"x' gives parts[1] = '":1234,"x', the
            // piece before the first comma is '":1234', and the piece after its first colon is
            // 1234. Only the first occurrence of the key is used.
            String[] parts = json.split("shareCount");
            shareCount = parts[1].split(",")[0].split(":")[1];

            // The test is on character length, so "12345" is large and "9999" is not.
            if (shareCount.length() >= 5) {
                largeCount = true;  // large count posts always auto-claim
            } else {
                largeCount = false;
            }

            // The baseline is held on AppNavigator rather than in this activity; only the opening
            // pass writes it, and the verify pass compares against it in onPostExecute.
            if (!isVerifying) {
                // Task just opened — save current count as baseline
                AppNavigator.lastShareCount = shareCount;
            }
        }
    }

    // ── Success dialog ────────────────────────────────────────────────────────

    private void showSuccessDialog(String message) {
        // A new dialog is built on each call; it cannot be cancelled by back or outside touches,
        // so only Done closes it.
        successDialog = new Dialog(Do_Share_Screen.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = successDialog.getLayoutInflater();
        View content = inflater.inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(content);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView done     = successDialog.findViewById(R.id.txt_done);
        TextView msg      = successDialog.findViewById(R.id.txt_msg);
        TextView txtLabel = successDialog.findViewById(R.id.txt_label);
        ImageView txtIcon = successDialog.findViewById(R.id.img_icon);
        txtIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_share));
        msg.setText(message);
        txtLabel.setText("Do Shares");

        LinearLayout lineLayout   = successDialog.findViewById(R.id.llline);
        LinearLayout nativeLayout = successDialog.findViewById(R.id.llnative);
        // The dialog carries its own native ad, filled through the dialog's llline and llnative
        // views rather than the screen's.
        NativeAdManager.showFullNativeAd(this, nativeLayout, lineLayout);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
            }
        });

        successDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is handled entirely by
        // Header.exitActivity.
        Header.exitActivity(Do_Share_Screen.this);
    }

    // ── ShareTask ─────────────────────────────────────────────────────────────

    public class ShareTask extends AsyncTask<Void, Void, Void> {

        /**
         * Private, so only this activity creates tasks; an AsyncTask instance runs once, hence a
         * new one for every pass.
         */
        private ShareTask() {}

        @Override
        public void onPreExecute() {
            AppNavigator.showProgress(Do_Share_Screen.this);
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            // Jsoup's network call must run off the main thread, so the fetch lives here; any
            // exception is printed and leaves whatever fetchShareCount had set so far for
            // onPostExecute to judge.
            try {
                fetchShareCount(shareUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AppNavigator.hideProgress();

            // An empty count without a 404 means the page was not parsed; clearing shareStarted
            // makes the next resume reload the list instead of verifying.
            if (!hasError && shareCount.isEmpty()) {
                // The page could not be read -> the task is dropped
                shareStarted = false;
                Toast.makeText(Do_Share_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                shareItems.remove(shareIndex);
                showCurrentItem();
                return;
            }

            if (!hasError) {
                if (shareStarted) {
                    if (isVerifying) {
                        // Returned from the task URL -> decide if we should claim
                        shareStarted = false;
                        isVerifying  = false;

                        if (!largeCount) {
                            // The claim is made only when the fresh count differs as a string from
                            // the baseline, e.g. baseline 120 and now 121; an equal count drops
                            // the task unclaimed.
                            if (!shareCount.equals(AppNavigator.lastShareCount)) {
                                // Count changed -> claim
                                shareStarted = false;
                                AppNavigator.lastShareCount = shareCount;
                                // shareIndex is passed, so the entry removed after the claim is
                                // the one still shown.
                                claimCoins(shareIndex, hasError);
                            } else {
                                Toast.makeText(Do_Share_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                shareItems.remove(shareIndex);
                                showCurrentItem();
                            }
                        } else {
                            // Large count posts always auto-claim
                            claimCoins(shareIndex, hasError);
                        }
                    } else {
                        // Open the task URL
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
                    }
                } else {
                    Toast.makeText(Do_Share_Screen.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Page returned 404 -> claim with the error flag set
                shareStarted = false;
                // A 404 clears shareStarted and still sends a claim with the error flag true; this
                // also happens on the opening pass, in which case the URL is never opened.
                claimCoins(shareIndex, hasError);
            }
        }
    }
}
