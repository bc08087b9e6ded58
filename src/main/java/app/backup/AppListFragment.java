package app.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.campaign.NotificationHelper;
import app.config.AppConfig2;
import app.duplicate.photos.MediaScanner;
import app.media.adapter.ItemSpacingDecoration;

import com.google.android.material.snackbar.Snackbar;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists cached installed apps, marks those that already have an archived APK, and backs an app up
 * on tap.
 */
public class AppListFragment extends Fragment implements ExtractApkTask.ExtractCallback {

    public AppsBackupAdapter adapter;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public TextView emptyText;
    public LoadAppsTask loadTask;

    /**
     * Package names that have an archived APK. Rebuilt on each load.
     */
    public List<String> backedUpPackages = new ArrayList<>();
    /**
     * Apps handed to the next ExtractApkTask. Cleared only after a successful run, so a failed app
     * stays for RETRY.
     */
    public List<AppInfo> pendingBackups = new ArrayList<>();
    public List<AppInfo> apps = new ArrayList<>();
    public int selectedPosition;

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {
            // onApksExtracted later marks the row at this position.
            AppListFragment.this.selectedPosition = position;

            AppListFragment.this.startBackup(AppListFragment.this.adapter.apps.get(position));
        }
    };

    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
            AppListFragment.this.selectedPosition = position;
            b.b.k.i_2.a_2 builder = new b.b.k.i_2.a_2(AppListFragment.this.l());
            // Index order is the contract with AppOptionListener: 0 open, 1 backup, 2 details.
            CharSequence[] items = {AppListFragment.this.D(R.string.option_open), AppListFragment.this.D(R.string.option_backup), AppListFragment.this.D(R.string.option_details)};
            AppOptionListener optionListener = new AppOptionListener(AppListFragment.this, view);
            AlertController.b_2 params = builder.a;
            params.q = items;
            params.s = optionListener;
            builder.f();
            return true;
        }
    };

    @Override
    public void N(Context context) {
        super.N(context);
        // Mode 1. ApkBackupFragment uses 2.
        this.adapter = new AppsBackupAdapter(this.l(), this.apps, 1);
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_fr, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.tabGrid);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        emptyText = (TextView) rootView.findViewById(R.id.txt_nodata);

        recyclerView.setLayoutManager(new GridLayoutManager(l().getApplicationContext(), 4));
        recyclerView.setItemAnimator(new b.t.c.k());

        recyclerView.setHasFixedSize(true);
        recyclerView.h(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);

        adapter.itemLongClickListener = itemLongClickListener;
        adapter.itemClickListener = itemClickListener;

        return rootView;
    }


    @Override
    public void d0(View view, Bundle savedInstanceState) {
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadAppsTask();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * By default only user apps are listed.
         */
        public boolean showSystemApps;
        public boolean showUserApps;

        public LoadAppsTask() {
            showSystemApps = false;
            showUserApps = true;
        }


        @Override
        public Void doInBackground(Void... args) {
            // Rebuilt so deleted archives no longer count.
            backedUpPackages.clear();
            File[] files = new File(Backup_act.archiveDirectory).listFiles(new ApkFileFilter());
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        // Flags 0: only the package name is needed here.
                        PackageInfo packageInfo = l().getPackageManager()
                                .getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            AppInfo appInfo = AppCacheDbHelper.getInstance(l()).findApp(packageInfo.packageName);
                            if (appInfo != null) {
                                appInfo.path = file.getAbsolutePath();
                                backedUpPackages.add(appInfo.packageName);
                            }
                        }
                    }
                }
            }

            // apps is reassigned here, so the adapter gets the new list through setItems in
            // onPostExecute.
            apps = AppCacheDbHelper.getInstance(l()).queryApps(showSystemApps, showUserApps);

            // With no archives, backedUp keeps whatever queryApps set.
            if (backedUpPackages.size() > 0) {
                for (AppInfo appInfo : apps) {
                    appInfo.backedUp = backedUpPackages.contains(appInfo.packageName);
                }
            }

            if (apps.size() > 0) {
                Collections.sort(apps, new AppNameComparator(AppListFragment.this));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.setItems(apps);
            progressBar.setVisibility(View.GONE);


            if (apps.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else if (l() != null && ((Backup_act) AppListFragment.this.l()).isNewBackup) {
                startBackup(SelectedAppHolder.instance.selected);
            }
        }

    }


    public final void startBackup(final AppInfo appInfo) {
        // The whole list is passed, so apps left over from a failed run are copied again with this
        // one.
        pendingBackups.add(appInfo);

        ExtractApkTask task = new ExtractApkTask(this, l());
        task.appName = appInfo.appName;
        // Plain execute runs on AsyncTask's serial executor, so backups run one after another.
        task.execute(pendingBackups);
    }


    @Override
    public void onApksExtracted(final List<AppInfo> apps) {
        AdManager adManager = AdManager.getInstance();
        l();
        if (adManager == null) {
            throw null;
        }
        AppConfig2.onTaskFinished();

        if (apps.size() > 0) {

            ((Backup_act) this.l()).isLoading = true;


            // Only the first extracted app drives the bookkeeping and the notification.
            AppInfo appInfo = apps.get(0);

            // An app without an earlier archive is added to installedItems once. The contains
            // check relies on AppInfo equality.
            if (!backedUpPackages.contains(appInfo.packageName)) {
                if (!((Backup_act) this.l()).installedItems.contains(appInfo)) {
                    ((Backup_act) this.l()).installedItems.add(appInfo);
                }
            }


            List<String> paths = new ArrayList();
            paths.add(apps.get(0).path);

            new MediaScanner(this.p(), new File(apps.get(0).path));

            if (adapter != null) {
                // The row updated is the one at selectedPosition, set by the last tap or long
                // click.
                AppInfo item = adapter.getItem(selectedPosition);
                item.backedUp = true;
                backedUpPackages.add(item.packageName);
                adapter.d(selectedPosition);
            }
            // Cleared only on success.
            pendingBackups.clear();
            NotificationHelper notificationHelper = new NotificationHelper();
            notificationHelper.showNotification(l(), "appbackup", D(R.string.backup_success), apps.get(0).appName + ".apk", true);
        } else {
            // Stays until dismissed. RETRY starts the first pending app again.
            Snackbar snackbar = Snackbar.g(recyclerView, "Error occurred", Snackbar.LENGTH_INDEFINITE);
            snackbar.h("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startBackup(pendingBackups.get(0));
                }
            });
            snackbar.i();
        }
    }


    public static final class ApkFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            return name.endsWith(".apk");
        }
    }
}
