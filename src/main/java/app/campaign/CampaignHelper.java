package app.campaign;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.campaign.model.Campaign;
import app.config.AdsConfig;

/**
 * Opens what a campaign points at: its URL in a browser, or, for a deep link, the app's own
 * screen through the deep-link entry (Mapper_act_ud).
 */
public class CampaignHelper {

    public final Activity activity;

    public CampaignHelper(Activity activity) {
        this.activity = activity;
    }

    public void open(Campaign campaign) {
        if (campaign == null || campaign.clickUrl == null || campaign.clickUrl.isEmpty()) {
            return;
        }
        Intent intent;
        if ("DEEPLINK".equalsIgnoreCase(campaign.type)) {
            intent = new Intent(AdsConfig.ACTION_DEEPLINK);
            intent.setPackage(activity.getPackageName());
            intent.addCategory(activity.getPackageName());
            intent.putExtra("click_type", "deeplink");
            intent.putExtra("click_value", campaign.clickUrl);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.clickUrl));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
