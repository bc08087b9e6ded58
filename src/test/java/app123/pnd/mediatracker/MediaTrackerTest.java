package app123.pnd.mediatracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The new-media tracker notices a new picture and its notification opens the image landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // Ad texts set, and FileProvider's roots read again from this test's storage folder.
        CleanerTestSupport.reset();
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private File newFile(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[20]);
        }
        return f;
    }

    /** The media store answers with the given file as its newest row. */
    private void newest(Uri table, File file, String mime) {
        NewestRowStore.path = file.getPath();
        NewestRowStore.mime = mime;
        Robolectric.setupContentProvider(NewestRowStore.class, "media");
    }

    /** A media store whose every table holds one row: the newest file. */
    public static class NewestRowStore extends ContentProvider {
        static String path, mime;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
            cursor.addRow(new Object[]{path, mime});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void newImageNotifiesAndOpensImageLandingWithShareAndDelete() throws Exception {
        ServiceController<MediaTracker> controller = Robolectric.buildService(MediaTracker.class).create().startCommand(0, 1);
        File picture = newFile("DCIM/Camera", "p.jpg");
        newest(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture, "image/jpeg");
        controller.get().imageObserver.onChange(false);

        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(MediaTracker.CHANNEL_ID, n.getChannelId());
        assertEquals("p.jpg", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ImageLanding.class.getName(), open.getComponent().getClassName());

        ImageLanding landing = Robolectric.buildActivity(ImageLanding.class, open).setup().get();
        landing.shareButton.performClick();
        Intent send = shadowOf(landing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        landing.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(picture.exists());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void whatsAppAndOldFilesAreIgnored() throws Exception {
        ServiceController<MediaTracker> controller = Robolectric.buildService(MediaTracker.class).create().startCommand(0, 1);
        newest(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newFile("WhatsApp/Media/.Statuses", "s.jpg"), "image/jpeg");
        controller.get().imageObserver.onChange(false);
        File old = newFile("Music", "old.mp3");
        old.setLastModified(System.currentTimeMillis() - 60000);
        newest(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, old, "audio/mpeg");
        controller.get().audioObserver.onChange(false);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void newVideoOpensVideoLandingAndBootRestartsTheTracker() throws Exception {
        ServiceController<MediaTracker> controller = Robolectric.buildService(MediaTracker.class).create().startCommand(0, 1);
        File video = newFile("DCIM/Camera", "v.mp4");
        newest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, "video/mp4");
        controller.get().videoObserver.onChange(false);
        Intent open = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(VideoLanding.class.getName(), open.getComponent().getClassName());
        VideoLanding landing = Robolectric.buildActivity(VideoLanding.class, open).setup().get();
        landing.shareButton.performClick();
        Intent send = shadowOf(landing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        new BootReceive().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MediaTracker.class.getName(),
                shadowOf((android.app.Application) context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newAppNotifiesAndItsLandingLaunchesIt() throws Exception {
        new NewApplicationTracker().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Intent open = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(ApkLanding.class.getName(), open.getComponent().getClassName());
        assertEquals("com.example.game", open.getStringExtra("appPackage"));

        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage("com.example.game").addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName("com.example.game", "com.example.game.Main"));
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName("com.example.game", "com.example.game.Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        ApkLanding landing = Robolectric.buildActivity(ApkLanding.class, open).setup().get();
        landing.launchButton.performClick();
        assertEquals("com.example.game", shadowOf(landing).getNextStartedActivity().getComponent().getPackageName());
    }
}
