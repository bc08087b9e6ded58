/*
 * Callbacks that CampaignManager.parseCampaigns fires once campaigns are sorted by priority and
 * split into large and small, and once icons are sorted.
 */
package app.campaign;

import app.campaign.model.Campaign;
import app.campaign.model.Icon;

import java.util.ArrayList;

public interface CampaignCallback {
    void onLargeCampaigns(ArrayList<Campaign> largeCampaigns);
    void onSmallCampaigns(ArrayList<Campaign> smallCampaigns);
    void onIcons(ArrayList<Icon> icons);
}
