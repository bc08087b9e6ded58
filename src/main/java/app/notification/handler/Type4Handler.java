package app.notification.handler;

import android.content.Context;

import app.notification.NotificationData;

/**
 * A deeplink (gcm_rateapp, gcm_moreapp, ...): opens Mapper_act_ud.
 */
public class Type4Handler extends NotificationHandler {
    @Override
    public void handle(Context context, NotificationData notification) {
        post(context, notification, deeplink(context, "deeplink", notification.value));
    }
}
