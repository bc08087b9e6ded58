package app.campaign;

import app.campaign.model.Campaign;
import app.campaign.model.Icon;

import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

import java.util.ArrayList;

/**
 * The splash screen's campaign callback: the first large campaign becomes the active one.
 */
public class CampaignLoadListener implements CampaignCallback {

    public final Splash_act activity;

    public CampaignLoadListener(Splash_act activity) {
        this.activity = activity;
    }

    @Override
    public void onLargeCampaigns(ArrayList<Campaign> largeCampaigns) {
        if (largeCampaigns != null && !largeCampaigns.isEmpty()) {
            CampaignManager.getInstance().activeCampaign = largeCampaigns.get(0);
        }
    }

    @Override
    public void onSmallCampaigns(ArrayList<Campaign> smallCampaigns) {
    }

    @Override
    public void onIcons(ArrayList<Icon> icons) {
    }
}
