/*
 * After boot, schedules a repeating broadcast to Noti_alarm_receiver every six hours unless all
 * four notification preferences are false. The first alarm fires six hours after boot, at the same
 * interval as the repeats.
 */
package com.telrevan.xenderfiletransfer.sender.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

/**
 *
 * this class handles re-starting our alarms when the system reboots
 *
 */
public class Boot_receiv extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editorz = sharedPrefs.edit();
            // Scheduling is skipped only when all four keys are stored as false; a missing key
            // counts as true.
            if (!sharedPrefs.getBoolean("high_junk", true)
                    && !sharedPrefs.getBoolean("high_cache", true)
                    && !sharedPrefs.getBoolean("img_dup_alert", true)
                    && !sharedPrefs.getBoolean("key_checked", true)) {

            }
            else {
                // Set up the notification alarm
                long timeLapse = AlarmManager.INTERVAL_HOUR * 6;

                // build alarm task, fired periodically
                Intent svr = new Intent(context, Noti_alarm_receiver.class);
                // The same target and request code 0 are used on each boot, so setting an alarm
                // with a matching PendingIntent replaces the earlier one.
                PendingIntent op = PendingIntent.getBroadcast(context, 0, svr, PendingIntent.FLAG_IMMUTABLE);

                // get AlarmManager and start it.
                AlarmManager mngr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (mngr != null) {
                    // 21600000 ms equals INTERVAL_HOUR * 6. RTC does not wake the device, so an
                    // alarm due while asleep is delivered on the next wake.
                    mngr.setRepeating(AlarmManager.RTC, (System.currentTimeMillis() + 21600000), timeLapse, op);
                }
            }
        }
    }
}
