package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a coin claim: status "true" when the coins were paid, coins is the user's new balance.
 */
public class ClaimResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("coins")
    private String coins;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getCoins() {
        return coins;
    }

    public String getMessage() {
        return message;
    }
}
