package app.config.ads;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer of the in-house ad server: status "success" with the ad to show.
 */
public class AdResult {
    @SerializedName("status")
    public String status;
    @SerializedName("ad")
    public AdResponse ad;
}
