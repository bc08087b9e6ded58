package app123.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.device.setup.CallbackHolder;
import app.network.ApiRequest;
import app.receiver.notify.TopicNotificationHandler;

/**
 * Fires at the time PushManager.scheduleTopicAlarm set: fetches the onboarding notice whose key
 * the topic answer stored and shows it through TopicNotificationHandler.
 */
public class TopicAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String id = PreferenceManager.getDefaultSharedPreferences(context).getString("key_onboard_noti_id", null);
        if (id == null) {
            return;
        }
        ApiRequest request = new ApiRequest(context, new TopicNotificationHandler(this, context), 8);
        request.params.notificationId = id;
        if (request.canSend()) {
            request.params.execute(request.notificationUrl, new CallbackHolder(), request.postData);
        }
    }
}
