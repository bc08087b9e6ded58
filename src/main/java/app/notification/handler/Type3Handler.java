package app.notification.handler;

import android.content.Context;

import app.notification.NotificationData;

/**
 * A promo, "image url,link": Fire_b shows it in app_pmt.
 */
public class Type3Handler extends NotificationHandler {
    @Override
    public void handle(Context context, NotificationData notification) {
        post(context, notification, landing(context, "type3", notification.value));
    }
}
