package app.ads;

import android.content.Context;

import java.util.List;

/**
 * The user's share orders, in the same rows as the view orders.
 */
public class ShareOrderAdapter extends ViewOrderAdapter {

    public ShareOrderAdapter(Context context, List<ShareOrderResponse.Order> orders) {
        super(context, orders, "Shares");
    }
}
