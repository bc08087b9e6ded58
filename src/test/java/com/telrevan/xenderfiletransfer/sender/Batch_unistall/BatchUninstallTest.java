package com.telrevan.xenderfiletransfer.sender.Batch_unistall;

import static com.telrevan.xenderfiletransfer.sender.all_acts.BackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BatchUninstallTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app.backup.BackupPreferences.instance = null;
        app.backup.AppCacheDbHelper.instance = null;
        install("com.example.alpha", "Alpha", 0, 0);
        install("com.example.beta", "Beta", 0, 4096);
        install("com.example.gamma", "Gamma", 0, 1024);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, 10);
    }

    /** Installs a launchable package whose APK (apkBytes long, none for 0) is a file in the app's files dir. */
    public static void install(String pkg, String label, int flags, int apkBytes) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        if (apkBytes > 0) {
            File apk = new File(context.getFilesDir(), pkg + ".apk");
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(new byte[apkBytes]);
            }
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        }
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private Batch_uninstall open() throws Exception {
        final Batch_uninstall activity = Robolectric.buildActivity(Batch_uninstall.class).setup().get();
        waitFor(() -> activity.adapter != null);
        RecyclerView list = activity.findViewById(R.id.batchList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return activity;
    }

    private void removed(String pkg) {
        shadowOf(context.getPackageManager()).removePackage(pkg);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uninstallAsksForEachSelectedAppInTurnAndReportsTheCount() throws Exception {
        Batch_uninstall activity = open();
        assertEquals(3, activity.apps.size());
        assertEquals("Alpha", activity.apps.get(0).label);
        RecyclerView list = activity.findViewById(R.id.batchList);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lay_bright_click).performClick();

        activity.findViewById(R.id.uninstall).performClick();
        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, first.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), first.getData());
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);
        removed("com.example.alpha");

        Intent second = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("package:com.example.gamma"), second.getData());
        removed("com.example.gamma");
        shadowOf(activity).receiveResult(second, Activity.RESULT_OK, null);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("2 Apps Uninstalled Successfully", shadowOf(done).getContentText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void threeSelectedAppsAreReportedOnlyAfterTheLastPrompt() throws Exception {
        Batch_uninstall activity = open();
        RecyclerView list = activity.findViewById(R.id.batchList);
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chk).performClick();
        }
        activity.findViewById(R.id.uninstall).performClick();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String pkg : new String[]{"com.example.alpha", "com.example.beta"}) {
            Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Uri.parse("package:" + pkg), prompt.getData());
            shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
            assertEquals("notifications after " + pkg, 0, shadowOf(nm).getAllNotifications().size());
            removed(pkg);
        }
        Intent third = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("package:com.example.gamma"), third.getData());
        removed("com.example.gamma");
        shadowOf(activity).receiveResult(third, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("3 Apps Uninstalled Successfully", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void sizeSortKeepsAppsWhoseApkSizeIsUnknown() throws Exception {
        Batch_uninstall activity = open();
        activity.findViewById(R.id.ivSort).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(5);
        assertEquals("Beta", activity.apps.get(0).label);
        assertEquals("Gamma", activity.apps.get(1).label);
        assertEquals("Alpha", activity.apps.get(2).label);
    }

    @Test
    public void searchFiltersTheListAndNothingSelectedAsksNothing() throws Exception {
        Batch_uninstall activity = open();
        activity.adapter.filter("gam");
        assertEquals(1, activity.apps.size());
        assertEquals(View.GONE, activity.findViewById(R.id.noApps).getVisibility());
        activity.adapter.filter("zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noApps).getVisibility());
        activity.findViewById(R.id.uninstall).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
