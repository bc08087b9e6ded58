/*
 * Handles the reply to a topic registration. The reply's JSON is read into a DataItem, and its
 * data is decrypted and parsed as a TopicResult. A status of "0" marks all topics registered and
 * stores PushManager's topicVersion. Its payload may then ask for an onboarding alarm through
 * scheduleTopicAlarm. A failed request clears the registered flag, while a reply that cannot be
 * decrypted is only logged.
 */
package app.ads;

import app.config.ResponseDecoder;
import app.crypto.Crypto;
import app.data.DataItem;
import app.network.ResponseListener;
import app.topic.TopicPayload;
import app.topic.TopicPrefs;
import app.topic.TopicResult;

import com.google.gson.Gson;

public class TopicResponseListener implements ResponseListener {
    public final PushManager pushManager;

    public TopicResponseListener(PushManager pManager) {
        this.pushManager = pManager;
    }

    @Override
    public void onSuccess(Object response, int state, boolean isOffline) {
        System.out.println("response FCM topic " + response);
        Crypto crypto = new Crypto();
        Gson gson = new Gson();
        String text = response.toString();
        // The callback runs synchronously inside the try below, so exceptions it throws outside
        // its own try, such as from parsing the decrypted text, are logged there too.
        ResponseDecoder.Callback callback = new ResponseDecoder.Callback() {
            @Override
            public void onDecoded(String decData) {
                PushManager pushManager = TopicResponseListener.this.pushManager;
                TopicResult result = new Gson().fromJson(decData, TopicResult.class);
                if (result.status.equalsIgnoreCase("0")) {
                    TopicPrefs prefs = pushManager.topicPrefs;
                    prefs.editor.putBoolean("_register_all_topics", true);
                    prefs.editor.commit();
                    prefs.editor.putString("key_topic_app_ver", pushManager.topicVersion);
                    prefs.editor.commit();
                    TopicPayload payload = result.payload;
                    if (payload != null) {
                        try {
                            // payload format: key#show#hours
                            if (payload.data != null && payload.data.contains("#")) {
                                // For "welcome#yes#6" the key "welcome" is stored and an alarm is
                                // set within six hours. "a#yes" throws at str[2] before anything
                                // is stored. "a#yes#x" stores the key and then fails in parseInt,
                                // so no alarm is set.
                                String[] str = result.payload.data.split("#");
                                String key = str[0];
                                String show = str[1];
                                String timer = str[2];
                                // Any value but "yes", ignoring case, leaves the stored key and
                                // the alarm untouched.
                                if (show != null && show.equalsIgnoreCase("yes")) {
                                    prefs.editor.putString("key_onboard_noti_id", key);
                                    prefs.editor.commit();
                                    pushManager.scheduleTopicAlarm(pushManager.context, Integer.parseInt(timer));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        if (text != null) {
            DataItem item = gson.fromJson(text, DataItem.class);
            System.out.println("parsing FCMTopicData data encrypt " + item.data);
            try {
                String decrypted = new String(crypto.decrypt(item.data));
                System.out.println("parsing FCMTopicData data decrypt value " + decrypted);
                callback.onDecoded(decrypted);
            } catch (Exception e) {
                System.out.println("parsing FCMTopicData Exception  " + e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String response, int state) {
        System.out.println("response FCM topic Failed receiver " + response);
        TopicPrefs prefs = this.pushManager.topicPrefs;
        prefs.editor.putBoolean("_register_all_topics", false);
        prefs.editor.commit();
    }
}
