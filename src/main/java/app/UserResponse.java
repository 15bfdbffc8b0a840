package app;

import com.google.gson.annotations.SerializedName;

/**
 * The get-user reply as the like task reads it: whether the profile was found and its total
 * likes.
 */
public class UserResponse {

    @SerializedName("status")
    public boolean success;
    @SerializedName("heart_count")
    public String likes;
}
