/*
 * Reads stored counts and sizes from the app's default shared preferences, opened once in the
 * constructor; each getter returns 0 when its key has never been written.
 */
package app.gallery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SizeCountPrefs {
  
  public Context context;
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;
  
  public SizeCountPrefs(Context context) {
    this.context = context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // One editor is created up front and kept for callers; its changes persist only after apply or
    // commit.
    this.editor = prefs.edit();
  }

  public int getTotalCountSize() {
    return prefs.getInt("_total_count_size", 0);
  }
public int getTotalCount() {
    return prefs.getInt("_total_count", 0);
  }
  public long getSizeCount() {
    return prefs.getLong("size_count", 0L);
  }
  public int getPreviousTotalCountSize() {
    return prefs.getInt("_total_count_size_privious", 0);
  }

  public long getPrivateCount() {
    return prefs.getLong("count_priv", 0L);
  }
}
