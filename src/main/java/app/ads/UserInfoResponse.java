package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * The get-user reply as the follow task reads it: the profile's following and like counts.
 */
public class UserInfoResponse {

    @SerializedName("status")
    public boolean status;
    @SerializedName("following_count")
    public String followingCount;
    @SerializedName("heart_count")
    public String heartCount;
    @SerializedName("message")
    public String message;
}
