package com.telrevan.xenderfiletransfer.sender.clean_export.p041ui;

import static com.telrevan.xenderfiletransfer.sender.all_acts.BackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.clean_export.Globel_acess;
import com.telrevan.xenderfiletransfer.sender.permit_app.Permission_act;

import junk.clean.CleanManager;
import junk.clean.FileTypeCleanCallback;
import junk.model.JunkItem;
import junk.task.CacheScanTask;
import junk.task.FileTypeScanTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private Context context;
    private File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        app.backup.BackupPreferences.instance = null;
        app.backup.AppCacheDbHelper.instance = null;
        root = Environment.getExternalStorageDirectory();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void cleanDeletesTheCheckedJunkFilesWritesTheCountAndNotifies() throws Exception {
        File apk = write(new File(root, "Download/old.apk"), 3000);
        File log = write(new File(root, "logs/app.log"), 1000);
        File tmp = write(new File(root, "a/b/x.tmp"), 500);
        File keep = write(new File(root, "notes.txt"), 100);
        Settings.Secure.putInt(context.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services",
                context.getPackageName() + "/" + Globel_acess.class.getName());

        ActivityController<Junk_clean_act_adu> controller = Robolectric.buildActivity(Junk_clean_act_adu.class).setup();
        final Junk_clean_act_adu activity = controller.get();
        waitFor(() -> activity.cleanButton.isEnabled());
        assertEquals(3000, activity.junkGroups.get(2).totalSize);
        assertEquals(1000, activity.junkGroups.get(4).totalSize);
        assertEquals(500, activity.junkGroups.get(3).totalSize);
        // the cache group unticked (its system call is skipped), the log group's box unticked and
        // ticked again: with the last tap a tick the clean also waits for the cache step
        for (int group : new int[]{1, 4, 4}) {
            activity.listAdapter.getGroupView(group, false, null, activity.findViewById(R.id.junk_list)).findViewById(R.id.btn_select).performClick();
        }
        assertTrue(activity.selectAllChecked);

        activity.cleanButton.performClick();
        waitFor(() -> activity.deleteFinished && activity.cleanRequested);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        assertTrue(activity.isFinishing());
        assertEquals(activity.junkSizeText, context.getSharedPreferences("AllBackupPreference", 0).getString("JUNKFILE_COUNT", null));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void uncheckedFilesSurviveTheClean() throws Exception {
        File apk = write(new File(root, "keep.apk"), 2000);
        File log = write(new File(root, "gone.log"), 10);
        Settings.Secure.putInt(context.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services",
                context.getPackageName() + "/" + Globel_acess.class.getName());
        final Junk_clean_act_adu activity = Robolectric.buildActivity(Junk_clean_act_adu.class).setup().get();
        waitFor(() -> activity.cleanButton.isEnabled());
        // untick the APK group's box
        android.view.View group = activity.listAdapter.getGroupView(2, false, null, activity.findViewById(R.id.junk_list));
        group.findViewById(R.id.btn_select).performClick();
        assertFalse(activity.junkGroups.get(2).items.get(0).checked);

        activity.cleanButton.performClick();
        waitFor(() -> activity.deleteFinished && activity.cleanRequested);
        assertTrue(apk.exists());
        assertFalse(log.exists());
    }

    @Test
    public void cleanWithoutTheAccessibilityServiceOpensItsSettingsInstead() throws Exception {
        final Junk_clean_act_adu activity = Robolectric.buildActivity(Junk_clean_act_adu.class).setup().get();
        waitFor(() -> activity.cleanButton.isEnabled());
        activity.cleanButton.performClick();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.cleanButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        android.content.Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(Permission_act.class.getName(), hint.getComponent().getClassName());

        // the hint screen closes itself once the service is switched on
        final Permission_act permission = Robolectric.buildActivity(Permission_act.class, hint).setup().get();
        assertEquals(context.getString(R.string.clean_permission_msg), permission.permissionTitleView.getText().toString());
        Settings.Secure.putString(context.getContentResolver(), "enabled_accessibility_services",
                context.getPackageName() + "/" + Globel_acess.class.getName());
        waitFor(() -> permission.permissionSwitch.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(permission.isFinishing());
    }

    @Test
    public void cacheScanStillCountsWhenASdCardHasAShortSerialId() throws Exception {
        StorageManager storage = context.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated", root, "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).setFsUuid(null).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("public:179,1", new File("/storage/1234-ABCD"), "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid("1234-ABCD").build());
        StorageStats stats = new StorageStats();
        stats.cacheBytes = 4096;
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, context.getPackageName(), Process.myUserHandle(), stats);
        final ArrayList<JunkItem> found = new ArrayList<>();
        new CacheScanTask(context, new junk.callback.ScanCallback() {
            public void onStart() {
            }

            public void onProgress(JunkItem ji) {
            }

            public void onFinish(ArrayList<JunkItem> items) {
                found.addAll(items);
            }
        }).doInBackground();
        assertEquals(1, found.size());
        assertEquals(4096, found.get(0).size);
    }

    @Test
    public void fileScanGroupsByExtensionAndTheCallbacksSumEveryGroup() throws Exception {
        write(new File(root, "one.apk"), 100);
        write(new File(root, "d/two.apk"), 50);
        write(new File(root, "x.temp"), 7);
        write(new File(root, "y.tmp"), 3);
        final ArrayList<JunkItem> found = new ArrayList<>();
        FileTypeScanTask task = new FileTypeScanTask(new junk.callback.ScanCallback() {
            public void onStart() {
            }

            public void onProgress(JunkItem ji) {
            }

            public void onFinish(ArrayList<JunkItem> items) {
                found.addAll(items);
            }
        });
        task.doInBackground();
        assertEquals(3, found.size());

        // .tmp and .temp are two scanned groups that land in the same category: both count.
        CleanManager manager = new CleanManager(context);
        new FileTypeCleanCallback(manager).onFinish(found);
        assertEquals(150, manager.categories.get(2).totalSize);
        assertEquals(10, manager.categories.get(3).totalSize);
        assertEquals(2, manager.categories.get(3).count);
    }
}
