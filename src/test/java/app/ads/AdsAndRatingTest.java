package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.BannerProvider;
import app.config.AppConfig2;
import app.crypto.Crypto;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndRatingTest {
    private final String textn2 = AppConfig2.textn2;
    private final String textk = AppConfig2.textk;

    @After
    public void restoreConfig() {
        AppConfig2.textn2 = textn2;
        AppConfig2.textk = textk;
    }

    private static String payload(String json) throws Exception {
        return "{\"data\":\"" + Crypto.encode(new Crypto().encrypt(json)) + "\"}";
    }

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void storedAdsResponseSetsTheGateAndScreensGetEmptyAdSlots() throws Exception {
        Activity activity = activity();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("_ads_response_3", payload("{\"textn2\":\"1\",\"textk\":\"0\",\"unknownKey\":\"x\"}")).commit();
        AdManager.getInstance().init(activity);
        assertEquals("1", AppConfig2.textn2);
        assertEquals("0", AppConfig2.textk);

        // textn2 "1" picks the banner; no network serves it, so the slot stays an empty view.
        View banner = BannerProvider.getInstance().getBannerView(activity);
        assertTrue(banner instanceof LinearLayout);
        assertEquals(0, ((LinearLayout) banner).getChildCount());
        LinearLayout slot = new LinearLayout(activity);
        AdManager.getInstance().addBannerAd(slot, activity);
        assertEquals(1, slot.getChildCount());
        AdManager.getInstance().showInterstitialAd(activity);
        AdManager.getInstance().showInterstitialLoad(activity);
        // no session holder exists: verify must not throw (screens call it in onDestroy)
        AdManager.getInstance().verify();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tamperedOrMissingAdsResponseKeepsTheConfig() throws Exception {
        Activity activity = activity();
        AppConfig2.textn2 = "";
        // a payload made with another key does not decrypt
        String key = Crypto.key;
        Crypto.key = "another key";
        String tampered = payload("{\"textn2\":\"1\"}");
        Crypto.key = key;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("_ads_response_3", tampered).commit();
        AdManager.getInstance().init(activity);
        assertEquals("", AppConfig2.textn2);
        // nothing stored: the default response carries no payload
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        AdManager.getInstance().init(activity);
        assertEquals("", AppConfig2.textn2);
    }

    private Intent clickThrough(String type, String value) {
        Intent intent = new Intent().putExtra("click_type", type).putExtra("click_value", value);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        new IntentClickHandler(AdManager.getInstance(), activity).run();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushClickExtrasOpenTheirTarget() {
        Intent rate = clickThrough("deeplink", "gcm_rateapp");
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), rate.getDataString());
        assertEquals("https://example.org/x", clickThrough("URL", "https://example.org/x").getDataString());
        // only http(s) links and known deeplinks open anything
        assertNull(clickThrough("url", "file:///sdcard/x"));
        assertNull(clickThrough("deeplink", "gcm_removeads"));
    }

    private Dialog rate(Activity activity, float stars) {
        new RatingHelper().handleTypeFive(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingBar1);
        View submit = dialog.findViewById(R.id.submitlinear);
        assertTrue(!submit.isEnabled());
        bar.setRating(stars);
        assertTrue(submit.isEnabled());
        submit.performClick();
        return dialog;
    }

    @Test
    public void highRatingOpensTheStorePageLowRatingDoesNot() {
        Activity activity = activity();
        Dialog dialog = rate(activity, 5);
        assertTrue(!dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(5, activity.getSharedPreferences("rating_pref", 0).getInt("rating", 0));

        rate(activity, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, activity.getSharedPreferences("rating_pref", 0).getInt("rating", 0));
    }
}
