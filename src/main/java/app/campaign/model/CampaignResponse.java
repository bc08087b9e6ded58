/*
 * Decrypted campaign payload; parseCampaigns goes on only when message equals "success", ignoring
 * case.
 */
package app.campaign.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignResponse {

    @SerializedName("message")
    public String message;

    /**
     * Campaigns arrive under the JSON key response.
     */
    @SerializedName("response")
    public List<Campaign> campaigns = new ArrayList<Campaign>();

    @SerializedName("icons")
    public List<Icon> icons = new ArrayList<Icon>();

    @SerializedName("features")
    public Features features = new Features();

    @SerializedName("pageconfig")
    public List<PageConfig> pageConfigs = new ArrayList<PageConfig>();
}
