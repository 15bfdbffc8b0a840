// Stand-in for anjlab's Android In-App Billing v3 (2.x) PurchaseInfo (the library is not served here): what
// onProductPurchased hands over for a purchase.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final PurchaseData purchaseData;

    public PurchaseInfo(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }
}
