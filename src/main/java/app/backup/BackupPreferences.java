/*
 * Wraps a private SharedPreferences file with getters for profile and storage settings, behind a
 * lazily created shared instance. Each getter supplies its own default when the key is absent:
 * false for the profile flag, an empty user name, true for showing hidden files and "NA" for the
 * image path.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class BackupPreferences {

    public static BackupPreferences instance = null;

    public SharedPreferences preferences;

    public static BackupPreferences getInstance(Context context){

        if(BackupPreferences.instance == null) BackupPreferences.instance = new BackupPreferences(context);

        return BackupPreferences.instance;
    }

    public BackupPreferences(Context context){

        this.preferences = context.getSharedPreferences("AllBackupPreference", Context.MODE_PRIVATE);
    }

    public boolean isProfileSetup(){

        return this.preferences.getBoolean("is_profile_setup", false);
    }

    public String getUserName(){

        return this.preferences.getString("user_name", "");
    }

    public boolean isShowHidden(){

        return this.preferences.getBoolean("show_hidden", true);
    }

    public void setUserImagePath(String s){

        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("user.imagepath", s);
        // commit writes synchronously, so the path is stored before the method returns.
        editor.commit();
    }

    public  String getUserImagePath(){

        return this.preferences.getString("user.imagepath", "NA");
    }

    /**
     * The default folder sits under external storage and is rebuilt on each call; a stored
     * app_storage_path value takes precedence over it.
     */
    public  String getAppStoragePath(){

        String internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = internalStorage + File.separator + "SHAREall" + File.separator + "Archived";
        return this.preferences.getString("app_storage_path", path);
    }
}
