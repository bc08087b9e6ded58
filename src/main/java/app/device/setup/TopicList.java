package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.d0;

import java.util.ArrayList;

/**
 * Holds one Topic for each topic id and is serialized under the name "app_topics".
 */
public class TopicList {


    @com.google.gson.annotations.SerializedName("app_topics")
    public ArrayList<Topic> topics = new ArrayList<Topic>();

    /**
     * Before the list is built, the constructor reads the SIM country, values from d0, and the
     * stored unique id.
     */
    public TopicList(Context context, ArrayList<String> mTopicsList) {
        Context ctx = context;
        String Tag = AdsConfig.TAG;

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = d0.C(ctx);

        String tok2 = d0.y();
        String tok3 = d0.t(ctx);
        String tok4 = d0.B(ctx);
        String tok5 = d0.A(ctx);


        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        String tokkie = pref.getString("key_unique_id", "NA");

        // Ids are wrapped in order, duplicates included. An empty list leaves topics empty.
        for (int i = 0; i < mTopicsList.size(); i++) {
            topics.add(new Topic(mTopicsList.get(i)));
        }
    }

}
