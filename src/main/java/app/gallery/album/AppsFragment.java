/*
 * Shows installed apps in a four-column grid split into two groups, the first labeled my apps and
 * the second system apps. onViewCreated starts LoadAppsTask unless one is still pending or
 * running. Its background step reads both lists from AppCacheDbHelper, sorts them by name, copies
 * the first group into SelectedItemsStore and builds appGroups. onPostExecute then wires an
 * ExpandableAppAdapter to the grid. A tap opens an option dialog handled by AppDialogListener, a
 * long press toggles selection in Send_act, and selectedApps collects apps for ExtractApkTask
 * until onApksExtracted clears it.
 */
package app.gallery.album;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.AppCacheDbHelper;
import app.backup.AppInfo;
import app.backup.ExtractApkTask;
import app.backup.SelectedItemsStore;
import app.core.tasks.FileItem;
import app.media.adapter.ExpandableAppAdapter;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsFragment extends Fragment implements ExtractApkTask.ExtractCallback {
    public ExpandableAppAdapter adapter;
    /**
     * Index 0 holds the first queried list and index 1 the second. It stays null until
     * LoadAppsTask's background step has run, and the click callbacks index into it by section and
     * item.
     */
    public List<List<AppInfo>> appGroups;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public GridLayoutManager layoutManager;
    /**
     * Kept across view recreation so that onViewCreated can tell whether a load is still in
     * progress.
     */
    public LoadAppsTask loadTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach( context);

    }

    /**
     * The option order must match AppDialogListener, which maps which 0, 1 and 2 to open, backup
     * and details. Outside Send_act only open is listed, so which can only be 0.
     */
    public ExpandableAppAdapter.AppClickCallback itemClickListener = new ExpandableAppAdapter.AppClickCallback() {

        @Override
        public void onAppClick(View view, int section, int item, int position) {
            AppInfo appInfo = appGroups.get(section).get(item);
            AppDialogListener appDialogListener = new AppDialogListener(AppsFragment.this, appInfo, view);
            AlertDialog.Builder builder = new AlertDialog.Builder(AppsFragment.this.getActivity());

            CharSequence[] itemList;
            if (getActivity() instanceof Send_act) {
                itemList = new CharSequence[]{getString(R.string.option_open), getString(R.string.option_backup), getString(R.string.option_details)};
            } else {
                itemList = new CharSequence[]{getString(R.string.option_open)};
            }

            builder.setItems(itemList, appDialogListener);
            builder.show();
        }
    };

    public ExpandableAppAdapter.AppLongClickCallback itemLongClickListener = new ExpandableAppAdapter.AppLongClickCallback() {

        @Override
        public void onAppLongClick(View view, int section, int item, int position) {
            AppInfo appInfo = appGroups.get(section).get(item);
            // the key ExpandableAppAdapter checks; toggleSelection also updates the selection bar
            if (getActivity() instanceof Send_act) {
                ((Send_act) getActivity()).toggleSelection(new File("app:" + appInfo.appName + ":" + appInfo.path + ":" + appInfo.packageName), appInfo);
            }
            // Runs in every host, so the row is redrawn even when no selection changed.
            adapter.notifyItemChanged(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aps_fr_section_grid_abd, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Four apps per row; the same layout manager is later handed to the adapter.
        int _ColoumnCount = 4;
        layoutManager = new GridLayoutManager(getActivity(), _ColoumnCount);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Skips starting a second task while an earlier one is pending or running, so
            // appGroups and the shared store are not rebuilt twice at once.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                // background task already running
            } else {
                loadTask = new LoadAppsTask();
                loadTask.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AppDialogListener adds the tapped app here and passes the whole list to ExtractApkTask.
     * Clearing it in onApksExtracted limits each backup to the apps added since the previous one.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();

    @Override
    public void onApksExtracted(List<AppInfo> apps) {
        // The toast fills the backup_all format string with Backup_act.archive_directory and
        // appears only when at least one app came back; the list is cleared in both cases.
        if (apps.size() > 0) {
            toastMessage(String.format(getActivity().getResources().getString(R.string.backup_all), Backup_act.archive_directory));
        }
        selectedApps.clear();
    }

    private void toastMessage(String msg) {
        Toast.makeText(getActivity(),msg, Toast.LENGTH_LONG).show();
    }
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // The first call's list becomes group 0 and the second call's list becomes group 1.
            List<AppInfo> myApps = AppCacheDbHelper.getInstance(AppsFragment.this.getActivity()).queryApps(false, true);
            List<AppInfo> sysApps = AppCacheDbHelper.getInstance(AppsFragment.this.getActivity()).queryApps(true, true);
            sortApps(myApps);
            // Only the first group is copied into the shared store; the second group is shown in
            // the grid but never added there.
            showItems(myApps);
            sortApps(sysApps);
            // appGroups is assigned on the background thread and read by onPostExecute on the main
            // thread.
            appGroups = new ArrayList<>();
            appGroups.add(myApps);
            appGroups.add(sysApps);
            return null;
        }

        // Fills the shared store with the installed apps as file items
        private void showItems(List<AppInfo> myApps) {
            SelectedItemsStore store = SelectedItemsStore.getInstance();
            Context context = getActivity();
            // Cleared first, so each load replaces the previous contents instead of appending to
            // them.
            store.clear();
            for (AppInfo appInfo : myApps) {
                FileItem fileItem = new FileItem();
                fileItem.mediaType = 4;
                fileItem.title = appInfo.appName;
                fileItem.mediaPath = appInfo.path;
                fileItem.mimeType = "application/vnd.android.package-archive";
                fileItem.size = appInfo.size;
                fileItem.dateAdded = appInfo.installedDate;
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = context.getPackageManager().getApplicationInfo(appInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                // Apps whose package lookup fails are left out, so the store can hold fewer items
                // than myApps. Any other exception is swallowed and has the same effect.
                if (applicationInfo != null) {
                    fileItem.note = appInfo.packageName;
                    fileItem.appInfo = applicationInfo;
                    store.add(fileItem);
                }
            }
        }

        private void sortApps(List<AppInfo> items) {
            // Empty lists skip creating a comparator. Collections.sort is stable, so apps with
            // equal names keep their query order.
            if (items.size() > 0) {
                Collections.sort(items, new AppNameComparator((app.gallery.album.AppsFragment) AppsFragment.this));
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skips all UI work if the fragment was detached while loading, because requireContext
            // would throw in that state.
            if (isAdded()) {
                ArrayList<String> groups = new ArrayList<>();
                // Headers carry counts: with 12 apps in group 0 and 80 in group 1, the headers are
                // the my_apps text followed by (12) and the system_apps text followed by (80).
                if (appGroups != null && appGroups.size() == 2) {
                    groups.add((requireContext().getString(R.string.my_apps)) + " (" + appGroups.get(0).size() + ")");
                    groups.add((getActivity().getResources().getString(R.string.system_apps)) + " (" + appGroups.get(1).size() + ")");
                } else {
                    groups.add((requireContext().getString(R.string.my_apps)));
                    groups.add((getActivity().getResources().getString(R.string.system_apps)));
                }
                // The callbacks are attached after construction, and the adapter receives the
                // grid's layout manager.
                adapter = new ExpandableAppAdapter(getActivity(), groups, appGroups);
                adapter.setLayoutManager(layoutManager);
                adapter.clickCallback = itemClickListener;
                adapter.longClickCallback = itemLongClickListener;
                recyclerView.setAdapter(adapter);

                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
