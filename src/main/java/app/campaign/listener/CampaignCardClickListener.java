package app.campaign.listener;

import android.view.View;

import app.campaign.model.Campaign;
import app123.campaign.utils.CampaignAllActivity;

/**
 * A tap on the card of a small text campaign opens the campaign.
 */
public class CampaignCardClickListener implements View.OnClickListener {

    public final CampaignAllActivity activity;
    public final Campaign campaign;

    public CampaignCardClickListener(CampaignAllActivity activity, Campaign campaign) {
        this.activity = activity;
        this.campaign = campaign;
    }

    @Override
    public void onClick(View v) {
        activity.campaignHelper.open(campaign);
    }
}
