// Stand-in for anjlab's Android In-App Billing v3 (2.x) PurchaseData (the library is not served here): the data
// of one purchase.
package com.anjlab.android.iab.v3;

public class PurchaseData {

    public String orderId;
    public String purchaseToken;
}
