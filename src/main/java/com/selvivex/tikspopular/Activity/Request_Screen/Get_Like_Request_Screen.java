/*
 * Lists like packages (items of type 1) and sends a signed-in user's pick either to a confirmation
 * screen or, for a placeholder row, to a watch-video screen. onResume refreshes the header balance
 * and, once permissions are granted, runs fetchLikeList. That method first resets the daily
 * availability flags when the day changes and then rebuilds the static likeItems list, adding a
 * null placeholder when the like bonus is available. A tap reads likeItems by position. When the
 * balance is too low, showSuccessDialog explains it and its Done button leads to the coin-earning
 * screen. Guests go to login after an interstitial.
 */
package com.selvivex.tikspopular.Activity.Request_Screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.Activity.EarnCoinActivity.Earn_Coin_Screen;
import com.selvivex.tikspopular.Activity.EarnCoinActivity.Watch_Video_Screen;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.Activity.Login_Screen;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ads.AppNavigator;
import app.ads.AdConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.ButtonStyler;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.ads.RecyclerItemClickListener;
import common.RequestAdapter;
import common.SelectionResponse;

public class Get_Like_Request_Screen extends AppCompatActivity {

    public RecyclerView requestList;
    public Header header;
    /**
     * Set on each tap and read again inside the interstitial callback. The confirmation intent
     * therefore gets the field values as they are when the ad is dismissed.
     */
    public int userCoins, itemCoins;
    /**
     * Counts the type-1 items added so far in the current fetch. fetchLikeList resets it, and the
     * placeholder is placed by comparing against it.
     */
    public int likeCount = 0;
    public String selectedQuantity;
    public static Dialog successDialog;
    /**
     * Static and null until the first successful fetch. It may hold one null entry, which marks
     * the watch-video row.
     */
    public static List<SelectionResponse.SelectionItem> likeItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_get__like__request__screen);

        ///ad code
        LinearLayout nativeAdLine = findViewById(R.id.llline);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        NativeAdManager.showNativeAd(Get_Like_Request_Screen.this,nativeAdLayout, nativeAdLine);

        requestList = findViewById(R.id.rcy_like_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        requestList.setLayoutManager(mLayoutManager);
        requestList.setHasFixedSize(true);

        // Positions come from the RecyclerView touch listener, so they index likeItems including
        // any placeholder slot.
        requestList.addOnItemTouchListener(new RecyclerItemClickListener(Get_Like_Request_Screen.this, requestList,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (AdConfig.isGuestUser()) {
                    InterstitialManager.showInterstitialSecondary(Get_Like_Request_Screen.this, new InterstitialManager.DismissCallback() {
                        @Override
                        public void onDismiss(boolean isSkip) {
                            Intent intent = new Intent(Get_Like_Request_Screen.this, Login_Screen.class);
                            intent.putExtra("Types", "skip");
                            startActivity(intent);
                        }
                    });
                } else {
                    // A null entry is the placeholder row, which skips the coin check and opens
                    // the watch-video screen.
                    if (likeItems.get(position) != null) {
                        // The balance as it is at the pick, after a login or an order elsewhere.
                        userCoins = Integer.parseInt(AdConfig.getCoins());
                        // The item's coin string must parse as an integer. Equal amounts pass the
                        // check below, so with 50 coins an item costing 50 goes on to
                        // confirmation.
                        itemCoins = Integer.parseInt(likeItems.get(position).getCoins());
                        selectedQuantity = likeItems.get(position).getQuantity();
                        if (itemCoins > userCoins) {
                            showSuccessDialogFor(Get_Like_Request_Screen.this, "You have not sufficient coin, please collect more coin");

                        } else {
                            // Enough coins: an interstitial runs first, and the confirmation
                            // screen opens only once it is dismissed, carrying cost, quantity,
                            // kind, payment mode and row position as extras.
                            InterstitialManager.showInterstitialSecondary(Get_Like_Request_Screen.this, new InterstitialManager.DismissCallback() {
                                @Override
                                public void onDismiss(boolean isSkip) {
                                    Intent intent = new Intent(Get_Like_Request_Screen.this, Confirm_Request_Screen.class);
                                    intent.putExtra("request_diamonds", itemCoins);
                                    intent.putExtra("request_like", selectedQuantity);
                                    intent.putExtra("type", "likes");
                                    intent.putExtra("request", "coin");
                                    // This is the index in likeItems, which counts the
                                    // placeholder. A row after the placeholder is therefore one
                                    // higher than its place among the server's items.
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // Opens the video screen with Screens "request" and type 1.
                        InterstitialManager.showInterstitialSecondary(Get_Like_Request_Screen.this, new InterstitialManager.DismissCallback() {
                            @Override
                            public void onDismiss(boolean isSkip) {
                                Intent in = new Intent(Get_Like_Request_Screen.this, Watch_Video_Screen.class);
                                in.putExtra("Screens", "request");
                                in.putExtra("type", 1);
                                startActivity(in);
                            }
                        });
                    }
                }
            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * The header balance and the list are reloaded on every resume, so returning from the
     * confirmation or video screen shows current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        header = findViewById(R.id.header_layout);
        header.coinsText.setText(AdConfig.getCoins());

        // Permission is checked again on each resume. A refusal calls finishAffinity, closing this
        // activity along with those beneath it in the task that share its affinity.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    fetchLikeList();
                } else {
                    finishAffinity();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Header.exitActivity(Get_Like_Request_Screen.this);
    }

    public static void fetchLikeListFor(Get_Like_Request_Screen activity) {
        activity.fetchLikeList();
    }

    public static void showSuccessDialogFor(Get_Like_Request_Screen activity, String msg) {
        activity.showSuccessDialog(msg);
    }

    private void fetchLikeList(){
        // Reset before every fetch so the placeholder position is computed fresh for each rebuilt
        // list.
        likeCount = 0;
        Date currentDate = Calendar.getInstance().getTime();
        String pattern = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        // Today's date as day-month-year text in the default locale, compared as a string with the
        // stored last date.
        String today = sdf.format(currentDate);
        // When the stored day differs from today, it is replaced and the like, follow and view
        // availability flags are all set back to true. This happens at most once per day string.
        if (!AdConfig.getLastDate().equals(today)) {
            AdConfig.setLastDate(today);
            AdConfig.setLikeAvailable(true);
            AdConfig.setFollowAvailable(true);
            AdConfig.setViewAvailable(true);
        }
        AppNavigator.showProgress(Get_Like_Request_Screen.this);
        ApiClient.getService().getSelection("selection/"+AdConfig.getUserId()).enqueue(new Callback<SelectionResponse>() {

            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()){
                    List<SelectionResponse.SelectionItem> listData = response.body().getItems();
                    // A new list replaces the static one on each successful fetch, so an earlier
                    // placeholder is never carried over.
                    likeItems = new ArrayList<>();
                    likeItems.clear();
                    for (int itemIndex = 0; itemIndex < listData.size(); itemIndex++) {
                        SelectionResponse.SelectionItem item = new SelectionResponse.SelectionItem();
                        String quantity = response.body().getItems().get(itemIndex).getQuantity();
                        String coins = response.body().getItems().get(itemIndex).getCoins();
                        // Only like packages enter the list, and they keep their server order.
                        if (response.body().getItems().get(itemIndex).getType() == 1) {
                            // a null entry marks the slot for the watch-video item
                            if (AdConfig.isLikeBonusAvailable()){
                                // The placeholder goes before the third like item. With the bonus
                                // available and like items A, B, C and D, the list becomes A, B,
                                // null, C, D. With two or fewer like items, no placeholder is
                                // added.
                                if (likeCount == 2) {
                                    likeItems.add(null);
                                }
                            }
                            likeCount++;
                            likeItems.add(listData.get(itemIndex));
                        }
                    }
                    // Type 1 tells the adapter these are like rows. The list passed may contain
                    // the null placeholder.
                    RequestAdapter adapter = new RequestAdapter(Get_Like_Request_Screen.this, likeItems, 1);
                    requestList.setAdapter(adapter);
                } else {
                    Toast.makeText(Get_Like_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Get_Like_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Non-cancelable dialog used for the insufficient-coin message. Done is the only way out.
     */
    private void showSuccessDialog(String msg){
        successDialog = new Dialog(Get_Like_Request_Screen.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater = successDialog.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(dialogLayout);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView txt_done = successDialog.findViewById(R.id.txt_done);
        TextView txt_msg = successDialog.findViewById(R.id.txt_msg);
        TextView txt_label = successDialog.findViewById(R.id.txt_label);
        ImageView img_icon = successDialog.findViewById(R.id.img_icon);
        img_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_like));
        txt_msg.setText(msg);
        txt_label.setText("Like Request");

        ///ad code
        LinearLayout nativeAdLine = successDialog.findViewById(R.id.llline);
        LinearLayout nativeAdLayout = successDialog.findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(Get_Like_Request_Screen.this,nativeAdLayout, nativeAdLine);

        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the static reference, then opens the coin-earning screen and finishes
                // this one.
                successDialog.dismiss();
                successDialog = null;
                Intent in = new Intent(Get_Like_Request_Screen.this, Earn_Coin_Screen.class);
                startActivity(in);
                finish();
            }
        });
        ButtonStyler.style(txt_done).setScale(0, 0.75f);
        successDialog.show();
    }

}
