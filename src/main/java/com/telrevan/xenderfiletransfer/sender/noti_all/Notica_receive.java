/*
 * Handles the broadcast from the update notification's button. For the "btn_action" action, it
 * cancels the notification whose id is in the "TYPE_4" extra, and 0 is used when the extra is
 * missing.
 */
package com.telrevan.xenderfiletransfer.sender.noti_all;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Notica_receive extends BroadcastReceiver {
    public int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("NotificationActionReceiver.onReceive ");

        if (intent.getAction().equalsIgnoreCase("btn_action"))
        {
            notificationId = intent.getIntExtra("TYPE_4", 0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
    }
}
