/*
 * Reads and writes app flags, quiet-hours times and a string list in the default
 * SharedPreferences. One editor made in the constructor serves every setter, and each setter
 * commits synchronously before returning.
 */
package app.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class AppSettings {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Context context;

    public AppSettings(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }


    public String getStartTime() {
        // Missing values fall back to 22:00 here and to 06:00 in getEndTime, both kept as strings.
        return prefs.getString("_start_time_", "22:00");
    }

    public void setHighCache(boolean flag) {
        editor.putBoolean("high_cache", flag);
        editor.commit();
    }

    public boolean isDndEnabled() {
        return prefs.getBoolean("_dnd_", false);
    }


    public String getEndTime() {
        return prefs.getString("_end_time_", "06:00");
    }


    public void setImgDupAlert(boolean flag) {
        editor.putBoolean("img_dup_alert", flag);
        editor.commit();
    }


    public boolean isHighCache() {
        // Unlike the dnd flag, the cache, junk and duplicate-image flags default to true.
        return prefs.getBoolean("high_cache", true);
    }


    public boolean isHighJunk() {
        return prefs.getBoolean("high_junk", true);
    }

    public boolean isImgDupAlert() {
        return prefs.getBoolean("img_dup_alert", true);
    }


    public void saveUpdateList(ArrayList<String> updateArray) {
        // Each entry goes under val0, val1 and so on, with the count stored separately, so a
        // three-item list writes val0 to val2 and a count of 3.
        for (int i = 0; i < updateArray.size(); i++) {
            editor.putString("val" + i, updateArray.get(i));
        }

        editor.putInt("key_update_array", updateArray.size());
        editor.commit();
    }

    /** The list saved by saveUpdateList, read back up to the stored count. */
    public ArrayList<String> restoreUpdateList() {
        ArrayList<String> list = new ArrayList<>();
        // Only the stored count is read, so keys left from a longer earlier list are ignored, and
        // a missing entry comes back as null.
        int count = prefs.getInt("key_update_array", 0);
        for (int i = 0; i < count; i++) {
            list.add(prefs.getString("val" + i, null));
        }
        return list;
    }

    /** Remembers the package the user is about to uninstall from the update list. */
    public void updatePackageName(String packageName) {
        editor.putString("_update_package_name", packageName);
        editor.commit();
    }


}
