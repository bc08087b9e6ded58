/*
 * Page configuration entry, appended to CampaignManager.pageConfigs when that list is set.
 */
package app.campaign.model;

import com.google.gson.annotations.SerializedName;

public class PageConfig {

    @SerializedName("pageId")
    public String pageId;

    @SerializedName("adConfig")
    public String adConfig;


}
