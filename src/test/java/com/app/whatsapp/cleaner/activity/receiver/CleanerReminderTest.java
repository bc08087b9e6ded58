package com.app.whatsapp.cleaner.activity.receiver;

import static com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport.await;
import static com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport.waFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.whatsapp.cleaner.activity.activity.CleanerTestSupport;
import com.app.whatsapp.cleaner.activity.activity.Main_cleaner;
import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily count and weekly size reminders rescan WhatsApp and post their notification.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        CleanerTestSupport.reset();
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waFile("Media/WhatsApp Images", "a.jpg", 3000);
        waFile("Media/WhatsApp Video", "b.mp4", 2000);
    }

    private String title(Notification n) {
        FrameLayout parent = new FrameLayout(context);
        return ((TextView) n.contentView.apply(context, parent).findViewById(R.id.contentTitle)).getText().toString();
    }

    @Test
    public void dailyReminderCountsNewFilesAndOpensTheCleaner() throws Exception {
        prefs.edit().putInt("_total_count_size_privious", 1).putInt("_selected_pos", 0).commit();
        new Alarm_manager().onReceive(context, new Intent());
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);

        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Today you received  1 New Files", title(n));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Main_cleaner.class.getName(), open.getComponent().getClassName());
        // The current total is the next run's baseline.
        assertEquals(2, prefs.getInt("_total_count_size_privious", 0));
    }

    @Test
    public void weeklyReminderReportsTheAddedSize() throws Exception {
        prefs.edit().putLong("count_priv", 1000L).putInt("_selected_pos", 1).commit();
        new Broad_cast_receiver().onReceive(context, new Intent());
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);

        assertEquals("This Week  3 KB Added to WhatsApp", title(shadowOf(nm).getNotification(10)));
        assertEquals(5000L, prefs.getLong("count_priv", 0));
    }

    @Test
    public void noBaselineOrNotificationsOffPostsNothing() throws Exception {
        // First run: no baseline yet, only stored.
        Alarm_manager first = new Alarm_manager();
        first.onReceive(context, new Intent());
        await(() -> prefs.getInt("_total_count_size_privious", 0) == 2);
        // Switched off in the settings.
        prefs.edit().putBoolean("get_noti", false).putLong("count_priv", 1L).commit();
        new Broad_cast_receiver().onReceive(context, new Intent());
        await(() -> prefs.getLong("count_priv", 0) == 5000L);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
