/*
 * Handles the push server's reply to a registration request. The reply's JSON is read into a
 * DataItem, and its data field is decrypted with the shared PushManager's decoder. The plain text
 * then goes to that decoder's handleDecoded. A rejected request, or a reply that cannot be parsed
 * or decrypted, marks registration as not done.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config.ResponseDecoder;
import app.data.DataItem;
import app.network.ResponseListener;

public class GcmResponseListener implements ResponseListener {
    public final PushManager pushManager;

    public GcmResponseListener(PushManager pushManager2) {
        this.pushManager = pushManager2;
    }

    @Override
    public void onSuccess(Object response, int state, boolean isOffline) {
        PushManager pushManager2 = this.pushManager;
        ResponseDecoder responseDecoder = pushManager2.notifier;
        Context context = pushManager2.context;
        String text = response.toString();
        if (text != null) {
            DataItem item = responseDecoder.jsonConverter.fromJson(text, DataItem.class);
            System.out.println("parsing FCM data encrypt " + item.data);
            // Any exception from decryption or from handleDecoded lands in the catch below.
            try {
                String decrypted = new String(responseDecoder.crypto.decrypt(item.data));
                System.out.println("parsing FCM data decrypt value " + decrypted);
                responseDecoder.handleDecoded(context, decrypted);
            } catch (Exception e) {
                // This path writes the default preferences directly, while onFailure goes through
                // TopicPrefs.setRegistered instead.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("_gcm_registration_3", false);
                editor.commit();
            }
        }
    }

    @Override
    public void onFailure(String response, int state) {
        System.out.println("response GCM Failed receiver " + response);
        this.pushManager.topicPrefs.setRegistered(Boolean.FALSE);
    }
}
