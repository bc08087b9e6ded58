/*
 * Passes each request result into CampaignManager.handleResponse and first resets fallbackLevel,
 * so every new response starts a fresh fallback chain.
 */
package app.campaign;

public class CampaignResponseHandler implements CampaignListener {

    public final CampaignManager campaignManager;

    public CampaignResponseHandler(CampaignManager campaignManager) {
        this.campaignManager = campaignManager;
    }

    @Override
    public void onError(String volleyError, int type) {
        System.out.println("response campaign ERROR "+volleyError);
        // Without this reset, a level left over from an earlier response would block the saved and
        // bundled fallbacks.
        campaignManager.fallbackLevel = 0;
        // On error, the bundled value.txt is parsed directly.
        campaignManager.handleResponse(campaignManager.storage.readFile("value.txt"));

    }

    @Override
    public void onSuccess(Object itm, int type, boolean attachFab) {
        System.out.println("response campaign OK "+itm.toString());
        campaignManager.fallbackLevel = 0;
        campaignManager.handleResponse(itm.toString());
    }
}
