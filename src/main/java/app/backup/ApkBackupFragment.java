/*
 * Lists the APK archives found in the backup folder and lets the user install, inspect, share or
 * delete each one. When the view is created, a background task scans the folder for ".apk" files
 * and reads each archive's package name. It looks that name up in the app cache database and sorts
 * the matches by name. On the UI thread it hands the list to the grid adapter and hides the
 * spinner. A tap installs the archive; a long tap records the position and opens a four-option
 * dialog handled by BackupOptionListener.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.ItemSpacingDecoration;
import app.util.ApkActions;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApkBackupFragment extends Fragment {


    public AppsBackupAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public LoadBackupsTask loadTask;
    // Position of the item whose option dialog was opened by a long click
    public int selectedPosition;


    /**
     * Reads the archive path from the adapter's own list at the tapped position and passes it to
     * the installer.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
            ApkActions.installApk(ApkBackupFragment.this.getActivity(), ApkBackupFragment.this.adapter.apps.get(position).path);
        }
    };


    /**
     * The position is stored before the dialog opens because BackupOptionListener reads
     * selectedPosition when an option is chosen. The four labels are in the order of its action
     * indexes 0 to 3.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
            ApkBackupFragment.this.selectedPosition = position;
            AlertDialog.Builder builder = new AlertDialog.Builder(ApkBackupFragment.this.getActivity());
            CharSequence[] items = {ApkBackupFragment.this.getString(R.string.option_install),
                    ApkBackupFragment.this.getString(R.string.option_details),
                    ApkBackupFragment.this.getString(R.string.option_share_apk),
                    ApkBackupFragment.this.getString(R.string.option_delete)};

            BackupOptionListener optionListener = new BackupOptionListener(ApkBackupFragment.this, v);
            builder.setItems(items, optionListener);
            builder.show();
            return true;
        }

    };


    /**
     * The suffix match is case-sensitive, so a file named "X.APK" is not listed.
     */
    public static final class ApkFileFilter implements FilenameFilter {
        ApkFileFilter() {
        }

        @Override
        public boolean accept(File file, String name) {
            return name.endsWith(".apk");
        }
    }

    /**
     * selectedApps receives each item that is installed through the dialog's install option.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();
    public List<AppInfo> newApks = new ArrayList();
    /**
     * Shared with the adapter built in onAttach and refilled by LoadBackupsTask, so both see the
     * same list object.
     */
    public List<AppInfo> apps = new ArrayList();



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new AppsBackupAdapter(getActivity(), apps, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_fr, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.tabGrid);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        emptyText = (TextView) rootView.findViewById(R.id.txt_nodata);

        // Four columns per row; the context comes from getActivity(), so this needs the fragment
        // to be attached.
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
        // A new scan starts only if none exists or the last one finished, so a view recreated
        // during a scan does not start a second task that fills the same list.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadBackupsTask();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public class LoadBackupsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the background loop starts from an
            // empty list.
            apps.clear();
        }

        @Override
        public Void doInBackground(Void... args) {
            // When getActivity() is null nothing is scanned and apps stays empty.
            Context context = getActivity();
            if (context != null) {
                File backupDirectory = new File(Backup_act.archive_directory);
                if (backupDirectory.exists()) {
                    File[] files = backupDirectory.listFiles(new ApkFileFilter());
                    if (files != null) {
                        if (files.length > 0) {
                            for (File backupFile : files) {
                                if (backupFile != null && backupFile.isFile()) {
                                    // Reads the package metadata straight from the archive file; a
                                    // file that is not a valid package gives null and is skipped.
                                    PackageInfo packageInfo = context.getPackageManager()
                                            .getPackageArchiveInfo(backupFile.getAbsolutePath(), PackageManager.GET_PERMISSIONS);
                                    if (packageInfo != null) {
                                        // Archives whose package is not in the cache database are
                                        // left out of the list.
                                        AppInfo appInfo = AppCacheDbHelper.getInstance(context).findApp(packageInfo.packageName);
                                        if (appInfo != null) {
                                            // The cached record's path is replaced with the
                                            // archive's path, which the install, share and delete
                                            // options then use.
                                            appInfo.path = backupFile.getAbsolutePath();
                                            apps.add(appInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (apps.size() > 0) {
                        // String.compareTo is case-sensitive, so "Zoom" sorts before "alarm".
                        Collections.sort(apps, new NameComparator(ApkBackupFragment.this));
                    }

                }
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Done on the UI thread after the scan, so the adapter is only updated from the main
            // thread.
            adapter.setItems(apps);

            progressBar.setVisibility(View.GONE);


            // The empty text is only ever shown here, never hidden again.
            if (apps.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }


}
