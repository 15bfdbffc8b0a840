/*
 * Lists coin plans fetched from the server in a two-column grid and sells them through Google Play
 * billing, with this activity as the billing handler. onCreate builds the views, creates and
 * initializes the BillingProcessor, and loads plans only once permissions are granted. A tap by a
 * non-guest records the plan's coin count and product id and starts a purchase. Play then calls
 * onProductPurchased, which passes the token and order id to verifyPurchase. On a successful
 * server reply that method updates coins and ad-free state, shows the success dialog and consumes
 * the item. adFree and coinAmount carry state from the purchase into buildSuccessDialog.
 */
package com.selvivex.tikspopular.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.selvivex.tikspopular.CommanClass.ApiClient;
import com.selvivex.tikspopular.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.ads.AppNavigator;
import app.ads.ButtonStyler;
import common.CoinAdapter;
import common.CoinPlansResponse;
import retrofit2.Call;
import retrofit2.Callback;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import common.PurchaseResponse;
import app.ads.RecyclerItemClickListener;
import retrofit2.Response;
import app.ads.SpacingItemDecoration;
import androidx.appcompat.app.AppCompatActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements IBillingHandler so that the billing callbacks below (initialized, purchased, error)
 * arrive on this activity.
 */
public class Purchase_Screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Holds the server's list for the current grid. The adapter is built from this same list, so a
     * tapped adapter position indexes straight into it.
     */
    public List<CoinPlansResponse.CoinItem> coinItems;
    public BillingProcessor billingProcessor;
    public RecyclerView recyclerView;
    public TextView emptyLabel;
    public Header header;
    /**
     * Set only by verifyPurchase when a purchase turns ads off. It is read and cleared by
     * buildSuccessDialog to choose the success message.
     */
    public boolean adFree = false;
    /**
     * Static, and replaced on every buildSuccessDialog call. The Done listener reads the field
     * when it is clicked, so it dismisses whichever dialog is current at that moment.
     */
    public static Dialog successDialog;
    public LinearLayout adLineLayout, nativeAdLayout;

    /**
     * Set when a plan is tapped, so onBillingError can pass the same product id to
     * billingProcessor.consumePurchaseAsync on code 7. It stays empty until the first tap.
     */
    public String pendingProductId = "";
    /**
     * Set to "purchase" on each tap and otherwise only written to the log in onProductPurchased.
     */
    public String purchaseType = "";
    /**
     * Coins of the last tapped plan, as text, shown in the success message. It is null until the
     * first tap.
     */
    public String coinAmount;

    /**
     * Only onBillingInitialized() sets this, and nothing resets it. Until it is true, requestPurchase starts no
     * purchase.
     */
    private boolean billingReady = false;

    // ── API: Verify purchase after Google Play confirms it ────────
    private void verifyPurchase(String itemId, String token, String orderId) {
        // Runs after Play reports a purchase. The progress indicator stays up until one of the two
        // callbacks below hides it. The product id, token and order id go to the server together
        // with the fixed arguments 6 and "tiktok".
        AppNavigator.showProgress(this);
        ApiClient.getService()
                .purchaseCoins(AdConfig.getAccessToken(),AdConfig.getUserId(),itemId,token,orderId,6,"tiktok")
                .enqueue(new Callback<PurchaseResponse>() {
                    @Override
                    public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                        // A transport failure only hides the progress. No message is shown and no
                        // consume call is made on this path.
                        AppNavigator.hideProgress();
                    }

                    @Override
                    public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> res) {
                        AppNavigator.hideProgress();
                        if (res.isSuccessful()) {
                            // Only a user who was not ad-free is made ad-free for every screen,
                            // gets the ad rows hidden and the stored access token replaced from the
                            // response. An ad-free user keeps the stored token.
                            if (!AdConfig.isAdsDisabled()){
                                adFree = true;
                                AdConfig.setAdsDisabled(true);
                                adLineLayout.setVisibility(View.GONE);
                                nativeAdLayout.setVisibility(View.GONE);

                                AdConfig.saveAccessToken(res.body().getAccessToken());
                            }

                            // The new balance is taken from the server reply, not added locally.
                            // The header then reads it back from AdConfig so that both show the
                            // same value.
                            AdConfig.setCoins(String.valueOf(res.body().getCoins()));
                            header.coinsText.setText(AdConfig.getCoins());

                            // The dialog is shown before billingProcessor.consumePurchaseAsync runs with the same
                            // item id. Both of its listener callbacks are empty, so nothing reacts
                            // to its result.
                            showPurchaseSuccess(Purchase_Screen.this);
                            billingProcessor.consumePurchaseAsync(itemId, new BillingProcessor.IPurchasesResponseListener() {
                                @Override
                                public void onPurchasesSuccess() {
                                }

                                @Override
                                public void onPurchasesError() {
                                }
                            });

                        } else {
                            // Prefixing "" turns whatever res.message() returns, including null, into
                            // toast text.
                            Toast.makeText(Purchase_Screen.this, "" + res.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Fetches plans from the path "payment-coin/<userId>". A non-null list shows the grid. A null
     * list, an HTTP error or a failed request all show the empty label instead.
     */
    private void loadCoinPlans() {

        AppNavigator.showProgress(this);
        ApiClient.getService()
                .getCoinPlans("payment-coin/" + AdConfig.getUserId())
                .enqueue(new Callback<CoinPlansResponse>() {

                    @Override
                    public void onFailure(Call<CoinPlansResponse> call, Throwable t) {
                        AppNavigator.hideProgress();
                        // On a failed request the empty label replaces the grid. Every empty or
                        // failed path uses showFullNativeAd, while the filled path uses showNativeAd.
                        NativeAdManager.showFullNativeAd(Purchase_Screen.this,nativeAdLayout,adLineLayout);

                        emptyLabel.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call<CoinPlansResponse> call, Response<CoinPlansResponse> res) {
                        AppNavigator.hideProgress();
                        if (res.isSuccessful()) {
                            // A successful reply with a null items list is treated as empty. An
                            // empty but non-null list still takes the grid branch and shows an
                            // empty grid.
                            List<CoinPlansResponse.CoinItem> plans = res.body().getItems();
                            coinItems = new ArrayList<>();
                            coinItems = plans;
                            if (plans != null) {
                                NativeAdManager.showNativeAd(Purchase_Screen.this,nativeAdLayout,adLineLayout);

                                emptyLabel.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Passing coinItems, which is the same list object as plans, keeps
                                // adapter positions aligned with the lookups in onItemClick.
                                CoinAdapter adapter = new CoinAdapter(Purchase_Screen.this,coinItems);
                                recyclerView.setAdapter(adapter);
                            }else{
                                NativeAdManager.showFullNativeAd(Purchase_Screen.this,nativeAdLayout,adLineLayout);

                                emptyLabel.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            NativeAdManager.showFullNativeAd(Purchase_Screen.this,nativeAdLayout,adLineLayout);

                            emptyLabel.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // ── Purchase listener universal  ───────────────────────────
    @Override
    public void onProductPurchased(@NonNull String item_id, @Nullable PurchaseInfo details) {
        Log.e("onpurchase_item", " data item = " + item_id);
        Log.e("onpurchase_item", " purchase_type item = " + (purchaseType));
        // The Play purchase token and order id from details are forwarded so the server can check
        // the purchase.
        verifyPurchase(item_id, details.purchaseData.purchaseToken, details.purchaseData.orderId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // 7: item already owned
        if (errorCode == 7) {
            // Consuming the last tapped product clears the owned state so that the same plan can
            // be bought again. The user must tap again to retry.
            billingProcessor.consumePurchaseAsync(pendingProductId, new BillingProcessor.IPurchasesResponseListener() {
                @Override
                public void onPurchasesSuccess() {
                }

                @Override
                public void onPurchasesError() {
                }
            });

            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "Something went wrong, Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to Header.exitActivity instead of the default finish.
        Header.exitActivity(Purchase_Screen.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen setup runs before setContentView, ahead of any view lookup.
        AppNavigator.setupScreen(this);
        setContentView(R.layout.activity_purchase__screen);

        adLineLayout=findViewById(R.id.llline);
        nativeAdLayout=findViewById(R.id.llnative);


        header = findViewById(R.id.header_layout);
        emptyLabel = findViewById(R.id.txt_label);

        recyclerView = findViewById(R.id.rcy_purchase_coins);
        // Two columns, so plans fill the grid row by row: positions 0 and 1 form the first row, 2
        // and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);

        // Until a plan list loads, the screen shows the empty label and hides the grid.
        emptyLabel.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        int spacing = getResources().getDimensionPixelSize(R.dimen._7sdp);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));



        // initialize() is asynchronous. Purchases are blocked until onBillingInitialized sets
        // billingReady.
        billingProcessor = new BillingProcessor(this, AdConfig.getBillingKey(), this);
        billingProcessor.initialize();


        // Plans load only after permission is granted. A refusal closes this activity and the ones
        // below it in the task through finishAffinity.
        AppNavigator.checkPermissions(this, new AppNavigator.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    reloadCoinPlans(Purchase_Screen.this);
                } else {
                    finishAffinity();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Guests never reach billing. They see a secondary interstitial and are then sent
                // to the login screen.
                if (!AdConfig.isGuestUser())
                {
                    // For example, tapping the third cell gives position 2, so the coin count and
                    // product id both come from coinItems.get(2).
                    coinAmount = String.valueOf(coinItems.get(position).getCoins());
                    purchaseType = "purchase";
                    pendingProductId = coinItems.get(position).getProductId();
                    launchPurchase(Purchase_Screen.this,coinItems.get(position).getProductId());
                }else{
                    InterstitialManager.showInterstitialSecondary(Purchase_Screen.this, new InterstitialManager.DismissCallback() {
                        @Override
                        public void onDismiss(boolean actionTriggered) {
                            Intent intent = new Intent(Purchase_Screen.this, Login_Screen.class);
                            // The "Types" extra with the value "guest" tells Login_Screen how it
                            // was opened.
                            intent.putExtra("Types","guest");
                            startActivity(intent);
                        }
                    });
                }
            }
            @Override public void onItemLongClick(View view, int position) {}
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from release() are caught and printed so teardown continues after super.onDestroy.
        try {
            if (billingProcessor != null) {
                billingProcessor.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three static helpers below only forward to the matching instance method of the activity
     * they are given.
     */
    public static void reloadCoinPlans(Purchase_Screen activity) {
        activity.loadCoinPlans();
    }

    public static void launchPurchase(Purchase_Screen activity, String productId) {
        activity.requestPurchase(productId);
    }

    public static void showPurchaseSuccess(Purchase_Screen activity) {
        activity.buildSuccessDialog();
    }

    /**
     * Starts the Play purchase flow for the product id, but only after billing has reported that
     * it is initialized.
     */
    private void requestPurchase(String productId) {
        if (billingReady) {
            billingProcessor.purchase(this, productId);
        } else {
            // While billing is not ready, initialize() runs again and the user must tap again. The tap is
            // not queued.
            billingProcessor.initialize();
            Toast.makeText(this, "Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingInitialized() {
        billingReady = true;
    }

    private void buildSuccessDialog() {
        successDialog = new Dialog(this);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View rootView = successDialog.getLayoutInflater().inflate(R.layout.custom_success_dialog, null);
        successDialog.setContentView(rootView);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Neither the back button nor a touch outside closes the dialog, so the Done button is the
        // only way to dismiss it.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        TextView btnDone = successDialog.findViewById(R.id.txt_done);
        TextView txtLabel = successDialog.findViewById(R.id.txt_label);
        TextView txtMsg = successDialog.findViewById(R.id.txt_msg);
        ImageView imgIcon = successDialog.findViewById(R.id.img_icon);

        // Show native ad in success dialog
        LinearLayout lldnative = successDialog.findViewById(R.id.llnative);
        LinearLayout llline = successDialog.findViewById(R.id.llline);
        // The dialog has its own ad slot pair, found by id inside the dialog and filled with a
        // full native ad.
        NativeAdManager.showFullNativeAd(this,lldnative,llline);

        txtLabel.setText("Successfully");

        // Clearing the flag here means a later dialog without a new ad-free switch shows the plain
        // message.
        if (adFree) {
            adFree = false;
            txtMsg.setText("This Item is purchased successfully. Your " + coinAmount + " coins is added And Now Your app is ads free.");
            imgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        } else {
            txtMsg.setText("This Item is purchased successfully. Your " + coinAmount + " coins is added");
            imgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        }

        btnDone.setOnClickListener(v -> successDialog.dismiss());
        // Applies the same press styling used on buttons elsewhere in the app.
        ButtonStyler.style(btnDone).setScale(0, 0.75f);
        successDialog.show();
    }

}
