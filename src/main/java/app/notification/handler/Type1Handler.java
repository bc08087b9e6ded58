package app.notification.handler;

import android.content.Context;

import app.notification.NotificationData;

/**
 * A plain message: opens the app through Fire_b.
 */
public class Type1Handler extends NotificationHandler {
    @Override
    public void handle(Context context, NotificationData notification) {
        post(context, notification, landing(context, "type1", notification.message));
    }
}
