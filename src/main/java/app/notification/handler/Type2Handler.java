package app.notification.handler;

import android.content.Context;

import app.notification.NotificationData;

/**
 * A link: Fire_b opens the URL.
 */
public class Type2Handler extends NotificationHandler {
    @Override
    public void handle(Context context, NotificationData notification) {
        post(context, notification, landing(context, "type2", notification.value));
    }
}
