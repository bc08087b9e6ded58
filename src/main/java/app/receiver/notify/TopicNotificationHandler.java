/*
 * Handles a successful response for the topic alarm receiver, the same way as the Firebase
 * handler. It parses the response text as a DataItem, decrypts its data field with Crypto, and
 * passes the text to a local callback. The callback reads NotificationData and sends status "0"
 * notifications to the handler for type1 to type5. Decrypt and decode errors are printed, and
 * nothing is shown.
 */
package app.receiver.notify;

import android.content.Context;

import app123.receiver.TopicAlarmReceiver;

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

public class TopicNotificationHandler implements ResponseListener {
    public final TopicAlarmReceiver receiver;
    public final Context context;

    /**
     * The receiver and context are stored once; onSuccess passes the context to whichever handler
     * is chosen.
     */
    public TopicNotificationHandler(TopicAlarmReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onFailure(String message, int code) {
        // Only the message is logged; the failure code is not used.
        System.out.println("response on notification ERROR " + message);
    }

    @Override
    public void onSuccess(Object bean, int code, boolean forDecryption) {
        final Crypto crypto = new Crypto();
        final Gson jsonConverter = new Gson();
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
                        // The comparison ignores case, so "Type1" and "type1" both choose
                        // Type1Handler. Any other value skips handling.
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
            // A parse error here is outside the try and is thrown to the caller.
            DataItem enity = jsonConverter.fromJson(response, DataItem.class);
            System.out.println("parsing Notification data encrypt " + enity.data);
            try {
                // The bytes are decoded with the platform default charset before JSON parsing.
                String value = new String(crypto.decrypt(enity.data));
                System.out.println("parsing Notification data decrypt value " + value);
                // Runs inside the try, so exceptions from parsing, a null status, or the handler
                // are caught and printed.
                callback.onDecoded(value);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
