package com.telrevan.xenderfiletransfer.sender.noti_all;

import static com.telrevan.xenderfiletransfer.sender.all_acts.BackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Mapper_act_ud;
import com.telrevan.xenderfiletransfer.sender.receiver.Boot_receiv;

import app.update.request.NetworkUpdateChecker;
import app.update.server.StoreServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SmartNotificationsTest {
    private Context context;
    private SharedPreferences prefs;
    private NotificationManager nm;
    private StoreServerStub store;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app.backup.BackupPreferences.instance = null;
        app.backup.AppCacheDbHelper.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        store = new StoreServerStub().start();
        long now = System.currentTimeMillis();
        // due: the batch reminder and the junk check; not due: cache (API 26+ skips it) and photos
        prefs.edit().putString(NetworkUpdateChecker.KEY_STORE_PAGE_URL, store.storePageUrl())
                .putString(NetworkUpdateChecker.KEY_BACKEND_URL, store.backendUrl())
                .putLong("batch_last_uninstall", 1L).putLong("junk", 1L)
                .putLong("cache", now).putLong("image_duplicate", now).commit();
        context.getSharedPreferences("AllBackupPreference", 0).edit().putInt("BATCH_COUNT", 4).commit();
    }

    @After
    public void tearDown() throws Exception {
        store.stop();
    }

    private Notification posted(int id) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (shadowOf(nm).getNotification(id) == n) {
                return n;
            }
        }
        return null;
    }

    private void alarm() throws Exception {
        new Noti_alarm_receiver().onReceive(context, new Intent(context, Noti_alarm_receiver.class));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmPostsTheBatchAndJunkNotificationsAndStampsTheirTimes() throws Exception {
        alarm();
        waitFor(() -> posted(108) != null);
        assertNotNull(posted(114));
        assertTrue(prefs.getLong("junk", 0) > 1L);
        assertTrue(prefs.getLong("batch_last_uninstall", 0) > 1L);

        // a tap on the junk notification opens Mapper_act_ud with the deeplink extras
        PendingIntent tap = posted(108).contentIntent;
        assertTrue(shadowOf(tap).isImmutable());
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(new ComponentName(context, Mapper_act_ud.class), opened.getComponent());
        assertEquals("deeplink", opened.getStringExtra("click_type"));
        assertEquals("junkfile", opened.getStringExtra("click_value"));
    }

    @Test
    public void overnightDoNotDisturbWindowHoldsEveryNotification() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // started an hour ago, ends an hour before that tomorrow: an overnight window around now
        prefs.edit().putBoolean("_dnd_", true).putString("_start_time_", (hour + 23) % 24 + ":00")
                .putString("_end_time_", (hour + 22) % 24 + ":00").commit();
        alarm();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(1L, prefs.getLong("junk", 0));
    }

    @Test
    public void windowThatIsOverLetsTheAlarmThrough() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        prefs.edit().putBoolean("_dnd_", true).putString("_start_time_", (hour + 1) % 24 + ":00")
                .putString("_end_time_", (hour + 1) % 24 + ":30").commit();
        alarm();
        waitFor(() -> posted(114) != null);
    }

    @Test
    public void settingsSwitchesWriteThePreferencesTheAlarmReads() throws Exception {
        // the system's notification settings open the app's own through this intent
        Intent prefsIntent = new Intent(Intent.ACTION_MAIN).addCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)
                .setPackage(context.getPackageName());
        String screen = context.getPackageManager().resolveActivity(prefsIntent, 0).activityInfo.name;
        assertEquals(noti_settiung_act.class.getName(), screen);
        noti_settiung_act settings = Robolectric.buildActivity(noti_settiung_act.class, prefsIntent.setClassName(context, screen)).setup().get();
        assertTrue(settings.highJunkSwitch.isChecked());
        settings.highJunkSwitch.performClick();
        settings.highCacheSwitch.performClick();
        settings.duplicateImageSwitch.performClick();
        assertFalse(prefs.getBoolean("high_junk", true));
        assertFalse(prefs.getBoolean("high_cache", true));
        assertFalse(prefs.getBoolean("img_dup_alert", true));

        alarm();
        waitFor(() -> posted(114) != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted(108));
    }

    @Test
    public void dndScreenSavesTheWindowThatTheAlarmChecks() throws Exception {
        Dnd_act dnd = Robolectric.buildActivity(Dnd_act.class).setup().get();
        CompoundButton dndSwitch = dnd.findViewById(R.id.dndswitch);
        assertFalse(dndSwitch.isChecked());
        dndSwitch.performClick();
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        start.updateTime(23, 5);
        start.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        end.updateTime(7, 0);
        end.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        assertTrue(prefs.getBoolean("_dnd_", false));
        assertEquals("23:05", prefs.getString("_start_time_", null));
        assertEquals("7:00", prefs.getString("_end_time_", null));

        noti_settiung_act settings = Robolectric.buildActivity(noti_settiung_act.class).setup().get();
        assertEquals("23:05", settings.startTimeView.getText().toString());
    }

    @Test
    public void updateCheckAsksTheStorePageAndBackendThenNotifiesWithTheUpdateDeeplink() throws Exception {
        for (String pkg : new String[]{"com.example.one", "com.example.two", "com.example.three"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
            shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable(0xff336699));
        }
        store.pages.put("com.example.one", StoreServerStub.pageWithVersion("2.0"));
        store.pages.put("com.example.two", StoreServerStub.pageWithVersion("1.0"));
        store.pages.put("com.example.three", StoreServerStub.pageWithVersion("Varies with device"));
        store.versions.put("com.example.three", "1.1");
        prefs.edit().putLong("batch_last_uninstall", System.currentTimeMillis()).putLong("notification", 1L).commit();

        alarm();
        waitFor(() -> posted(1201) != null);
        assertEquals(1, store.backendRequests);
        // the second app is at the store's version; the backend names a newer one for the third
        assertEquals(java.util.Arrays.asList("com.example.one", "com.example.three"), new app.notify.AppSettings(context).restoreUpdateList());
        Intent opened = shadowOf(posted(1201).contentIntent).getSavedIntent();
        assertEquals("software_update", opened.getStringExtra("click_value"));
        assertTrue(opened.hasCategory(context.getPackageName()));
    }

    @Test
    public void aSingleAppWithAnUpdateIsStillNotified() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.one";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.one";
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon("com.example.one", new android.graphics.drawable.ColorDrawable(0xff336699));
        store.pages.put("com.example.one", StoreServerStub.pageWithVersion("2.0"));
        prefs.edit().putLong("batch_last_uninstall", System.currentTimeMillis()).putLong("notification", 1L).commit();

        alarm();
        waitFor(() -> prefs.getLong("notification", 0) > 1L);
        assertEquals(java.util.Arrays.asList("com.example.one"), new app.notify.AppSettings(context).restoreUpdateList());
        assertNotNull("update notification", posted(1201));
    }

    @Test
    public void closeButtonCancelsTheUpdateNotificationAndBootRestoresTheAlarm() {
        nm.notify(1201, new Notification());
        Intent close = new Intent("btn_action").putExtra("TYPE_4", 1201);
        new Notica_receive().onReceive(context, close);
        assertNull(shadowOf(nm).getNotification(1201));

        new Boot_receiv().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(6 * AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertEquals(new ComponentName(context, Noti_alarm_receiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
    }
}
