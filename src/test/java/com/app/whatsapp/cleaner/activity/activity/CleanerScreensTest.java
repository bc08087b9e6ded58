package com.app.whatsapp.cleaner.activity.activity;

import static com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport.await;
import static com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport.waFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.gallery.adapter.FileGridAdapter;
import app.gallery.util.SizeValue;

import com.app.whatsapp.cleaner.activity.receiver.Alarm_manager;
import com.telrevan.xenderfiletransfer.sender.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The WhatsApp cleaner screens, driven as a user does, on WhatsApp folders the tests make.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CleanerTestSupport.reset();
        CleanerTestSupport.picasso(context);
    }

    private static void clickPositive() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The dialog calls its listener through a message.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shadow media player plays only sources it knows. */
    private void playable(File video) {
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(context, Uri.parse(video.getPath())),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void scanShowsCategoriesAndDeletesTheSelectedOnesStatusIncluded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File image = waFile("Media/WhatsApp Images", "a.jpg", 2048);
        File status = waFile("Media/.Statuses", "s.jpg", 1024);
        File voice = waFile("Media/WhatsApp Voice Notes", "n.opus", 100);
        Main_cleaner cleaner = Robolectric.buildActivity(Main_cleaner.class).setup().get();
        await(() -> cleaner.imageFiles.size() == 1 && cleaner.statusFiles.size() == 1 && cleaner.voiceFiles.size() == 1);

        assertEquals("1 files | 2 KB", cleaner.imageDetailsText.getText().toString());
        // The header shows the number and, beside it, the unit.
        assertEquals(" KB", cleaner.fileMbText.getText().toString());

        cleaner.statusLayout.performLongClick();
        cleaner.imageLayout.performClick();
        assertEquals("2 selected", cleaner.selectedText.getText().toString());
        cleaner.findViewById(R.id.deleteFile).performClick();
        clickPositive();

        assertFalse(image.exists());
        assertFalse(status.exists());
        assertTrue(voice.exists());
    }

    @Test
    public void deletedCategoriesAreUncheckedForTheNextSelection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        waFile("Media/WhatsApp Images", "a.jpg", 2048);
        waFile("Media/.Statuses", "s.jpg", 1024);
        Main_cleaner cleaner = Robolectric.buildActivity(Main_cleaner.class).setup().get();
        await(() -> cleaner.imageFiles.size() == 1 && cleaner.statusFiles.size() == 1);

        cleaner.statusLayout.performLongClick();
        cleaner.imageLayout.performClick();
        cleaner.findViewById(R.id.deleteFile).performClick();
        clickPositive();

        assertTrue(cleaner.selectedCategories.isEmpty());
        assertFalse("image box still checked", cleaner.imageCheckBox.isChecked());
        assertFalse("status box still checked", cleaner.statusCheckBox.isChecked());
    }

    @Test
    public void firstStorageGrantSchedulesBothRemindersOnce() {
        Main_cleaner cleaner = Robolectric.buildActivity(Main_cleaner.class).setup().get();
        cleaner.onRequestPermissionsResult(199, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_download_launch", false));

        // A later grant in a new screen schedules nothing more.
        Main_cleaner again = Robolectric.buildActivity(Main_cleaner.class).setup().get();
        again.onRequestPermissionsResult(199, new String[0], new int[]{0, 0});
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // A denial asks again instead of scanning.
        again.onRequestPermissionsResult(199, new String[0], new int[]{0, -1});
        assertEquals("You Are Not Open The Permission",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void categoryRowsOpenTheirBrowserUnlessSelecting() {
        Main_cleaner cleaner = Robolectric.buildActivity(Main_cleaner.class).setup().get();
        shadowOf(cleaner).clearNextStartedActivities();
        cleaner.videoLayout.performClick();
        Intent grid = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(FIle_dis_grid.class.getName(), grid.getComponent().getClassName());
        assertEquals("Video", grid.getStringExtra("name"));
        cleaner.wallpaperLayout.performClick();
        assertEquals("WallPaper", shadowOf(cleaner).getNextStartedActivity().getStringExtra("name"));

        // In selection mode a tap toggles; the last one off ends selection mode.
        cleaner.voiceLayout.performLongClick();
        assertTrue(cleaner.selectionMode);
        cleaner.voiceLayout.performClick();
        assertFalse(cleaner.selectionMode);
        assertEquals(null, shadowOf(cleaner).getNextStartedActivity());
    }

    @Test
    public void statusBrowserSelectsSharesAndDeletes() throws Exception {
        File a = waFile("Media/.Statuses", "a.jpg", 10);
        File b = waFile("Media/.Statuses", "b.jpg", 10);
        ActivityController<File_dis_singl> controller = Robolectric.buildActivity(File_dis_singl.class,
                new Intent(context, File_dis_singl.class).putExtra("name", "Status")).create();
        File_dis_singl screen = controller.get();
        controller.start().resume().visible();
        await(() -> screen.adapter.getItemCount() == 2);
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 1200);

        grid.getChildAt(0).findViewById(R.id.rl).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.selectionMode);
        screen.adapter.selectAll();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (File shared : new File[]{a, b})
            assertTrue(streams.contains(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", shared)));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        clickPositive();
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(0, screen.adapter.getItemCount());
    }

    @Test
    public void sharingTwoSelectedStatusesSendsMultiple() throws Exception {
        waFile("Media/.Statuses", "a.jpg", 10);
        waFile("Media/.Statuses", "b.jpg", 10);
        File_dis_singl screen = Robolectric.buildActivity(File_dis_singl.class,
                new Intent(context, File_dis_singl.class).putExtra("name", "Status")).setup().get();
        await(() -> screen.adapter.getItemCount() == 2);
        RecyclerView grid = screen.findViewById(R.id.recycler_View);
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 1200);

        grid.getChildAt(0).findViewById(R.id.rl).performLongClick();
        grid.getChildAt(1).findViewById(R.id.rl).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, screen.adapter.selectedFiles.size());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** The colour an ImageView shows once Picasso has set its image (handed over in 200 ms batches). */
    static int shownColor(ImageView view) throws Exception {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("no image shown", view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageGridRefreshesOnTheDeleteEventAndOpensTheViewer() throws Exception {
        FIle_dis_grid screen = Robolectric.buildActivity(FIle_dis_grid.class,
                new Intent(context, FIle_dis_grid.class).putExtra("name", "Image")).setup().get();
        app.ui.media.ReceivedMediaFragment receivedTab = (app.ui.media.ReceivedMediaFragment) screen.pagerAdapter.getItem(0);
        app.ui.media.SentMediaFragment sentTab = (app.ui.media.SentMediaFragment) screen.pagerAdapter.getItem(1);
        assertEquals("Images", screen.toolbar.getTitle().toString());
        await(() -> receivedTab.emptyView.getVisibility() == View.VISIBLE);

        // A file arrives; the refresh a delete posts reloads the open tab.
        File received = waFile("Media/WhatsApp Images", "r.jpg", 10);
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 8, 8);
        ImageIO.write(red, "png", received);
        EventBus.getDefault().post(new SizeValue(8888L));
        await(() -> receivedTab.adapter.getItemCount() == 1);
        assertEquals(received, receivedTab.adapter.files.get(0));
        FileGridAdapter.ViewHolder cell = (FileGridAdapter.ViewHolder) receivedTab.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(Color.RED, shownColor(cell.thumbnail));

        receivedTab.onFileClicked(received, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Image_full.class.getName(), view.getComponent().getClassName());
        assertEquals("Imagereceived", view.getStringExtra("filename"));
        assertEquals(received.getPath(), view.getStringExtra("fileuri"));
        assertEquals(Color.RED, shownColor(Robolectric.buildActivity(Image_full.class, view).setup().get().imageView));
    }

    @Test
    public void gridDeleteReachesTheCleanerUnderneath() throws Exception {
        File image = waFile("Media/WhatsApp Images", "x.jpg", 10);
        FileGridAdapter adapter = new FileGridAdapter(context, null);
        adapter.setImages(new ArrayList<>(Arrays.asList(image)), "Image");
        adapter.selectAll();
        adapter.deleteSelected();
        assertFalse(image.exists());
        // The refresh stays for the screen that registers next.
        assertEquals(8888L, EventBus.getDefault().getStickyEvent(SizeValue.class).bytes);
    }

    @Test
    public void imageViewerNextThenShareAndDeleteActOnTheShownImage() throws Exception {
        File first = waFile("Media/WhatsApp Profile Photos", "1.jpg", 10);
        first.setLastModified(2000000000000L);
        File second = waFile("Media/WhatsApp Profile Photos", "2.jpg", 10);
        second.setLastModified(1000000000000L);
        Intent open = new Intent(context, Image_full.class).putExtra("fileuri", first.getPath())
                .putExtra("position", 0).putExtra("filename", "ProfilePic");
        Image_full viewer = Robolectric.buildActivity(Image_full.class, open).setup().get();
        await(() -> viewer.files.size() == 2);
        // The grid passes the tapped row's position in the same order.
        viewer.position = viewer.files.indexOf(first);
        if (viewer.position == 0) viewer.nextButton.performClick(); else viewer.previousButton.performClick();
        File other = second;
        assertEquals(other.getPath(), viewer.fileUri);

        viewer.shareButton.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", other), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.deleteButton.performClick();
        clickPositive();
        assertFalse(other.exists());
        assertTrue(first.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageViewerSharesTheShownFileThroughTheProvider() throws Exception {
        File shown = waFile("Media/WhatsApp Profile Photos", "p.jpg", 10);
        Intent open = new Intent(context, Image_full.class).putExtra("fileuri", shown.getPath())
                .putExtra("position", 0).putExtra("filename", "ProfilePic");
        Image_full viewer = Robolectric.buildActivity(Image_full.class, open).setup().get();

        viewer.shareButton.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoPlayerSharesAndDeletesItsVideo() throws Exception {
        File video = waFile("Media/WhatsApp Video", "v.mp4", 64);
        playable(video);
        Intent open = new Intent(context, Video_full_act.class).putExtra("video", video.getPath())
                .putExtra("boolean_videogallery", true).putExtra("timedate", String.valueOf(1600000000123L));
        ActivityController<Video_full_act> controller = Robolectric.buildActivity(Video_full_act.class, open).setup();
        Video_full_act player = controller.get();
        // The date is the file's time to the minute, not rounded through a float.
        assertEquals(Video_full_act.dateFormat.format(1600000000123L), player.dateView.getText().toString());

        player.shareLayout.performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        player.deleteLayout.performClick();
        clickPositive();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoStatusPostSendsAVideoToWhatsAppAndShowsTheTutorial() throws Exception {
        File video = waFile("Media/WhatsApp Video", "s.mp4", 64);
        playable(video);
        Video_full_act player = Robolectric.buildActivity(Video_full_act.class,
                new Intent(context, Video_full_act.class).putExtra("video", video.getPath())).setup().get();
        player.statusLayout.performClick();
        clickPositive();
        Intent post = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", post.getPackage());
        assertEquals("video/mp4", post.getType());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent tutorial = shadowOf(player).getNextStartedActivity();
        assertEquals(Tut_act.class.getName(), tutorial.getComponent().getClassName());

        Tut_act tut = Robolectric.buildActivity(Tut_act.class, tutorial).setup().get();
        tut.findViewById(R.id.rel_tran).performClick();
        assertTrue(tut.isFinishing());
    }

    @Test
    public void deletingInThePlayerKeepsTheReminderPeriod() throws Exception {
        File video = waFile("Media/WhatsApp Video", "k.mp4", 64);
        playable(video);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("_selected_pos", 1).commit();
        Video_full_act player = Robolectric.buildActivity(Video_full_act.class,
                new Intent(context, Video_full_act.class).putExtra("video", video.getPath())
                        .putExtra("boolean_videogallery", true)).setup().get();
        player.deleteLayout.performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("_selected_pos", 0));
    }
}
