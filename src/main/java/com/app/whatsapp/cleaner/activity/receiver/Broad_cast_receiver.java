/*
 * Runs the same scan-and-compare pass as the file-count receiver, but in bytes. On a broadcast it
 * clears the stored size, starts the chain of media scan steps and adds every reported size to the
 * stored sum. On the fifteenth report the sum is compared with the one saved by the previous pass.
 * Any growth is shown in a notification as a formatted size, and the current sum becomes the new
 * baseline. onReceive sets context, store and mTotalPendingScan, and the callbacks rely on them.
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
import app.format.ByteFormatter;
import app.gallery.util.SizeCountPrefs;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class Broad_cast_receiver extends BroadcastReceiver implements FileActionListener {
    public Context context;
    /**
     * Counts step reports in the current pass. It is set back to 0 once all fifteen have arrived.
     */
    public int mTotalPendingScan = 0;
    public SizeCountPrefs store;

    @Override
    public void onItemsCounted(int index, int count, long size) {
        this.mTotalPendingScan++;
        StringBuilder pendingLog = LogUtil.newBuilder("all pending total ");
        pendingLog.append(this.mTotalPendingScan);
        pendingLog.append(" ");
        pendingLog.append(size);
        System.out.println(pendingLog.toString());
        SizeCountPrefs sizeCountPrefs = this.store;
        // The sum is kept in a long, so byte totals beyond the int range still fit. commit saves
        // synchronously before the next report reads the value.
        long sizeCount = sizeCountPrefs.getSizeCount() + size;
        Editor editor = sizeCountPrefs.editor;
        editor.putLong("size_count", sizeCount);
        editor.commit();
        // every scan step has reported back
        if (this.mTotalPendingScan == 15) {
            // A saved baseline of 0 means there was no earlier pass, so nothing is announced.
            // Example: a baseline of 5,000,000 and a sum of 7,500,000 give 2,500,000 bytes to
            // announce; a smaller sum gives a negative value and no notification.
            if (this.store.getPrivateCount() != 0) {
                long addedSize = this.store.getSizeCount() - this.store.getPrivateCount();
                if (addedSize > 0) {
                    if (Boolean.valueOf(this.store.prefs.getBoolean("get_noti", true)).booleanValue()) {
                        showNotification(addedSize);
                    }
                }
            }
            SizeCountPrefs countPrefs = this.store;
            long currentSize = countPrefs.getSizeCount();
            Editor previousEditor = countPrefs.editor;
            // Saved under count_priv as the baseline for the next pass, even when nothing was
            // announced.
            previousEditor.putLong("count_priv", currentSize);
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
        editor.putLong("size_count", 0);
        editor.commit();
        // Built from the innermost call outward, like the file-count chain: the scan task is
        // wrapped with indices 15, then 1 through 13, and the outermost is started with
        // runStep(14). That covers all fifteen indices the callback waits for.
        LogUtil.nextSizeTask(13,
                LogUtil.nextSizeTask(12,
                LogUtil.nextSizeTask(11,
                LogUtil.nextSizeTask(10,
                LogUtil.nextSizeTask(9,
                LogUtil.nextSizeTask(8,
                LogUtil.nextSizeTask(7,
                LogUtil.nextSizeTask(6,
                LogUtil.nextSizeTask(5,
                LogUtil.nextSizeTask(4,
                LogUtil.nextSizeTask(3,
                LogUtil.nextSizeTask(2, LogUtil.nextSizeTask(1, LogUtil.nextSizeTask(15, new MediaScanTask(this), this), this), this), this),
                this), this), this), this), this), this), this), this), this), this).runStep(14);
    }

    private void showNotification(long size) {
        NotificationChannel notificationChannel;
        Context context = this.context;
        System.out.println("LocalHost 00003 ");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit();
        Intent intent = new Intent(context, Main_cleaner.class);
        PendingIntent settingsIntent = PendingIntent.getActivity(context, 0, new Intent(context, Setting_act.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        System.out.println("LocalHost 00004 ");
        intent.putExtra("isNotification", true);
        // The byte difference is passed to Main_cleaner as a long extra.
        intent.putExtra("latestFiles", size);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_total_size);
        remoteViews.setOnClickPendingIntent(R.id.setting, settingsIntent);
        // The period wording is chosen by _selected_pos, as for file counts. ByteFormatter turns
        // the size into readable text, and any value other than 0, 1 or 2 leaves the layout text
        // unchanged.
        if (defaultSharedPreferences.getInt("_selected_pos", 0) == 0) {
            remoteViews.setTextViewText(R.id.contentTitle, LogUtil.newBuilder("Today  ").append(ByteFormatter.formatBytes(size)).append(" Added to WhatsApp").toString());
        } else if (defaultSharedPreferences.getInt("_selected_pos", 0) == 1) {
            remoteViews.setTextViewText(R.id.contentTitle, LogUtil.newBuilder("This Week  ").append(ByteFormatter.formatBytes(size)).append(" Added to WhatsApp").toString());
        } else if (defaultSharedPreferences.getInt("_selected_pos", 0) == 2) {
            remoteViews.setTextViewText(R.id.contentTitle, LogUtil.newBuilder("This Month  ").append(ByteFormatter.formatBytes(size)).append(" Added to WhatsApp").toString());
        }
        String channelName = "WhatsAppStatus Downloader";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(context.getResources().getString(R.string.fcm_defaultSenderId), channelName, 3);
            notificationChannel.setDescription("WhatsAppStatus Downloader Notification");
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
        notification.contentIntent = contentIntent;
        // Id 10 differs from the file-count notification's id 0, so both can show at once, and
        // each new pass replaces only its own notification.
        notificationManager.notify(10, notification);
    }
}
