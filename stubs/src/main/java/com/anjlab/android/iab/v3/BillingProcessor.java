// Stand-in for anjlab's Android In-App Billing v3 (2.x) BillingProcessor (the library and a store are not served
// here). It answers unpaid: initialize reports onBillingInitialized, and every purchase ends in
// onBillingError(ITEM_UNAVAILABLE). Only a test may make purchases answer paid, by calling setTestPurchaseAnswer;
// a purchase then reports onProductPurchased with that order id and token, and the product stays owned until
// consumePurchaseAsync consumes it. All callbacks arrive on the main looper; none arrive after release.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    /** Play Billing's response code for a product that cannot be bought. */
    private static final int ITEM_UNAVAILABLE = 4;

    private static String testOrderId;
    private static String testPurchaseToken;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> ownedProducts = new HashSet<>();
    private IBillingHandler handler;
    private boolean connecting;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        initialize();
    }

    /**
     * For tests only: after this call, purchases answer paid with the given order id and purchase token (a test
     * passes its own). Passing null for either makes them answer unpaid again, as they do by default.
     */
    public static void setTestPurchaseAnswer(String orderId, String purchaseToken) {
        testOrderId = orderId;
        testPurchaseToken = purchaseToken;
    }

    /** Connects to the (stand-in) store; a call while a connection is under way joins it. */
    public void initialize() {
        if (connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(() -> {
            connecting = false;
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean purchase(Activity activity, String productId) {
        final String orderId = testOrderId;
        final String purchaseToken = testPurchaseToken;
        mainHandler.post(() -> {
            if (handler == null) {
                return;
            }
            if (orderId == null || purchaseToken == null) {
                handler.onBillingError(ITEM_UNAVAILABLE,
                        new IllegalStateException("No store is reached in this build: " + productId + " was not bought"));
                return;
            }
            PurchaseData data = new PurchaseData();
            data.orderId = orderId;
            data.purchaseToken = purchaseToken;
            ownedProducts.add(productId);
            handler.onProductPurchased(productId, new PurchaseInfo(data));
        });
        return true;
    }

    public void consumePurchaseAsync(String productId, IPurchasesResponseListener listener) {
        mainHandler.post(() -> {
            if (handler == null || listener == null) {
                return;
            }
            if (ownedProducts.remove(productId)) {
                listener.onPurchasesSuccess();
            } else {
                listener.onPurchasesError();
            }
        });
    }

    public void release() {
        handler = null;
    }

    public interface IBillingHandler {

        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {

        void onPurchasesSuccess();

        void onPurchasesError();
    }
}
