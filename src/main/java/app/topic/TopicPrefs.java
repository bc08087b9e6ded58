package app.topic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Push and topic flags in the default preferences.
 */
public class TopicPrefs {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public TopicPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public void setRegistered(Boolean registered) {
        editor.putBoolean("_fcm_registered", registered);
        editor.commit();
    }

    public void setSplashPref(boolean shown) {
        editor.putBoolean("splash_pref", shown);
        editor.commit();
    }
}
