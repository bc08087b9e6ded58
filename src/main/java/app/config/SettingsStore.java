package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The push and campaign values kept in the default preferences.
 */
public class SettingsStore {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    public String getCampaignJson() {
        return sharedPreferences.getString("_json_campaign_e", "NA");
    }

    /** The app-version topic last registered (TopicResponseListener stores it). */
    public String getSavedVersion() {
        return sharedPreferences.getString("key_topic_app_ver", "NA");
    }
}
