/*
 * Holds topics in a form Gson can serialise, for sending or storing. Before filling the list, the
 * constructor reads the same device snapshot as the setup helpers. It then wraps each input string
 * as a Topic, keeping input order.
 */
package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.AppHelper;

import java.util.ArrayList;

public class TopicList {


    /**
     * Gson reads and writes this list under the JSON key "app_topics" rather than the field name.
     * It starts empty on each instance.
     */
    @com.google.gson.annotations.SerializedName("app_topics")
    public ArrayList<Topic> topics = new ArrayList<Topic>();

    /**
     * Before the list is built, the constructor reads the SIM country, values from AppHelper, and the
     * stored unique id.
     */
    public TopicList(Context context, ArrayList<String> mTopicsList) {
        Context ctx = context;
        String Tag = AdsConfig.TAG;

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = AppHelper.androidId(ctx);

        String tok2 = AppHelper.randomId();
        String tok3 = AppHelper.versionCode(ctx);
        String tok4 = AppHelper.androidVersion(ctx);
        String tok5 = AppHelper.deviceModel(ctx);


        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        // Gives "NA" when no unique id has been stored.
        String tokkie = pref.getString("key_unique_id", "NA");

        // Appends one Topic per input string, so ["a","b"] yields two topics in that order. An
        // empty input leaves the list empty, and a null input list throws here.
        for (int i = 0; i < mTopicsList.size(); i++) {
            topics.add(new Topic(mTopicsList.get(i)));
        }
    }

}
