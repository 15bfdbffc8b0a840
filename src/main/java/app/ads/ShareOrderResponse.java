package app.ads;

/**
 * The user's share orders; same shape as the view orders.
 */
public class ShareOrderResponse extends ViewOrderResponse {
}
