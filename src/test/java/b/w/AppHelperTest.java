package b.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The lock values AppHelper writes are the ones Base_act and Password_page_actad read from "prefs_share_it". */
    @Test
    public void lockValuesGoToTheFileTheLockScreensRead() {
        AppHelper.putBoolean(ctx, "PREF_SHOW_PASSWORD", true);
        AppHelper.putString(ctx, "PREF_SAVE_PASSWORD", "1234");
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("PREF_SHOW_PASSWORD", false));
        assertEquals("1234", prefs.getString("PREF_SAVE_PASSWORD", ""));
        assertEquals("1234", AppHelper.getString(ctx, "PREF_SAVE_PASSWORD", ""));
        assertEquals("none", AppHelper.getString(ctx, "PREF_SECURITY_ANSWER", "none"));
    }

    @Test
    public void savedProfilesComeBackAndUnreadableEntriesAreSkipped() {
        TransferEntry entry = new TransferEntry();
        entry.sizeBytes = 2048;
        entry.files = new ArrayList<>(Collections.singletonList("/sdcard/a.jpg"));
        TransferProfile profile = new TransferProfile();
        profile.name = "Bob";
        profile.historyByDate = new HashMap<>();
        profile.historyByDate.put("01-Jan-2026", new ArrayList<>(Collections.singletonList(entry)));
        AppHelper.saveTransferProfile(ctx, profile, "Bob");
        ctx.getSharedPreferences("prefs_share_it_transfer", Context.MODE_PRIVATE).edit().putString("Eve", "{broken").commit();

        List<TransferProfile> profiles = AppHelper.transferProfiles(ctx);
        assertEquals(1, profiles.size());
        assertEquals("Bob", profiles.get(0).name);
        assertEquals(2048, profiles.get(0).historyByDate.get("01-Jan-2026").get(0).sizeBytes);
    }
}
