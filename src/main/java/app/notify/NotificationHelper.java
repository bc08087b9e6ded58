/*
 * Posts notifications on one channel, created when needed, that open Mapper_act_ud with a deeplink
 * extra. showBatchNotification builds a custom RemoteViews layout under the fixed id 114, while
 * showNotification builds a plain one whose id comes from its click value. Both go through
 * deeplink for the tap intent and through createChannel before notifying, since from Android O a
 * notification on an unregistered channel is not shown.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Mapper_act_ud;

public class NotificationHelper {
    /**
     * Both kinds use this id, so they share one channel and its importance setting.
     */
    public String channelId = "910"; // The id of the channel.
    public String channelName = "ShareAll"; // The user-visible name of the channel.
    public String channelDescription = "ShareAll Notification";

    public void showBatchNotification(String text, String text2, String text3, Context ctx) {
        NotificationManager nm = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.notificationbatch_layout);

        contentView.setTextViewText(R.id.title, text);

        contentView.setTextViewText(R.id.title2, text2);
        contentView.setTextViewText(R.id.contentTitle, text3);

        // Request code 114 matches the notification id below, so a new batch notification replaces
        // the earlier one and its intent.
        PendingIntent intent = deeplink(ctx, 114, "batchuninstaller");

        createChannel(nm);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId);
        builder.setContentTitle(text);
        builder.setContentText(text2);
        builder.setContentText(text3);
        builder.setContent(contentView);
        builder.setContentIntent(intent);

        // From Lollipop on, the status bar icon uses the status_app_icon drawable, and older
        // versions get app_icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.status_app_icon);
        } else builder.setSmallIcon(R.drawable.app_icon);
        Notification notification = builder.build();
        notification.contentIntent = intent;
        // Flags are set on the built object: tapping removes the notification, and it plays the
        // default sound and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        nm.notify(114, notification);
    }

    public void show(Context ctx, String clickValue, String title, String text, boolean autoCancel) {
        showNotification(ctx, clickValue, title, text, autoCancel);
    }

    /**
     * Posts a plain notification that opens Mapper_act_ud with click_type "deeplink" and the given
     * click_value. Each click value has its own id, so a newer one replaces only its own kind.
     */
    public void showNotification(Context ctx, String clickValue, String title, String text, boolean autoCancel) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // String hash codes can be negative or collide, and two click values with the same hash
        // share one notification and one pending intent.
        int id = clickValue.hashCode();
        PendingIntent intent = deeplink(ctx, id, clickValue);
        createChannel(nm);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.status_app_icon);
        builder.setContentIntent(intent);
        builder.setAutoCancel(autoCancel);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        nm.notify(id, builder.build());
    }

    /** Opens Mapper_act_ud with click_type "deeplink" and the given click_value. */
    private PendingIntent deeplink(Context ctx, int requestCode, String clickValue) {
        Intent tempintent = new Intent(ctx, Mapper_act_ud.class);
        tempintent.setAction("android.intent.action.MAIN");
        tempintent.addCategory("android.intent.category.LAUNCHER");
        tempintent.putExtra("click_type", "deeplink");
        tempintent.putExtra("click_value", clickValue);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the tap carries the latest click_value, and FLAG_IMMUTABLE stops others
        // changing it.
        return PendingIntent.getActivity(ctx, requestCode, tempintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void createChannel(NotificationManager nm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing id again only updates its name and description, so calling
            // this before every notification is harmless.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription(channelDescription);
            nm.createNotificationChannel(mChannel);
        }
    }
}
