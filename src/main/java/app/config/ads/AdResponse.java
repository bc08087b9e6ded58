package app.config.ads;

import com.google.gson.annotations.SerializedName;

/**
 * One in-house ad: "image" (imageUrl, opening clickUrl) or "html" shown in a web view.
 */
public class AdResponse {
    @SerializedName("type")
    public String type;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("click_url")
    public String clickUrl;
    @SerializedName("html")
    public String html;
}
