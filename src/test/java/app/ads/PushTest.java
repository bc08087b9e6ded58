package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.backup.BackupPreferences;
import app.config.AdsConfig;
import app.crypto.Crypto;
import app.device.setup.CallbackHolder;
import app.network.ApiRequest;
import app.receiver.notify.FirebaseNotificationHandler;
import app123.receiver.TopicAlarmReceiver;

import b.w.AppHelper;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.firebase.Fire_b;
import com.telrevan.xenderfiletransfer.sender.firebase.app_pmt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final PushServer server = new PushServer();
    private final String serverUrl = AdsConfig.pushServerUrl;
    private Application context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("key_unique_id", "dev-1").commit();
        AdsConfig.pushServerUrl = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        AdsConfig.pushServerUrl = serverUrl;
    }

    private void await(CallbackHolder holder) throws InterruptedException {
        for (int i = 0; i < 500 && holder.response == null && !holder.failed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer from the push stand-in", holder.response);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void awaitPrefs(String key) throws InterruptedException {
        for (int i = 0; i < 500 && !prefs.contains(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void homeStartRegistersThroughTheStandInAndTheNextStartDoesNot() throws Exception {
        BackupPreferences.instance = null;
        BackupPreferences.getInstance(context).preferences.edit().putBoolean("is_profile_setup", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitPrefs("_gcm_registration_3");
        assertEquals("dev-1", server.lastRequest.get("unique_id").getAsString());
        assertEquals("NA", server.lastRequest.get("gcm_id").getAsString());
        assertTrue(prefs.getBoolean("_gcm_registration_3", false));
        assertEquals("qshareallv4", prefs.getString("key_reg_app_3", ""));
        assertEquals(AppHelper.versionCode(context), String.valueOf(prefs.getInt("key_app_version_3", -1)));

        // registered for this app, system and device: the next start sends nothing
        server.lastRequest = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastRequest);
    }

    @Test
    public void refusedRegistrationIsNotStored() throws Exception {
        prefs.edit().remove("key_unique_id").commit();
        PushManager pushManager = new PushManager(context);
        CallbackHolder holder = new CallbackHolder();
        ApiRequest request = new ApiRequest(context, new GcmResponseListener(pushManager), 2);
        request.params.uniqueId = null;
        request.params.execute(request.gcmUrl, holder, request.postData);
        await(holder);
        assertFalse(prefs.getBoolean("_gcm_registration_3", true));
        assertFalse(prefs.contains("key_reg_app_3"));
    }

    @Test
    public void topicAnswerSchedulesTheOnboardingNoticeWhichTheAlarmFetchesAndShows() throws Exception {
        server.onboarding = "welcome#yes#2";
        server.notifications.put("welcome", "{\"status\":\"0\",\"type\":\"type1\",\"title\":\"Hi\",\"message\":\"Welcome\"}");
        PushManager pushManager = new PushManager(context);
        pushManager.topicVersion = "AV_1";
        CallbackHolder holder = new CallbackHolder();
        ApiRequest request = new ApiRequest(context, new TopicResponseListener(pushManager), 7);
        request.params.topics = new ArrayList<>(Arrays.asList("all", "AV_1"));
        request.params.execute(request.topicsUrl, holder, request.postData);
        await(holder);
        assertTrue(prefs.getBoolean("_register_all_topics", false));
        assertEquals("AV_1", prefs.getString("key_topic_app_ver", ""));
        assertEquals("welcome", prefs.getString("key_onboard_noti_id", ""));
        int delay = prefs.getInt("key_fcm_random_onboard", 0);
        assertTrue(delay >= 60000 && delay < 2 * 3600 * 1000);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // the alarm fires: the notice is fetched from the stand-in and posted
        new TopicAlarmReceiver().onReceive(context, new Intent());
        for (int i = 0; i < 500 && posted().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, posted().size());
        assertEquals("welcome", server.lastRequest.get("notification_id").getAsString());
        assertEquals("Hi", shadowOf(posted().get(0)).getContentTitle().toString());
    }

    private static String message(String json) throws Exception {
        return "{\"data\":\"" + Crypto.encode(new Crypto().encrypt(json)) + "\"}";
    }

    @Test
    public void eachMessageTypeIsPostedWithItsLandingScreen() throws Exception {
        FirebaseNotificationHandler handler = new FirebaseNotificationHandler(null, context);
        String[] values = {"hello", "https://example.org/page", "https://example.org/a.png,https://example.org/p", "gcm_rateapp", "https://example.org/u"};
        for (int i = 0; i < 5; i++) {
            handler.onSuccess(message("{\"status\":\"0\",\"type\":\"TYPE" + (i + 1) + "\",\"title\":\"t" + (i + 1)
                    + "\",\"message\":\"hello\",\"value\":\"" + values[i] + "\"}"), 8, false);
        }
        // status other than "0", an unknown type and a payload that does not decrypt post nothing
        handler.onSuccess(message("{\"status\":\"1\",\"type\":\"type1\"}"), 8, false);
        handler.onSuccess(message("{\"status\":\"0\",\"type\":\"type9\"}"), 8, false);
        handler.onSuccess("{\"data\":\"bm90IGVuY3J5cHRlZA==\"}", 8, false);
        List<Notification> all = posted();
        assertEquals(5, all.size());
        for (int i = 0; i < 5; i++) {
            Notification n = all.get(i);
            int type = Integer.parseInt(shadowOf(n).getContentTitle().toString().substring(1));
            Intent opened = shadowOf(n.contentIntent).getSavedIntent();
            if (type <= 3) {
                assertEquals("com.telrevan.xenderfiletransfer.sender.firebase.Fire_b", opened.getComponent().getClassName());
                assertEquals(values[type - 1], opened.getStringExtra("type" + type));
                if (type > 1) {
                    // the landing screen opens the link (type2) or the promo screen (type3)
                    Fire_b landing = Robolectric.buildActivity(Fire_b.class, opened).create().get();
                    Intent next = shadowOf(landing).getNextStartedActivity();
                    if (type == 2) {
                        assertEquals(values[1], next.getDataString());
                    } else {
                        assertEquals(app_pmt.class.getName(), next.getComponent().getClassName());
                        assertEquals(values[2], next.getStringExtra("text"));
                    }
                }
            } else {
                assertEquals(AdsConfig.ACTION_DEEPLINK, opened.getAction());
                assertEquals(type == 4 ? "deeplink" : "url", opened.getStringExtra("click_type"));
                assertEquals(values[type - 1], opened.getStringExtra("click_value"));
            }
        }
        assertEquals("push_messages", all.get(0).getChannelId());
    }
}
