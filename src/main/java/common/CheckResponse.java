package common;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the downloader's check.php: status "2" when the video is ready at download_url,
 * otherwise message says why not.
 */
public class CheckResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMessage() {
        return message;
    }
}
