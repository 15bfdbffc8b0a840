package app.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a scratch card's ad click report.
 */
public class ReportResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
