/*
 * Lists follower packages from the selection endpoint and lets a signed-in user spend coins on
 * one. onCreate sets up the list, and once permissions are granted fetchFollowerList keeps only
 * items of type 2 in followerItems and hands them to the adapter. A tap saves the row's quantity
 * and cost into fields. showConfirmDialog's yes button then reads those fields through
 * sendFollowerRequest. Guests are sent to login after an interstitial instead. The success dialog
 * ends the screen, going to the coin-earning screen for type "Purchase" and to the share screen
 * for anything else.
 */
package com.selvivex.tikspopular.Activity.Request_Screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.Activity.EarnCoinActivity.Earn_Coin_Screen;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.Activity.Login_Screen;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;

import common.ActionResponse;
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

public class Get_Follower_Request_Screen extends AppCompatActivity {

    public RecyclerView requestList;
    public Header header;
    public int selectedPosition = 0;
    /**
     * Quantity and cost of the last tapped row. They stay set until the next tap, and
     * sendFollowerRequest sends whatever they hold when "yes" is pressed.
     */
    public String selectedQuantity;
    public int userCoins, selectedCoins;
    /**
     * Null until the first successful fetch. The adapter is built from this same list, so a tapped
     * row's position indexes it directly.
     */
    public List<SelectionResponse.SelectionItem> followerItems;
    /**
     * Static, so these hold the most recently built dialog whichever instance of the screen
     * created it.
     */
    public static Dialog confirmDialog;

