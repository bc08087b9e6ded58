package app.notification.handler;

import android.content.Context;

import app.notification.NotificationData;

/**
 * A URL opened through Mapper_act_ud and the splash screen.
 */
public class Type5Handler extends NotificationHandler {
    @Override
    public void handle(Context context, NotificationData notification) {
        post(context, notification, deeplink(context, "url", notification.value));
    }
}
