package com.telrevan.xenderfiletransfer.sender.all_acts;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.backup.BackupPreferences;
import app.campaign.CampaignRequest;
import app.config.AppConfig2;

import b.w.AppHelper;

import com.app.share.activity.Device_his_act;
import com.app.share.activity.Receiver_act;
import com.app.whatsapp.cleaner.activity.activity.Main_cleaner;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;
import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;
import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/** Home: every entry of MainActivity opens its screen; start-up work; exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.queue = null;
        BackupPreferences.instance = null;
        CampaignRequest.CAMPAIGN_URL = "http://127.0.0.1:9/campaigns";
        BackupPreferences.getInstance(app).preferences.edit().putBoolean("is_profile_setup", true)
                .putString("user_name", "robin").putString("user.imagepath", "3").commit();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clearNextStartedActivities();
    }

    private String opens(int id) {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        return intent.getComponent().getClassName();
    }

    @Test
    public void everyEntryOpensItsScreen() {
        assertEquals(Send_act.class.getName(), opens(R.id.btn_send));
        assertEquals(Receiver_act.class.getName(), opens(R.id.btn_receive));
        assertEquals(Device_his_act.class.getName(), opens(R.id.rl_history));
        assertEquals(Receive_data_act.class.getName(), opens(R.id.rl_received));
        assertEquals(Junk_clean_act_adu.class.getName(), opens(R.id.iv_junk_cleaner));
        assertEquals(Main_cleaner.class.getName(), opens(R.id.iv_wa_cleaner));
        assertEquals(Duplicate_ima_act_not.class.getName(), opens(R.id.iv_photo_cleaner));
        assertEquals(Batch_uninstall.class.getName(), opens(R.id.iv_more_tools));
        assertEquals(Setting_act.class.getName(), opens(R.id.layoutSettings));
        assertEquals(Backup_act.class.getName(), opens(R.id.layoutAppBackup));
        assertEquals(Setting_act.class.getName(), opens(R.id.img_settings));
        assertEquals(Profi_act.class.getName(), opens(R.id.header_layout));
        assertEquals(Set_pass_recove_act.class.getName(), opens(R.id.layoutPasswordRecovery));
        assertEquals(Intent.ACTION_CHOOSER, shareAction());
    }

    private String shareAction() {
        main.findViewById(R.id.layoutShare).performClick();
        return shadowOf(main).getNextStartedActivity().getAction();
    }

    @Test
    public void startUpShowsTheProfileSchedulesTheAlarmAndTheTotals() {
        assertEquals("Robin", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, alarm.interval);
        assertEquals(Noti_alarm_receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String totals = ((TextView) main.findViewById(R.id.tv_data_transfer)).getText().toString();
        assertTrue(totals, totals.startsWith(main.getString(R.string.send) + " - "));
    }

    @Test
    public void pinSwitchNeedsASavedPinFirst() {
        SwitchCompat lock = main.findViewById(R.id.switchPassword);
        lock.performClick();
        assertFalse(lock.isChecked());
        assertEquals(Change_pass_act.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHelper.putString(app, "PREF_SAVE_PASSWORD", "4321");
        lock.performClick();
        assertTrue(app.getSharedPreferences("prefs_share_it", 0).getBoolean("PREF_SHOW_PASSWORD", false));
    }

    @Test
    public void returningWithTheLockOnAsksForThePin() {
        AppHelper.putString(app, "PREF_SAVE_PASSWORD", "1234");
        AppHelper.putBoolean(app, "PREF_SHOW_PASSWORD", true);
        AppConfig2.passwordCheckEnabled = true;
        controller.pause().stop().restart().start().resume();
        AppConfig2.passwordCheckEnabled = false;
        assertEquals(Password_page_actad.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitCloses() {
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }
}
