/*
 * Turns a successful network response into a shown notification for the Firebase alarm receiver
 * path. The response text is parsed as a DataItem, and its data field is decrypted by Crypto. The
 * plain text goes to a local decode callback, which parses it as NotificationData and picks one of
 * five type handlers, running it with the stored context. Failures are only printed, and no
 * handler runs.
 */
package app.receiver.notify;

import android.content.Context;

import app123.receiver.FirebaseAlarmReceiver;

import app.config.ResponseDecoder;
import app.crypto.Crypto;
import app.data.DataItem;
import app.network.ResponseListener;
import app.notification.NotificationData;
import app.notification.handler.NotificationHandler;
import app.notification.handler.Type1Handler;
import app.notification.handler.Type2Handler;
import app.notification.handler.Type3Handler;
import app.notification.handler.Type4Handler;
import app.notification.handler.Type5Handler;

import com.google.gson.Gson;

public class FirebaseNotificationHandler implements ResponseListener {
    public final FirebaseAlarmReceiver receiver;
    public final Context context;

    /**
     * The context is kept because each chosen handler needs it to show the notification.
     */
    public FirebaseNotificationHandler(FirebaseAlarmReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onFailure(String message, int code) {
        System.out.println("response on notification ERROR " + message);
    }

    @Override
    public void onSuccess(Object bean, int code, boolean forDecryption) {
        final Crypto crypto = new Crypto();
        final Gson jsonConverter = new Gson();
        // Relies on the response object's string form being JSON; a null bean throws here, before
        // the null check below.
        String response = bean.toString();
        ResponseDecoder.Callback callback = new ResponseDecoder.Callback() {
            @Override
            public void onDecoded(String s) {
                NotificationHandler handler = null;
                NotificationData notification = new Gson().fromJson(s, NotificationData.class);
                // Only status "0" is shown, by the handler for its type
                if (notification.status.equalsIgnoreCase("0")) {
                    String type = notification.type;
                    if (type != null) {
                        // Type matching ignores case, so "TYPE3" chooses Type3Handler. A type
                        // outside type1 to type5 leaves the handler null, and nothing is shown.
                        if (type.equalsIgnoreCase("type1")) {
                            handler = new Type1Handler();
                        } else if (notification.type.equalsIgnoreCase("type2")) {
                            handler = new Type2Handler();
                        } else if (notification.type.equalsIgnoreCase("type3")) {
                            handler = new Type3Handler();
                        } else if (notification.type.equalsIgnoreCase("type4")) {
                            handler = new Type4Handler();
                        } else if (notification.type.equalsIgnoreCase("type5")) {
                            handler = new Type5Handler();
                        }
                        if (handler != null) {
                            handler.handle(context, notification);
                        }
                    }
                }
            }
        };

        if (response != null) {
            // This parse sits outside the try block, so malformed response JSON escapes from
            // onSuccess instead of being caught below.
            DataItem enity = jsonConverter.fromJson(response, DataItem.class);
            System.out.println("parsing Notification data encrypt " + enity.data);
            try {
                // The decrypted bytes become text using the platform's default charset, so the
                // server's encoding must match it.
                String value = new String(crypto.decrypt(enity.data));
                System.out.println("parsing Notification data decrypt value " + value);
                // The callback runs inside the try, so a failed NotificationData parse, a null
                // status, or an exception from a handler all end in the catch below.
                callback.onDecoded(value);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
