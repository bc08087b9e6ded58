package com.telrevan.xenderfiletransfer.sender.all_acts;

import static com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport.waFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport;

import app.core.tasks.FileItem;
import app.gallery.album.MediaListFragment;
import app.gallery.album.MediaTabsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The image and video viewers opened from the picker and the transfer history.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CleanerTestSupport.reset();
        CleanerTestSupport.picasso(context);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoFromThePickerShowsItsDateAndSharesAndDeletes() throws Exception {
        File video = waFile("Received", "clip.mp4", 64);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Send_act picker = Robolectric.buildActivity(Send_act.class).setup().get();
        picker.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        MediaListFragment videos = ((MediaTabsFragment) picker.pagerAdapter.getItem(3)).listFragment;
        FileItem item = SendPickerTest.item(video, 2);
        // the media store's date_modified, in seconds
        item.dateModified = 1600000000L;
        videos.adapter.updateItems(new ArrayList<>(Arrays.asList(item)));
        // the transfer screen's location-permission request
        while (shadowOf(picker).getNextStartedActivity() != null) ;
        SendPickerTest.row(videos.recyclerView, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(picker).getNextStartedActivity();
        Video_play player = Robolectric.buildActivity(Video_play.class, open).setup().get();
        assertEquals(Video_play.DATE_FORMAT.format(1600000000000L), player.dateView.getText().toString());

        player.shareButton.performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("clip.mp4", stream.getLastPathSegment());

        player.deleteButton.performClick();
        confirm();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void imageFromHistorySharesAndDeletes() throws Exception {
        File image = waFile("Received", "pic.jpg", 64);
        Ima_full viewer = Robolectric.buildActivity(Ima_full.class,
                new Intent(context, Ima_full.class).putExtra("fileuri", image.getPath())).setup().get();
        assertEquals("pic.jpg", viewer.textView_header.getText().toString());
        viewer.btShare.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.btDelete.performClick();
        confirm();
        assertFalse(image.exists());
        assertTrue(viewer.isFinishing());
    }
}
