/*
 * Keeps the two pages of the backup screen in step as the user swipes between them, reacting only
 * to page selection since both scroll callbacks do nothing. While a page is hidden, the activity
 * records pending work: isSearching with installedApps for page 1, and isSelecting with backupApps
 * for page 0. When that page is selected, its fragment from pagerAdapter.fragments is updated from
 * the list, and then the list is cleared and the flag reset.
 */
package app.core.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

import app.backup.ApkBackupFragment;
import app.backup.AppInfo;
import app.backup.AppListFragment;
import app.backup.AppsBackupAdapter;
import app.backup.NameComparator;

import java.util.Collections;
import java.util.Iterator;

public class BackupPageChangeListener implements ViewPager.OnPageChangeListener {

    public final Backup_act backupActivity;

    public BackupPageChangeListener(Backup_act backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Do nothing
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {

        if (position == 1) {
            // isSearching marks pending entries in installedApps. Both are reset at the end, so the
            // entries are applied only once.
            if (backupActivity.isSearching) {
                // The cast assumes page 1 holds an ApkBackupFragment. New entries are merged and
                // the whole list is re-sorted by NameComparator before any insert is notified, so
                // each notifyItemInserted uses the entry's final sorted index.
                final ApkBackupFragment fragment = (ApkBackupFragment) backupActivity.pagerAdapter.fragments.get(position);
                fragment.apps.addAll(backupActivity.installedApps);
                if (fragment.apps.size() > 0) {
                    Collections.sort(fragment.apps, new NameComparator(fragment));
                }

                for (AppInfo app : backupActivity.installedApps) {
                    int index = fragment.apps.indexOf(app);
                    fragment.adapter.notifyItemInserted(index);
                }

                if (fragment.apps.size() > 0) {
                    // The empty text is only hidden here, never shown again, so it stays hidden
                    // once any app has been added.
                    fragment.emptyText.setVisibility(View.GONE);
                }
                backupActivity.installedApps.clear();
                backupActivity.isSearching = false;
            }
        }
        if (position == 0) {
            if (backupActivity.isSelecting) {
                // Page 0 is assumed to hold an AppListFragment. Each recorded app is matched to a
                // row by packageName rather than by object identity, by scanning adapter.apps
                // until the first equal name; index stays -1 when no row matches.
                AppListFragment fragment = (AppListFragment) backupActivity.pagerAdapter.fragments.get(position);

                for (AppInfo app : backupActivity.backupApps) {
                    System.out.println("InstalledAppsFragment.refresh " + app.packageName);
                    AppsBackupAdapter adapter = fragment.adapter;
                    int index = -1;
                    Iterator<AppInfo> it = adapter.apps.iterator();
                    while (true) {

                        if (!it.hasNext()) {
                            break;
                        }
                        AppInfo appInfo = it.next();
                        if (app.packageName.equals(appInfo.packageName)) {
                            index = adapter.apps.indexOf(appInfo);
                            break;
                        }
                    }
                    System.out.println("InstalledAppsFragment.refresh " + index);
                    AppInfo installed = fragment.adapter.getItem(index);
                    // Clearing the flag and then calling notifyItemChanged redraws that single row
                    // as unticked.
                    installed.selected = false;
                    // Unselects the app and removes it from backedUpPackages, so it no longer
                    // counts as selected.
                    fragment.backedUpPackages.remove(installed.packageName);
                    fragment.adapter.notifyItemChanged(index);
                }
                // With the list empty and the flag reset, later visits to page 0 do nothing until
                // new entries are recorded.
                backupActivity.backupApps.clear();
                backupActivity.isSelecting = false;
            }
        }


    }
}