    public static Dialog successDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_get__follower__request__screen);

        ///ad code

        LinearLayout nativeAdLine = findViewById(R.id.llline);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        // Fills the screen's native ad container, with nativeAdLine passed as the ad's line view.
        NativeAdManager.showNativeAd(Get_Follower_Request_Screen.this, nativeAdLayout, nativeAdLine);

        header = findViewById(R.id.header_layout);
        requestList = findViewById(R.id.rcy_follower_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        requestList.setLayoutManager(mLayoutManager);
        requestList.setHasFixedSize(true);

        // The list is loaded only after permissions are granted. A refusal calls finishAffinity,
        // which closes this activity along with those beneath it in the task that share its
        // affinity.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    fetchFollowerList();
                } else {
                    finishAffinity();
                }
            }
        });

        // Row taps come from a touch listener on the RecyclerView rather than from the adapter, so
        // the position is the adapter position within followerItems.
        requestList.addOnItemTouchListener(new RecyclerItemClickListener(Get_Follower_Request_Screen.this, requestList,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Guests never reach the coin check. After the interstitial closes, login opens
                // with Types "skip", and this screen stays open beneath it.
                if (AdConfig.isGuestUser()) {
                    InterstitialManager.showInterstitialSecondary(Get_Follower_Request_Screen.this, new InterstitialManager.DismissCallback() {
                        @Override
                        public void onDismiss(boolean isSkip) {
                            Intent intent = new Intent(Get_Follower_Request_Screen.this, Login_Screen.class);
                            intent.putExtra("Types", "skip");
                            startActivity(intent);
                        }
                    });
                } else {
                    selectedPosition = position;
                    // Read at each pick, so a login at the gate or an order made meanwhile counts.
                    // AdConfig.getCoins() must hold a decimal integer string, or parseInt throws.
                    userCoins = Integer.parseInt(AdConfig.getCoins());
                    // Same rule as the balance: the item's coin string must parse as an integer.
                    selectedCoins = Integer.parseInt(followerItems.get(position).getCoins());
                    selectedQuantity = followerItems.get(position).getQuantity();
                    // Equal amounts are allowed. With userCoins 50, an item costing 50 goes on to
                    // confirmation, while one costing 60 gets the insufficient-coin message.
                    if (selectedCoins > userCoins){
                        // Type "Purchase" makes this dialog's Done button open the coin-earning
                        // screen.
                        showSuccessDialogFor(Get_Follower_Request_Screen.this, "You have not sufficient coin, please collect more coin", "Purchase");
                    }
                    else {
                        showConfirmDialogFor(Get_Follower_Request_Screen.this, "Are you sure want to get "+selectedQuantity + " followers?");
                    }
                }
            }
            @Override public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Back is handed to Header.exitActivity rather than the default finish.
        Header.exitActivity(Get_Follower_Request_Screen.this);
    }

    /**
     * Bottom-anchored, full-width, non-cancelable confirmation dialog. Only "yes" sends the
     * request, using the quantity and coins saved from the tapped row.
     */
    private void showConfirmDialog(String msg){
        confirmDialog = new Dialog(Get_Follower_Request_Screen.this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater = confirmDialog.getLayoutInflater();
        // requestFeature must come before setContentView below; Android throws if a window feature
        // is requested after content is added.
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogLayout = layoutInflater.inflate(R.layout.custom_alert_dialog, null);
        confirmDialog.setContentView(dialogLayout);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window window = confirmDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Fullscreen flags plus hidden navigation keep the system bars hidden while the dialog
        // covers the bottom of the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        TextView txt_label = confirmDialog.findViewById(R.id.txt_label);
        TextView txt_no = confirmDialog.findViewById(R.id.txt_no);
        TextView txt_yes = confirmDialog.findViewById(R.id.txt_yes);
        TextView txt_msg = confirmDialog.findViewById(R.id.txt_msg);
        ImageView img_icon = confirmDialog.findViewById(R.id.img_icon);
        img_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_followers));
        txt_msg.setText(msg);
        txt_label.setText("Follower Request");

        ///ad code
        LinearLayout nativeAdLine = confirmDialog.findViewById(R.id.llline);
        LinearLayout nativeAdLayout = confirmDialog.findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(Get_Follower_Request_Screen.this,nativeAdLayout, nativeAdLine);

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is asynchronous, so the dialog closes right away while the progress
                // indicator covers the call.
                sendFollowerRequest();
                confirmDialog.cancel();
            }

        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });
        ButtonStyler.style(txt_no, txt_yes).setScale(0, 0.75f);
        confirmDialog.show();
    }

    /**
     * The type string only picks where Done leads. Exactly "Purchase" goes to earning coins, and
     * any other value goes to the share screen. The value must not be null, since equals is called
     * on it.
     */
    private void showSuccessDialog(String msg, String type){
        successDialog = new Dialog(Get_Follower_Request_Screen.this);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater = successDialog.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(dialogLayout);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window window = successDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        TextView txt_done = successDialog.findViewById(R.id.txt_done);
        TextView txt_msg = successDialog.findViewById(R.id.txt_msg);
        TextView txt_label = successDialog.findViewById(R.id.txt_label);
        ImageView img_icon = successDialog.findViewById(R.id.img_icon);
        img_icon.setImageDrawable(getResources().getDrawable(R.drawable.img_followers));
        txt_msg.setText(msg);
        txt_label.setText("Follower Request");

        ///ad code
        LinearLayout nativeAdLine = successDialog.findViewById(R.id.llline);
        LinearLayout nativeAdLayout = successDialog.findViewById(R.id.llnative);
        NativeAdManager.showFullNativeAd(Get_Follower_Request_Screen.this,nativeAdLayout, nativeAdLine);

        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static reference is cleared after dismissing so it no longer points at a
                // closed dialog.
                successDialog.dismiss();
                successDialog = null;
                if (type.equals("Purchase")){
                    Intent in = new Intent(Get_Follower_Request_Screen.this, Earn_Coin_Screen.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(Get_Follower_Request_Screen.this, ShareApp_Screen.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        ButtonStyler.style(txt_done).setScale(0, 0.75f);
        successDialog.show();
    }

    /**
     * Static entry points that forward to the private methods for a given instance. Each runs on
     * that instance's fields and dialogs.
     */
    public static void showConfirmDialogFor(Get_Follower_Request_Screen activity, String msg) {
        activity.showConfirmDialog(msg);
    }

    public static void sendFollowerRequestFor(Get_Follower_Request_Screen activity) {
        activity.sendFollowerRequest();
    }

    public static void fetchFollowerListFor(Get_Follower_Request_Screen activity) {
        activity.fetchFollowerList();
    }

    public static void showSuccessDialogFor(Get_Follower_Request_Screen activity, String msg, String type) {
        activity.showSuccessDialog(msg, type);
    }

    /**
     * Shows progress, requests "selection/" plus the user id, and hides progress on every outcome
     * before handling it.
     */
    private void fetchFollowerList(){
        AppNavigator.showProgress(Get_Follower_Request_Screen.this);
        ApiClient.getService().getSelection("selection/"+AdConfig.getUserId()).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()){
                    List<SelectionResponse.SelectionItem> listData = response.body().getItems();
                    // The list is rebuilt from scratch on each successful fetch, so rows from an
                    // earlier load never remain.
                    followerItems = new ArrayList<>();
                    followerItems.clear();
                    for (int i = 0; i < listData.size(); i++){
                        // Only follower packages are kept. For items with types 1, 2, 2 and 3, the
                        // two type-2 items are kept in their original order.
                        if (response.body().getItems().get(i).getType() == 2){
                            followerItems.add(listData.get(i));
                        }
                    }
                    // The third argument is the item type, matching the filter above.
                    RequestAdapter adapter = new RequestAdapter(Get_Follower_Request_Screen.this, followerItems, 2);
                    requestList.setAdapter(adapter);
                } else {
                    // On a non-success HTTP status only a toast appears, and followerItems and the
                    // adapter stay as they were.
                    Toast.makeText(Get_Follower_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Get_Follower_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the user id, the saved quantity and the saved cost as a decimal string. The server
     * answers with a status string and, on success, the new balance.
     */
    private void sendFollowerRequest(){
        AppNavigator.showProgress(Get_Follower_Request_Screen.this);
        ApiClient.getService().requestFollowers(AdConfig.getUserId(), selectedQuantity, String.valueOf(selectedCoins)).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()){
                    // Success is the exact string "true". Any other status is treated as a
                    // refusal.
                    if (response.body().getData().getStatus().equals("true")){
                        // The balance comes from the server's reply rather than being computed
                        // here, and the header is then refreshed from the stored value.
                        AdConfig.setCoins(response.body().getData().getCoins());
                        header.coinsText.setText(AdConfig.getCoins());
                        showSuccessDialogFor(Get_Follower_Request_Screen.this, "Your follower requested process successfully", "success");
                    } else {
                        // A refusal shows the server's own message, but with type "success", so
                        // Done still leads to the share screen.
                        showSuccessDialogFor(Get_Follower_Request_Screen.this, response.body().getData().getMessage(), "success");
                    }
                } else {
                    Toast.makeText(Get_Follower_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Get_Follower_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
