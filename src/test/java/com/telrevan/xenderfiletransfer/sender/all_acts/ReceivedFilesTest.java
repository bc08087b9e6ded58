package com.telrevan.xenderfiletransfer.sender.all_acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import app.util.ShareUtils;

/**
 * Receive_data_act opens a received folder; Receive_file_act_use lists it by day,
 * opens a file, selects and shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedFilesTest {

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() {
        // the ad SDK reports its load errors to its server: any HTTP(S) goes to a closed loopback port
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        // ShareUtils keeps the storage root of the first test of the JVM; FileProvider must serve
        // the same root, so its cached roots are rebuilt from it
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ShareUtils.externalStorageDir));
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void openAFolderOpenAFileAndShareTheSelection() throws Exception {
        // only these two files in the folder (ShareUtils' root outlives a test)
        for (File old : ShareUtils.getShareDir("Documents").listFiles()) {
            old.delete();
        }
        for (String name : new String[]{"a.pdf", "b.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(ShareUtils.getShareDir("Documents"), name));
            out.write(new byte[]{7, 7});
            out.close();
        }
        Receive_data_act received = Robolectric.buildActivity(Receive_data_act.class).setup().get();
        received.findViewById(R.id.rl_received_documents).performClick();
        Intent folder = shadowOf(received).getNextStartedActivity();
        assertEquals(Receive_file_act_use.class.getName(), folder.getComponent().getClassName());
        assertEquals("Documents", folder.getStringExtra("folder"));

        final Receive_file_act_use files = Robolectric.buildActivity(Receive_file_act_use.class, folder).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (files.fileAdapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // one day header with both files
        assertEquals(1, files.groupedFiles.size());
        assertEquals(2, files.groupedFiles.get(0).size());

        row(files.fileList, 1).performClick();
        Intent open = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(files.groupedFiles.get(0).get(0).mediaPath.endsWith(".pdf") ? "application/pdf" : "text/plain", open.getType());

        row(files.fileList, 1).performLongClick();
        row(files.fileList, 2).performLongClick();
        assertTrue(files.isSelected(files.groupedFiles.get(0).get(1).mediaPath));
        assertEquals(View.VISIBLE, files.shareButton.getVisibility());
        files.shareButton.performClick();
        Intent share = shadowOf(files).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.telrevan.xenderfiletransfer.sender.provider", uris.get(0).getAuthority());
    }
}
