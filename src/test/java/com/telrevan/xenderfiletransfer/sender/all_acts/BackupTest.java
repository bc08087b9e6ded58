package com.telrevan.xenderfiletransfer.sender.all_acts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;

import app.backup.ApkBackupFragment;
import app.backup.AppListFragment;
import app.backup.ScanInstalledTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private static final String PKG = "com.example.notes";
    private static final byte[] APK = "PK notes apk".getBytes();
    private Context context;
    private File archived;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app.backup.BackupPreferences.instance = null;
        app.backup.AppCacheDbHelper.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots of the first test's storage directory in a static cache
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File apk = new File(context.getFilesDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(APK);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 7;
        info.versionName = "7.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        archived = new File(Environment.getExternalStorageDirectory(), "SHAREall/Archived/Notes_V7.apk");
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(archived.getPath(), info);

        new ScanInstalledTask(context).start();
        waitFor(() -> context.getSharedPreferences("AllBackupPreference", 0).getBoolean("fetch_info", false));
    }

    /** Idles the main looper until the condition holds (15 s at most); the other screen tests use it too. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapOnAnInstalledAppBacksItUpToTheArchiveAndNotifies() throws Exception {
        Backup_act activity = Robolectric.buildActivity(Backup_act.class).setup().get();
        final AppListFragment installed = (AppListFragment) activity.pagerAdapter.getItem(0);
        waitFor(() -> installed.adapter.getItemCount() == 2);
        assertEquals("Notes", installed.adapter.getItem(0).appName);
        // the search box filters the shown tab by name as the user types
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("zzz", false);
        assertEquals(0, installed.adapter.getItemCount());
        assertEquals(View.VISIBLE, installed.emptyText.getVisibility());
        search.setQuery("not", false);
        assertEquals(1, installed.adapter.getItemCount());

        row(installed.recyclerView, 0).performClick();
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertArrayEquals(APK, Files.readAllBytes(archived.toPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the backed-up marker on the row, and the backup on the Archived tab
        assertEquals(View.VISIBLE, installed.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).getVisibility());
        final ApkBackupFragment backups = (ApkBackupFragment) activity.pagerAdapter.getItem(1);
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, backups.recyclerView.getChildCount());
    }

    @Test
    public void archivedApkCanBeSharedInstalledAndDeleted() throws Exception {
        archived.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(archived)) {
            out.write(APK);
        }
        Backup_act activity = Robolectric.buildActivity(Backup_act.class).setup().get();
        final ApkBackupFragment backups = (ApkBackupFragment) activity.pagerAdapter.getItem(1);
        waitFor(() -> backups.adapter.getItemCount() == 1);

        row(backups.recyclerView, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", streams.get(0).getScheme());
        assertEquals(context.getPackageName() + ".provider", streams.get(0).getAuthority());

        row(backups.recyclerView, 0).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        row(backups.recyclerView, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertFalse(archived.exists());
        assertEquals(View.VISIBLE, backups.emptyText.getVisibility());
        assertEquals(PKG, activity.backupApps.get(0).packageName);
    }

    @Test
    public void newBackupOnOpenMarksTheChosenAppsRow() throws Exception {
        File apk = new File(context.getFilesDir(), "zoo.apk");
        Files.write(apk.toPath(), APK);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.zoo";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Zoo";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        app.backup.AppCacheDbHelper.getInstance(context).insertApp(info);
        app.backup.SelectedAppHolder.instance.selected = app.backup.AppCacheDbHelper.getInstance(context).findApp(info.packageName);

        Backup_act activity = Robolectric.buildActivity(Backup_act.class,
                new Intent(context, Backup_act.class).putExtra("isNewBackup", true)).setup().get();
        final AppListFragment installed = (AppListFragment) activity.pagerAdapter.getItem(0);
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        int last = installed.adapter.getItemCount() - 1;
        assertEquals("Zoo", installed.adapter.getItem(last).appName);
        assertTrue("chosen app not marked", installed.adapter.getItem(last).selected);
        assertFalse("first row marked", installed.adapter.getItem(0).selected);
    }
}
