package app.video.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The last new media file MediaTracker noticed, kept in the default preferences so the landing
 * screens opened from its notification can read it; also holds the tracker's enable_* switches.
 */
public class Storage {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public Storage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public void record(String path) {
        editor.putString("media_path", path);
        editor.commit();
    }

    public String currentPath() {
        return preferences.getString("media_path", "");
    }

    public String getPath() {
        return currentPath();
    }
}
