/*
 * Shows the installed apps from the cache database and backs them up as APK copies into the
 * archive folder. A background task first scans that folder to collect the packages that already
 * have archives. It then loads the user apps, marks those packages as selected and sorts by name.
 * A tap, the dialog's backup option, or the activity's isNewBackup flag each call startBackup.
 * startBackup queues the app and runs ExtractApkTask, whose result comes back through
 * onApksExtracted. There the UI rows and backedUpPackages are updated and a notification is shown,
 * or a retry snackbar appears.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.notify.NotificationHelper;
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

public class AppListFragment extends Fragment implements ExtractApkTask.ExtractCallback {

    public AppsBackupAdapter adapter;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public TextView emptyText;
    public LoadAppsTask loadTask;

    /**
     * Synchronized because it is cleared and filled on the load task's thread and added to on the
     * UI thread after extraction.
     */
    public List<String> backedUpPackages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Apps waiting to be copied. Each startBackup adds one and extracts the whole queue; the queue
     * is cleared only after a successful extraction, so failed entries are tried again with the
     * next backup.
     */
    public List<AppInfo> pendingBackups = new ArrayList<>();
    public List<AppInfo> apps = new ArrayList<>();
    public int selectedPosition;

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {
            AppListFragment.this.selectedPosition = position;

            AppListFragment.this.startBackup(AppListFragment.this.adapter.apps.get(position));
        }
    };

    public final AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
            AppListFragment.this.selectedPosition = position;
            AlertDialog.Builder builder = new AlertDialog.Builder(AppListFragment.this.getActivity());
            // The label order matches AppOptionListener's action indexes: 0 open, 1 backup, 2
            // details.
            CharSequence[] items = {AppListFragment.this.getString(R.string.option_open), AppListFragment.this.getString(R.string.option_backup), AppListFragment.this.getString(R.string.option_details)};
            AppOptionListener optionListener = new AppOptionListener(AppListFragment.this, view);
            builder.setItems(items, optionListener);
            builder.show();
            return true;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built on the initial apps list; LoadAppsTask later replaces that field
        // and passes the new list through setItems.
        this.adapter = new AppsBackupAdapter(this.getActivity(), this.apps, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_fr, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.tabGrid);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        emptyText = (TextView) rootView.findViewById(R.id.txt_nodata);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);

        adapter.itemLongClickListener = itemLongClickListener;
        adapter.itemClickListener = itemClickListener;

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Same guard as in the backup list: a running load is never duplicated when the view is
        // recreated.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadAppsTask();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public boolean showSystemApps;
        public boolean showUserApps;
        private final FragmentActivity activity;

        /**
         * The activity is captured here on the UI thread so the background scan does not call
         * getActivity() itself. Only user apps are requested.
         */
        public LoadAppsTask() {
            showSystemApps = false;
            showUserApps = true;
            activity = getActivity();
        }


        @Override
        public Void doInBackground(Void... args) {
            backedUpPackages.clear();
            // listFiles returns null when the folder does not exist or cannot be read, which the
            // next check handles.
            File[] files = new File(Backup_act.archive_directory).listFiles(new ApkFileFilter());
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        PackageInfo packageInfo = activity.getPackageManager()
                                .getPackageArchiveInfo(file.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            AppInfo appInfo = AppCacheDbHelper.getInstance(activity).findApp(packageInfo.packageName);
                            if (appInfo != null) {
                                appInfo.path = file.getAbsolutePath();
                                backedUpPackages.add(appInfo.packageName);
                            }
                        }
                    }
                }
            }

            // The field is replaced by a fresh list from the database rather than filled in place,
            // so the adapter only sees it after setItems in onPostExecute.
            apps = AppCacheDbHelper.getInstance(activity).queryApps(showSystemApps, showUserApps);

            // With no archives, selected keeps whatever queryApps set.
            if (backedUpPackages.size() > 0) {
                for (AppInfo appInfo : apps) {
                    // Example: archives exist for packages A and C; loaded apps A, B and C get
                    // selected true, false and true.
                    appInfo.selected = backedUpPackages.contains(appInfo.packageName);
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
            } else if (getActivity() != null && ((Backup_act) AppListFragment.this.getActivity()).isNewBackup) {
                startBackup(SelectedAppHolder.instance.selected);
            }
        }

    }


    /**
     * Must run on the UI thread, because ExtractApkTask shows a progress dialog before extracting.
     */
    public final void startBackup(final AppInfo appInfo) {
        pendingBackups.add(appInfo);

        ExtractApkTask task = new ExtractApkTask(this, getActivity());
        task.appName = appInfo.appName;
        // A copy is passed so later changes to pendingBackups do not alter the list the running
        // task loops over. Example: A failed earlier, so the queue is [A]; tapping B makes it [A,
        // B] and both are extracted.
        task.execute(new ArrayList<AppInfo>(pendingBackups));
    }


    @Override
    public void onApksExtracted(final List<AppInfo> apps) {
        AdManager adManager = AdManager.getInstance();
        getActivity();
        if (adManager == null) {
            throw null;
        }
        AppConfig2.onTaskFinished();

        if (apps.size() > 0) {

            ((Backup_act) this.getActivity()).isSearching = true;


            // Only the first extracted app is used for the activity's installedApps list, the
            // media scan and the notification text.
            AppInfo appInfo = apps.get(0);

            // An app without an earlier archive is added to installedApps once. The contains
            // check relies on AppInfo equality.
            if (!backedUpPackages.contains(appInfo.packageName)) {
                if (!((Backup_act) this.getActivity()).installedApps.contains(appInfo)) {
                    ((Backup_act) this.getActivity()).installedApps.add(appInfo);
                }
            }


            List<String> paths = new ArrayList();
            paths.add(apps.get(0).path);

            // Makes the new archive file known to the media scanner.
            new MediaScanner(getContext(), new File(apps.get(0).path));

            if (adapter != null) {
                // The rows updated are those whose package matches an extracted app.
                for (AppInfo extracted : apps) {
                    // Each row whose package matches an extracted app is marked selected and
                    // redrawn individually.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        AppInfo item = adapter.getItem(i);
                        if (extracted.packageName.equals(item.packageName)) {
                            item.selected = true;
                            adapter.notifyItemChanged(i);
                        }
                    }
                    backedUpPackages.add(extracted.packageName);
                }
            }
            // Cleared only on success, so after a failure the same apps stay queued.
            pendingBackups.clear();
            NotificationHelper notificationHelper = new NotificationHelper();
            // The notification text is the app name plus ".apk", not the versioned file name the
            // task writes.
            notificationHelper.show(getActivity(), "appbackup", getString(R.string.backup_success), apps.get(0).appName + ".apk", true);
        } else {
            // The snackbar stays until it is dismissed or its action is tapped.
            Snackbar snackbar = Snackbar.make(recyclerView, "Error occurred", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry moves the first queued app to the end of the queue and extracts all of
                    // them. Example: [A, B] becomes [B], then [B, A] is extracted.
                    if (!pendingBackups.isEmpty()) {
                        startBackup(pendingBackups.remove(0));
                    }
                }
            });
            snackbar.show();
        }
    }


    /**
     * Same case-sensitive ".apk" match as in ApkBackupFragment.
     */
    public static final class ApkFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            return name.endsWith(".apk");
        }
    }
}
