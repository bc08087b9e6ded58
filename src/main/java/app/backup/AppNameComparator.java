/*
 * Orders AppInfo records by appName with case-sensitive String comparison for the installed-apps
 * list.
 */
package app.backup;

import java.util.Comparator;

public class AppNameComparator implements Comparator<AppInfo> {
    public AppNameComparator(AppListFragment appListFragment) {
    }

    public int compare(AppInfo lhs, AppInfo rhs) {
        return lhs.appName.compareTo(rhs.appName);
    }
}
