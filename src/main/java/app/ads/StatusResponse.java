package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a survey claim: status "true" on success, coins is the user's new balance.
 */
public class StatusResponse {

    @SerializedName("status")
    public String status;
    @SerializedName("coins")
    public String coins;
}
