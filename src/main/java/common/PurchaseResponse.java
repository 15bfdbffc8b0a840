package common;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a verified purchase: the user's access token and new coin balance.
 */
public class PurchaseResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("coins")
    private String coins;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCoins() {
        return coins;
    }
}
