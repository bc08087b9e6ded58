package app.campaign.device;

import com.google.gson.annotations.SerializedName;

/**
 * The campaign request body: {"data": the encrypted device info}.
 */
public class EncryptedPayload {
    @SerializedName("data")
    public String data;
}
