package app.campaign.listener;

import android.view.View;

import app.campaign.model.Campaign;
import app123.campaign.utils.CampaignAllActivity;

/**
 * A tap on a small image campaign opens the campaign.
 */
public class CampaignImageClickListener implements View.OnClickListener {

    public final CampaignAllActivity activity;
    public final Campaign campaign;

    public CampaignImageClickListener(CampaignAllActivity activity, Campaign campaign) {
        this.activity = activity;
        this.campaign = campaign;
    }

    @Override
    public void onClick(View v) {
        activity.campaignHelper.open(campaign);
    }
}
