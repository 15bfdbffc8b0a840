/*
 * Shows the coin-priced request options of one kind and sends the user on to buy one. The intent
 * extra "type" sets mode, which picks the header, filters the items from the selection endpoint
 * and labels the coin dialog. Each onResume re-reads the coin balance and reloads requestItems,
 * the list the row-tap listener reads. A tap sends guests to Login_Screen and opens the coin
 * dialog when the price exceeds the balance. Otherwise it passes price, quantity and type to
 * Confirm_Request_Screen after an interstitial.
 */
package com.selvivex.tikspopular.Activity.Request_Screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivex.tikspopular.Activity.EarnCoinActivity.Earn_Coin_Screen;
import com.selvivex.tikspopular.Activity.Header;
import com.selvivex.tikspopular.Activity.Login_Screen;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.ads.RecyclerItemClickListener;
import common.RequestAdapter;
import common.SelectionResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the selection items of type 3 (intent extra "type" = "views") or 4 ("share"). Choosing an
 * affordable one opens Confirm_Request_Screen, as Get_Like_Request_Screen does for likes.
 */
public class Get_Request_Screen extends AppCompatActivity {

    public RecyclerView requestList;
    public Header header;
    public String requestType;
    public int mode;
    public List<SelectionResponse.SelectionItem> requestItems;
    /**
     * Static, so it is shared across instances and outlives this one; only the Done button sets it
     * back to null.
     */
    public static Dialog coinDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_get__like__request__screen);

        LinearLayout nativeAdLine = findViewById(R.id.llline);
        LinearLayout nativeAdLayout = findViewById(R.id.llnative);
        // The native ad is loaded once at creation, whether or not the list later loads.
        NativeAdManager.showNativeAd(Get_Request_Screen.this, nativeAdLayout, nativeAdLine);

        requestType = getIntent().getStringExtra("type");
        // Only the exact string "views" gives mode 3; "share" or any other value gives 4.
        mode = requestType.equals("views") ? 3 : 4;
        header = findViewById(R.id.header_layout);
        header.headerText.setText(mode == 3 ? "Get Views" : "Get Shares");

        requestList = findViewById(R.id.rcy_like_list);
        requestList.setLayoutManager(new LinearLayoutManager(this));
        requestList.setHasFixedSize(true);
        requestList.addOnItemTouchListener(new RecyclerItemClickListener(Get_Request_Screen.this, requestList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Read before the branches so both interstitial callbacks use the tapped item.
                SelectionResponse.SelectionItem item = requestItems.get(position);
                // The guest check comes first, so guests are sent to log in and never reach the
                // coin comparison.
                if (AdConfig.isGuestUser()) {
                    InterstitialManager.showInterstitialSecondary(Get_Request_Screen.this, isSkip -> {
                        Intent intent = new Intent(Get_Request_Screen.this, Login_Screen.class);
                        intent.putExtra("Types", "skip");
                        startActivity(intent);
                    });
                } else if (Integer.parseInt(item.getCoins()) > Integer.parseInt(AdConfig.getCoins())) {
                    // Prices and balance are strings compared as ints. An item costing "50"
                    // against a balance of "30" lands here, while an equal balance goes on to
                    // confirm.
                    showCoinDialog("You have not sufficient coin, please collect more coin");
                } else {
                    // Navigation waits for the interstitial's callback and ignores whether an ad
                    // was actually shown.
                    InterstitialManager.showInterstitialSecondary(Get_Request_Screen.this, isSkip -> {
                        Intent intent = new Intent(Get_Request_Screen.this, Confirm_Request_Screen.class);
                        // The price travels as an int and the quantity as getQuantity returns it.
                        intent.putExtra("request_diamonds", Integer.parseInt(item.getCoins()));
                        intent.putExtra("request_like", item.getQuantity());
                        intent.putExtra("type", requestType);
                        intent.putExtra("request", "coin");
                        startActivity(intent);
                    });
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the header re-reads the balance from AdConfig
        // after other screens spend or earn coins.
        header.coinsText.setText(AdConfig.getCoins());
        // The list is reloaded on each resume as well, not only at creation.
        fetchRequestList();
    }

    @Override
    public void onBackPressed() {
        Header.exitActivity(Get_Request_Screen.this);
    }

    private void fetchRequestList() {
        AppNavigator.showProgress(Get_Request_Screen.this);
        ApiClient.getService().getSelection("selection/" + AdConfig.getUserId()).enqueue(new Callback<SelectionResponse>() {
            @Override
            public void onResponse(Call<SelectionResponse> call, Response<SelectionResponse> response) {
                AppNavigator.hideProgress();
                if (response.isSuccessful()) {
                    requestItems = new ArrayList<>();
                    for (SelectionResponse.SelectionItem item : response.body().getItems()) {
                        // Keeps only the current kind. For example, item types 3, 4, 3 in views
                        // mode leave two items.
                        if (item.getType() == mode) {
                            requestItems.add(item);
                        }
                    }
                    // The adapter also receives mode, next to the filtered list that the tap
                    // listener indexes.
                    requestList.setAdapter(new RequestAdapter(Get_Request_Screen.this, requestItems, mode));
                } else {
                    // On an error status, any adapter from an earlier load stays in place.
                    Toast.makeText(Get_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SelectionResponse> call, Throwable t) {
                AppNavigator.hideProgress();
                Toast.makeText(Get_Request_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The insufficient-coin message. Done opens Earn_Coin_Screen and finishes this screen.
     */
    private void showCoinDialog(String msg) {
        coinDialog = new Dialog(Get_Request_Screen.this);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        coinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        coinDialog.setContentView(R.layout.custom_success_dialog);
        // Not cancelable, so Back and outside taps leave it open; Done is its only way out.
        coinDialog.setCancelable(false);
        coinDialog.<TextView>findViewById(R.id.txt_msg).setText(msg);
        coinDialog.<TextView>findViewById(R.id.txt_label).setText(mode == 3 ? "Views Request" : "Share Request");
        NativeAdManager.showFullNativeAd(Get_Request_Screen.this, coinDialog.findViewById(R.id.llnative), coinDialog.findViewById(R.id.llline));
        coinDialog.findViewById(R.id.txt_done).setOnClickListener(view -> {
            coinDialog.dismiss();
            coinDialog = null;
            startActivity(new Intent(Get_Request_Screen.this, Earn_Coin_Screen.class));
            finish();
        });
        coinDialog.show();
    }
}
