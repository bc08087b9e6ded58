package app123.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.setup.CallbackHolder;
import app.network.ApiRequest;
import app.receiver.notify.FirebaseNotificationHandler;

/**
 * Started for a push that names a pending notification (extra "noti_id"): fetches it from the
 * push server and shows it through FirebaseNotificationHandler.
 */
public class FirebaseAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("noti_id");
        if (id == null) {
            return;
        }
        ApiRequest request = new ApiRequest(context, new FirebaseNotificationHandler(this, context), 8);
        request.params.notificationId = id;
        if (request.canSend()) {
            request.params.execute(request.notificationUrl, new CallbackHolder(), request.postData);
        }
    }
}
