/*
 * Holds one shared AppInfo that AppListFragment backs up right after loading when the activity's
 * isNewBackup flag is set.
 */
package app.backup;

public class SelectedAppHolder {
    public static SelectedAppHolder instance = new SelectedAppHolder();
    public AppInfo selected;
}
