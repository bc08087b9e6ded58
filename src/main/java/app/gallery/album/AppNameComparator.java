/*
 * Orders AppInfo objects by appName with String.compareTo, so the order is case-sensitive and
 * uppercase sorts before lowercase.
 */
package app.gallery.album;

import app.backup.AppInfo;

import java.util.Comparator;

public class AppNameComparator implements Comparator {

    public AppNameComparator(app.gallery.album.AppsFragment appsFragment) {

    }

    @Override
    public int compare(Object obj1, Object obj2) {
        AppInfo app1 = (AppInfo) obj1;
        AppInfo app2 = (AppInfo) obj2;
        return app1.appName.compareTo(app2.appName);
    }
}
