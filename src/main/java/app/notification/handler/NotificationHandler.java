package app.notification.handler;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationData;

/**
 * Posts one kind of push message as a notification whose tap opens the intent the kind names.
 */
public abstract class NotificationHandler {
    public static final String CHANNEL_ID = "push_messages";
    public static int nextId = 7000;

    public abstract void handle(Context context, NotificationData notification);

    public void post(Context context, NotificationData notification, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = nextId++;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(notification.title)
                .setContentText(notification.message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /** The landing screen of the push messages, with the message's value under the type's name. */
    public Intent landing(Context context, String type, String value) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.telrevan.xenderfiletransfer.sender.firebase.Fire_b");
        intent.putExtra(type, value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The app's deeplink entry (Mapper_act_ud), as the cleaner notifications open it. */
    public Intent deeplink(Context context, String clickType, String value) {
        Intent intent = new Intent(app.config.AdsConfig.ACTION_DEEPLINK);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("click_type", clickType);
        intent.putExtra("click_value", value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
