package app.campaign;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.campaign.server.CampaignServerStub;
import app.config.AdsConfig;
import app.config.SettingsStore;
import app123.adshandler.FullPagePromo;
import app123.campaign.utils.CampaignAllActivity;


import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.push.PushServer;

/** Cross-promotion campaigns: the splash's request to the loopback stand-in, the parsed answer shown. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private final CampaignServerStub server = new CampaignServerStub();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CampaignManager.getInstance().campaignData = null;
        CampaignRequest.CAMPAIGN_URL = server.start(0).url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashRequestBringsCampaignsThatTheCampaignScreenShows() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Splash_act.class).setup();
        CampaignManager manager = CampaignManager.getInstance();
        for (int i = 0; i < 500 && manager.campaignData == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no campaigns from the stand-in", manager.campaignData);
        // the request carried the device info, encrypted (it used to be "{}")
        String uniqueId = PreferenceManager.getDefaultSharedPreferences(app).getString("key_unique_id", "NA");
        assertEquals(uniqueId, server.lastDeviceInfo.getString("unique_id"));
        assertEquals(1, manager.largeCampaigns.size());
        assertEquals(1, manager.smallCampaigns.size());
        assertEquals("DEEPLINK", manager.activeCampaign.type);
        assertTrue(new SettingsStore(app).getCampaignJson().contains("\"data\""));

        Intent open = new Intent(app, CampaignAllActivity.class).putExtra("_header", "More apps").putExtra("_footer", "Picked for you");
        CampaignAllActivity screen = Robolectric.buildActivity(CampaignAllActivity.class, open).setup().get();
        ViewGroup rows = screen.findViewById(R.id.campaignContainer);
        assertEquals(2, rows.getChildCount());
        // sorted by priority: the large deep-link banner first, then the text card
        assertEquals("Device " + uniqueId, ((TextView) rows.getChildAt(1).findViewById(R.id.footer)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.btn_campaign).performClick();
        assertEquals(server.url().replaceAll("/engine.*", "/offer"), shadowOf(screen).getNextStartedActivity().getDataString());
        rows.getChildAt(0).performClick();
        Intent deeplink = shadowOf(screen).getNextStartedActivity();
        assertEquals("junkfile", deeplink.getStringExtra("click_value"));
    }

    @Test
    public void fullPagePromoAsksForItsPlacementAndKeepsTheScreenWithoutAnAd() throws Exception {
        PushServer adServer = new PushServer();
        String pushUrl = AdsConfig.pushServerUrl;
        AdsConfig.pushServerUrl = adServer.start();
        try {
            FullPagePromo promo = Robolectric.buildActivity(FullPagePromo.class,
                    new Intent(app, FullPagePromo.class).putExtra("type", "cp_start")).setup().get();
            for (int i = 0; i < 500 && adServer.lastPath == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(adServer.lastPath.endsWith("/inhouse"));
            assertEquals("cp_start", adServer.lastRequest.get("placement").getAsString());
            assertEquals(View.GONE, promo.findViewById(R.id.webView).getVisibility());
            assertNull(promo.clickUrl);
            promo.findViewById(R.id.exit).performClick();
            assertTrue(promo.isFinishing());
        } finally {
            AdsConfig.pushServerUrl = pushUrl;
            adServer.stop();
        }
    }

    @Test
    public void aBadAnswerWithABadSavedCopyEndsInsteadOfRecursing() {
        CampaignManager manager = CampaignManager.getInstance();
        manager.preferences = new SettingsStore(app);
        manager.storage = new FileStore(app);
        manager.largeCampaigns = new ArrayList<>();
        manager.preferences.editor.putString("_json_campaign_e", "{\"data\":\"not-encrypted\"}").commit();
        new CampaignResponseHandler(manager).onSuccess("{\"data\":\"garbage\"}", 11, false);
        assertNull(manager.campaignData);
        assertEquals(2, manager.fallbackLevel);
    }
}
