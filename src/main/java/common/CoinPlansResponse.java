package common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The coin packs on sale, each a number of coins and its Play product id.
 */
public class CoinPlansResponse {

    @SerializedName("items")
    private List<CoinItem> items;

    public List<CoinItem> getItems() {
        return items;
    }

    public static class CoinItem {
        @SerializedName("coins")
        private String coins;
        @SerializedName("product_id")
        private String productId;

        public CoinItem() {
        }

        public String getCoins() {
            return coins;
        }

        public String getProductId() {
            return productId;
        }
    }
}
