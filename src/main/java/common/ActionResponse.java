package common;

import com.google.gson.annotations.SerializedName;

import app.ads.ClaimResponse;

/**
 * Reply of a follower request: status, the new coin balance and a message under "data".
 */
public class ActionResponse {

    @SerializedName("data")
    private ClaimResponse data;

    public ClaimResponse getData() {
        return data;
    }
}
