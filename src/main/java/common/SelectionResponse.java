package common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The request packages on offer: each a quantity, its price in coins and its type (1 likes,
 * 2 followers).
 */
public class SelectionResponse {

    @SerializedName("items")
    private List<SelectionItem> items;

    public List<SelectionItem> getItems() {
        return items;
    }

    public static class SelectionItem {
        /**
         * The quantity, e.g. "100".
         */
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("coins")
        private String coins;
        @SerializedName("type")
        private int type;

        public SelectionItem() {
        }

        public String getQuantity() {
            return quantity;
        }

        public String getCoins() {
            return coins;
        }

        public int getType() {
            return type;
        }
    }
}
