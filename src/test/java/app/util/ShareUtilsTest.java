package app.util;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import b.w.AppHelper;
import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private static TransferEntry entry(String peerName, long size) {
        TransferEntry entry = new TransferEntry();
        entry.peerName = peerName;
        entry.sizeBytes = size;
        entry.files = new ArrayList<>();
        return entry;
    }

    /** Entries whose peerName is the local user are sends; all others are receives. Sizes are stored x 100. */
    @Test
    public void transferTotalsSplitSentFromReceived() {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("AllBackupPreference", Context.MODE_PRIVATE).edit().putString("user_name", "Me").commit();
        TransferProfile bob = new TransferProfile();
        bob.name = "Bob";
        bob.historyByDate = new HashMap<>();
        bob.historyByDate.put("01-01-2026", new ArrayList<>(Arrays.asList(entry("Me", 153600), entry("Bob", 204800))));
        bob.historyByDate.put("02-01-2026", new ArrayList<>(Arrays.asList(entry("Me", 153600))));
        AppHelper.saveTransferProfile(ctx, bob, "Bob");

        assertArrayEquals(new String[] {"3.00 Kb", "2.00 Kb"}, ShareUtils.getTransferSizes(ctx));
    }
}
