package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the rate reward: the user's new coin balance.
 */
public class RateCoinResponse {

    @SerializedName("coins")
    private String coins;

    public String getCoins() {
        return coins;
    }
}
