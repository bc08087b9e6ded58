/*
 * Holds the helpers used for push and topic registration, all built from one Context. It also
 * schedules a one-off alarm that later fires TopicAlarmReceiver. The response listeners read its
 * decoder, context, topic preferences and topicVersion. The delay it picks is kept in TopicPrefs.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.config.AdsConfig;
import app.config.ResponseDecoder;
import app.config.SettingsStore;
import app.topic.TopicPrefs;

import app123.receiver.TopicAlarmReceiver;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.ArrayList;
import java.util.Random;

public class PushManager {
    public AdsConfig adsConfig;
    public Context context;
    public ResponseDecoder notifier;
    public SettingsStore preferenceHelper;
    public InstallReferrerClient storage;
    public TopicPrefs topicPrefs;
    public ArrayList<String> topics;
    public String topicVersion;

    public PushManager(Context context2) {
        this.notifier = new ResponseDecoder();
        this.preferenceHelper = new SettingsStore(context2);
        this.adsConfig = new AdsConfig(context2);
        this.topicPrefs = new TopicPrefs(context2);
        this.context = context2;
        // A null context is rejected here, before the install referrer client is built.
        if (context2 == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.storage = InstallReferrerClient.newBuilder(context2).build();
    }

    public final void scheduleTopicAlarm(Context context2, int hours) {
        Random r = new Random();
        // random delay between one minute and the given number of hours
        int timeInMilli = r.nextInt((hours * 60 * 60 * 1000) - 60000) + 60000;
        this.topicPrefs.editor.putInt("key_fcm_random_onboard", timeInMilli);
        this.topicPrefs.editor.commit();
        System.out.println("response FCM topic setFCMAlarm " + timeInMilli);
        // The same request code and receiver intent give an equal PendingIntent on each call, so a
        // later schedule replaces the earlier alarm.
        PendingIntent intent = PendingIntent.getBroadcast(context2, 1, new Intent(context2, TopicAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context2.getSystemService("alarm");
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Type 1 is AlarmManager.RTC, a wall-clock time that does not wake the device,
                // matching the oldest branch.
                alarmManager.setExactAndAllowWhileIdle(1, System.currentTimeMillis() + ((long) timeInMilli), intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(1, System.currentTimeMillis() + ((long) timeInMilli), intent);
            } else {
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + ((long) timeInMilli), intent);
            }
        }
    }
}
