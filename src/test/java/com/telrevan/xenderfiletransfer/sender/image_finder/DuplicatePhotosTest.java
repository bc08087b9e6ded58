package com.telrevan.xenderfiletransfer.sender.image_finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.BackupPreferences;
import app.duplicate.photos.ImageScanTask;
import app.gallery.adapter2.GalleryState;

import com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.image_finder.gallery.Galle_act;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The duplicate-photo finder: scan of DCIM, select best and delete, preview and share.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotosTest {

    private File a, b, c, d, e;

    /** A JPEG of side w (noise, so bigger sides give bigger files) with the EXIF DateTime given. */
    private static File photo(String folder, String name, int w, String dateTime) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(w);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < w; y++)
                image.setRGB(x, y, random.nextInt());
        File f = new File(dir, name);
        ImageIO.write(image, "jpg", f);
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
        exif.saveAttributes();
        return f;
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CleanerTestSupport.reset();
        // On a device the public folders lie in external storage, where FileProvider finds them.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        CleanerTestSupport.picasso(context);
        // Two bursts (3 s and 5 s apart) and one photo taken minutes later.
        a = photo("Camera", "a.jpg", 16, "2020:05:01 10:00:00");
        b = photo("Camera", "b.jpg", 40, "2020:05:01 10:00:03");
        c = photo("Camera", "c.jpg", 16, "2020:05:01 10:05:00");
        d = photo("Trip", "d.jpg", 16, "2020:06:01 08:00:00");
        e = photo("Trip", "e.jpg", 32, "2020:06:01 08:00:05");
    }

    private Duplicate_ima_act_not scan() throws InterruptedException {
        final Duplicate_ima_act_not activity = Robolectric.buildActivity(Duplicate_ima_act_not.class).setup().get();
        CleanerTestSupport.await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void findsBurstsOfEachFolder() throws Exception {
        Duplicate_ima_act_not activity = scan();

        assertEquals(2, activity.adapter.sections.size());
        for (ImageScanTask.Section section : activity.adapter.sections)
            assertEquals(2, section.photos.size());
        // Two headers and four photos; one photo of each burst is to be deleted.
        assertEquals(6, activity.adapter.getItemCount());
        assertEquals("2", activity.imageCountText.getText().toString());
        SharedPreferences prefs = BackupPreferences.getInstance(activity).preferences;
        assertEquals(5, prefs.getInt("JUNKPHOTO_COUNT", -1));
        assertEquals(2, prefs.getInt("DUPLICATEPHOTO_COUNT", -1));
    }

    @Test
    public void selectBestThenDeleteRemovesTheOthers() throws Exception {
        // The Trip burst becomes largest, smallest, middle: only the largest is kept.
        File f = photo("Trip", "f.jpg", 40, "2020:06:01 07:59:57");
        Duplicate_ima_act_not activity = scan();
        activity.findViewById(R.id.btn_clean).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The task ends on the main thread some time after its last delete; then the screen closes
        // 450 ms later.
        CleanerTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.isFinishing();
        });

        // The smaller photos of each burst are gone, the best one and the lone photo stay.
        assertFalse(a.exists());
        assertFalse(d.exists());
        assertFalse(e.exists());
        assertTrue(b.exists() && c.exists() && f.exists());
        assertTrue(activity.isFinishing());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(activity.getString(R.string.duplicate_photo_cleaned),
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void tappingAPhotoOpensTheGalleryAndSharesIt() throws Exception {
        Duplicate_ima_act_not activity = scan();
        RecyclerView list = activity.findViewById(R.id.junk_list);
        // Position 2 is the second photo of the first burst.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        holder.itemView.findViewById(R.id.image).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Galle_act.class.getName(), started.getComponent().getClassName());
        assertEquals(1, GalleryState.getInstance().selectedIndex);
        assertEquals(activity.adapter.sections.get(0).photos, GalleryState.getInstance().items);

        Activity gallery = Robolectric.buildActivity(Galle_act.class, started).setup().get();
        gallery.findViewById(R.id.fab_share).performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shown = new File(activity.adapter.sections.get(0).photos.get(1).path);
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", shown), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void manualSelectionDeletesOnlyCheckedPhotosOfASection() throws Exception {
        Duplicate_ima_act_not activity = scan();
        RecyclerView list = activity.findViewById(R.id.junk_list);
        // Closing the second section drops it and its selection without deleting its files.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.close_current_section).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.sections.size());
        assertEquals("1", activity.imageCountText.getText().toString());

        activity.findViewById(R.id.enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Manual mode starts with nothing selected: cleaning only asks for a selection.
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(activity.getString(R.string.select_images), ShadowToast.getTextOfLatestToast());
        ImageScanTask.Photo checked = activity.adapter.sections.get(0).photos.get(0);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick();
        assertEquals("1", activity.imageCountText.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_current_section).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(new File(checked.path).exists());
        int left = 0;
        for (File f : new File[]{a, b, c, d, e})
            if (f.exists()) left++;
        assertEquals(4, left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingASectionByHandTakesOnlyItsCheckedPhotosOffTheCount() throws Exception {
        Duplicate_ima_act_not activity = scan();
        RecyclerView list = activity.findViewById(R.id.junk_list);
        activity.findViewById(R.id.enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo checked by hand is the one the best-picture pass kept.
        int best = activity.adapter.sections.get(0).photos.get(0).keep ? 1 : 2;
        list.findViewHolderForAdapterPosition(best).itemView.findViewById(R.id.checkBox).performClick();
        assertEquals("1", activity.imageCountText.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.del_current_section).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.adapter.selectedCount);
        assertEquals(0, BackupPreferences.getInstance(activity).preferences.getInt("DUPLICATEPHOTO_COUNT", -1));
    }
}
