/*
 * Outer response wrapper; data holds the encrypted text that CampaignManager decrypts.
 */
package app.campaign.model;

import com.google.gson.annotations.SerializedName;

public class EncryptedResponse {
    @SerializedName("data")
    public String data;

}
