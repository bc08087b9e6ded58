/*
 * When a broadcast arrives, resets a stored file count, starts a chain of media scan steps and
 * adds the count from each step's report to that stored total. When the fifteenth report arrives,
 * the total is compared with the one saved by the previous pass. If the total grew and
 * notifications are still on, the number of new files is shown in a notification. The current
 * total then becomes the baseline for the next pass, and the report counter is cleared. onReceive
 * sets context, store and mTotalPendingScan, and the callbacks use them, so onReceive must run
 * before any report comes in.
 */
package com.app.whatsapp.cleaner.activity.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.whatsapp.cleaner.activity.activity.Main_cleaner;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

import app.core.MediaScanTask;
import app.callback.FileActionListener;
import app.gallery.util.SizeCountPrefs;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class Alarm_manager extends BroadcastReceiver implements FileActionListener {
    public Context context;
    /**
     * Counts step reports since the last full pass. When it reaches 15 the pass ends and it goes
     * back to 0.
     */
    public int mTotalPendingScan = 0;
    public SizeCountPrefs store;

    /**
     * Only count is used here. index and size are ignored, so this receiver tracks numbers of
     * files, not bytes.
     */
    @Override
    public void onItemsCounted(int index, int count, long size) {
        this.mTotalPendingScan++;
        StringBuilder pendingLog = LogUtil.newBuilder("all pending ");
        pendingLog.append(this.mTotalPendingScan);
        System.out.println(pendingLog.toString());
        SizeCountPrefs sizeCountPrefs = this.store;
        // Adds this step's count to the store's total and writes the sum back with commit. commit
        // saves synchronously, so the next report reads the updated value.
        int totalCountSize = sizeCountPrefs.getTotalCountSize() + count;
        Editor editor = sizeCountPrefs.editor;
        editor.putInt("_total_count_size", totalCountSize);
        editor.commit();
        // every scan step has reported back
        if (this.mTotalPendingScan == 15) {
            // A previous total of 0 counts as no baseline, so the first pass only records the
            // total. Example: previous 120 and now 150 gives 30 new files to report; now 110 gives
            // a negative difference, and nothing is shown.
            if (this.store.getPreviousTotalCountSize() != 0) {
                int newFileCount = this.store.getTotalCountSize() - this.store.getPreviousTotalCountSize();
                if (newFileCount > 0) {
                    // Notifications stay on unless the get_noti preference has been saved as
                    // false.
                    if (Boolean.valueOf(this.store.prefs.getBoolean("get_noti", true)).booleanValue()) {
                        showNotification(newFileCount);
                    }
                }
            }
            // The current total is saved as the baseline whether or not a notification was shown.
            SizeCountPrefs countPrefs = this.store;
            int currentTotal = countPrefs.getTotalCountSize();
            Editor previousEditor = countPrefs.editor;
            previousEditor.putInt("_total_count_size_privious", currentTotal);
            previousEditor.commit();
            this.mTotalPendingScan = 0;
            System.out.println("all done ");
        }
    }

    @Override
    public void onFilesDeleted(ArrayList<File> files, int i, String text) {
    }

    @Override
    public void onSelectionChanged(int i) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.store = new SizeCountPrefs(context);
        SizeCountPrefs sizeCountPrefs = this.store;
        Editor editor = sizeCountPrefs.editor;
        editor.putInt("_total_count_size", 0);
        editor.commit();
        // The nested calls are evaluated from the innermost outward: a MediaScanTask is wrapped
        // with step indices 15, then 1 through 13, and runStep(14) is called on the outermost.
        // Together they name the fifteen indices 1 to 15, which matches the threshold of 15
        // checked in onItemsCounted.
        LogUtil.nextCountTask(13,
                LogUtil.nextCountTask(12,
                LogUtil.nextCountTask(11,
                LogUtil.nextCountTask(10,
                LogUtil.nextCountTask(9,
                LogUtil.nextCountTask(8,
                LogUtil.nextCountTask(7,
                LogUtil.nextCountTask(6,
                LogUtil.nextCountTask(5,
                LogUtil.nextCountTask(4,
                LogUtil.nextCountTask(3,
                LogUtil.nextCountTask(2, LogUtil.nextCountTask(1, LogUtil.nextCountTask(15, new MediaScanTask(this), this), this), this), this),
                this), this), this), this), this), this), this), this), this), this).runStep(14);
    }

    private void showNotification(int i) {
        NotificationChannel notificationChannel;
        Context context = this.context;
        System.out.println("LocalHost 00003 ");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit();
        // Tapping the notification body opens Main_cleaner with the new-file count in the
        // latestFiles extra.
        Intent intent = new Intent(context, Main_cleaner.class);
        PendingIntent settingsIntent = PendingIntent.getActivity(context, 0, new Intent(context, Setting_act.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        System.out.println("LocalHost 00004 ");
        intent.putExtra("isNotification", true);
        intent.putExtra("latestFiles", i);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        // The setting view inside the custom layout gets its own PendingIntent, which opens
        // Setting_act.
        remoteViews.setOnClickPendingIntent(R.id.setting, settingsIntent);
        // The _selected_pos preference picks the wording for the period: 0 for today, 1 for this
        // week, 2 for this month. Any other value leaves the layout's own title text.
        if (defaultSharedPreferences.getInt("_selected_pos", 0) == 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Today you received  ");
            stringBuilder.append(i);
            stringBuilder.append(" New Files");
            remoteViews.setTextViewText(R.id.contentTitle, stringBuilder.toString());
        } else if (defaultSharedPreferences.getInt("_selected_pos", 0) == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("This Week you received  ");
            stringBuilder.append(i);
            stringBuilder.append(" New Files");
            remoteViews.setTextViewText(R.id.contentTitle, stringBuilder.toString());
        } else if (defaultSharedPreferences.getInt("_selected_pos", 0) == 2) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("This Month you received  ");
            stringBuilder.append(i);
            stringBuilder.append(" New Files");
            remoteViews.setTextViewText(R.id.contentTitle, stringBuilder.toString());
        }
        String channelName = "WhatsAppStatus Downloader";
        String channelDescription = "WhatsAppStatus Downloader Notification";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel is needed. Its id comes from the fcm_defaultSenderId string
            // resource, and importance 3 is the default level. The builder below posts to the same
            // id.
            notificationChannel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), channelName, 3);
            notificationChannel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.fcm_defaultSenderId));
        builder.setAutoCancel(true);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setCustomContentView(remoteViews);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.wa_cleaner_noti);
        } else {
            builder.setSmallIcon(R.drawable.status_app_icon);
        }
        Notification notification = builder.build();
        // The tap action is set directly on the built notification, not through the builder.
        notification.contentIntent = contentIntent;
        // Because the id is fixed at 0, a later pass replaces this notification instead of adding
        // a second one.
        notificationManager.notify(0, notification);
    }
}
