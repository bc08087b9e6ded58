/*
 * Lists files that a FileFetchTask loads with code 2, and lets the user select them in whichever
 * host runs the tab, MainActivity2 or Send_act. The fetch task is kept in loader so that
 * recreating the view does not start a second fetch while one is unfinished. The select-all button
 * runs SelectAllTask, which walks the adapter's list on a pool thread. For each item it posts a
 * SelectAllItemRunnable to the UI thread, then refreshes the whole adapter in onPostExecute. After
 * each fetch a text view shows how many items the adapter holds.
 */
package app.gallery.album;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.ItemSpacingDecoration;
import app.media.adapter.MediaListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment {
    public MediaListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Holds the most recent fetch task. onViewCreated checks its status to decide whether to start
     * another.
     */
    public FileFetchTask loader;
    public ProgressBar progressBar;
    public TextView noDataText, totalFilesText;
    public List<FileItem> items = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built before onCreateView, which attaches it and sets its listeners on
        // it.
        adapter = new MediaListAdapter(getActivity(), items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_music_fr, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        noDataText = (TextView) v.findViewById(R.id.txt_nodata);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        totalFilesText = (TextView) v.findViewById(R.id.tv_totalFiles);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
        // The pressed row's view is passed along so that the details view can use it.
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(new CharSequence[]{
                        getString(R.string.option_play),
                        getString(R.string.option_details)
                }, new MusicItemDialogListener(MusicFragment.this, view, position));
                builder.show();
                return true;
            }
        };
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                FileItem fileItem = adapter.items.get(i);
                // The hosts are tested in order. With any other host activity, a tap does nothing.
                if (getActivity() instanceof MainActivity2) {
                    // The row animates only when selectFile returns true. The check mark is then
                    // set from the host's selection test either way, so it follows the activity's state
                    // rather than the toggle result.
                    if (((MainActivity2) getActivity()).selectFile(fileItem.mediaPath, fileItem)) {
                        ((MainActivity2) getActivity()).animate(itemView);
                    }

                    // The check mark is looked up inside the tapped row's own view.
                    View checkView = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((MainActivity2) getActivity()).isSelectedPath(fileItem.mediaPath)) {
                        checkView.setVisibility(View.VISIBLE);
                    } else {
                        checkView.setVisibility(View.GONE);
                    }
                } else if (getActivity() instanceof Send_act) {
                    // This is the same flow as above, but Send_act's selection test is
                    // isFileSelected.
                    if (((Send_act) getActivity()).selectFile(fileItem.mediaPath, fileItem)) {
                        ((Send_act) getActivity()).animate(itemView);
                    }

                    View checkView = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((Send_act) getActivity()).isFileSelected(fileItem.mediaPath)) {
                        checkView.setVisibility(View.VISIBLE);
                    } else {
                        checkView.setVisibility(View.GONE);
                    }
                }
            }
        };

        v.findViewById(R.id.cb_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task on the thread pool executor rather than AsyncTask's
                // default serial one, so it is not queued behind other AsyncTasks. It walks the
                // live adapter.items list.
                new SelectAllTask(adapter.items, getActivity(), MusicFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fetch starts only when none exists or the last one has finished; a pending or running
        // task is left alone. Its listener reads the fragment's view fields when it runs, so it
        // updates the views of the current onCreateView.
        if (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED) {
            loader = new FileFetchTask(getActivity(), new FileFetchTask.ProgressListener() {
                @Override
                public void onProgress(int resultCode, List<FileItem> items, String directory, List<FileItem> dirItems) {
                    if (items.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                    adapter.updateItems(items);
                    progressBar.setVisibility(View.GONE);
                    // The count comes from adapter.items after the update. For example, 12 fetched
                    // items show "Total Music : 12".
                    totalFilesText.setText("Total Music : " + adapter.items.size());
                }
            });
            loader.startTask(2);
        }
    }


    /**
     * Keeps the activity and fragment only through weak references, so a long walk over the list
     * does not hold them in memory. The item list itself is held directly.
     */
    public static class SelectAllTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<Activity> activityRef;
        public WeakReference<MusicFragment> fragmentRef;
        public List<FileItem> items;

        public SelectAllTask(List<FileItem> items, Activity activity, MusicFragment fragment) {
            super();
            this.items = items;
            activityRef = new WeakReference<Activity>(activity);
            fragmentRef = new WeakReference<MusicFragment>(fragment);
        }

        @Override
        public Void doInBackground(Void... voids) {
            for (FileItem fileItem : items) {
                // The activity is checked again before each item. If it has been collected, the
                // walk stops early, and onPostExecute still runs.
                Activity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                // Each item is selected on the UI thread in its own runnable, because the
                // activities' selectFile is called from there in every other path.
                activity.runOnUiThread(new SelectAllItemRunnable(this, fileItem));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MusicFragment fragment = fragmentRef.get();
            // The fragment may be gone, or its adapter not yet built, by the time the task ends,
            // so both are checked before the refresh.
            if (fragment != null && fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
