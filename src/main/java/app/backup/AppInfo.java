/*
 * Holds one app's package details and is shared between the SQLite cache, which fills and reads
 * it, and the backup list, which uses selected to mark chosen rows.
 */
package app.backup;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public String appName;
    public Bitmap icon = null;
    public String packageName;
    public StringBuffer permissions = new StringBuffer("");
    public int versionCode;
    public long size;
    public long installedDate;
    public String path = "";
    public boolean installed = false;
    public boolean selected = false;
    public boolean systemApp = false;


    public AppInfo(String packageName) {

        this.packageName = packageName;
        this.appName = "";
        this.size = 0l;
        this.path = "";
        this.installed = false;
        this.selected = false;
        this.systemApp = false;
    }
    /**
     * Joins the names with '#' between them and none at the end, so ["A", "B", "C"] becomes
     * "A#B#C"; a null array leaves the current value, empty by default, in place.
     */
    public void setPermissions(String[] permissions){
        if(permissions != null){
            String[] info = new String[permissions.length];
            StringBuffer buffer = new StringBuffer("");
            for(int i = 0; i < permissions.length; i++){
                String p = permissions[i];
                if(i != (permissions.length - 1)){
                    buffer.append(p + "#");
                }else{
                    buffer.append(p);
                }
            }
            this.permissions = buffer;
        }
    }
}
