/*
 * Orders AppInfo records by appName with case-sensitive String comparison for the archive list.
 */
package app.backup;

import java.util.Comparator;

public class NameComparator implements Comparator<AppInfo> {
    public NameComparator(ApkBackupFragment apkBackupFragment) {
    }

    public int compare(AppInfo lhs, AppInfo rhs) {
        return lhs.appName.compareTo(rhs.appName);
    }
}
