package app.notification;

import com.google.gson.annotations.SerializedName;

/**
 * A push message as the server sends it (decrypted): status "0" means show it; type picks the
 * handler; value is the link, the promo ("image url,link") or the deeplink name.
 */
public class NotificationData {
    @SerializedName("status")
    public String status;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("value")
    public String value;
}
