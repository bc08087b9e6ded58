/*
 * Lists document files vertically, with a count label, a no-data message and a select-all control.
 * onAttach creates the MediaListAdapter over the shared items list. onCreateView wires the views,
 * a tap that selects through the host activity, and a long press that opens an open/details
 * dialog. onViewCreated runs three FileFetchTask stages in sequence, each started from the
 * previous one's callback, and the last stage sorts and displays everything gathered. Select-all
 * hands the adapter's items to SelectAllTask, which posts one SelectRunnable per item to the main
 * thread.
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

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.ItemSpacingDecoration;
import app.media.adapter.MediaListAdapter;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentsFragment extends Fragment {
    public RecyclerView recyclerView;
    public FileFetchTask loadTask;
    public MediaListAdapter adapter;
    public TextView totalFilesText,noDataText;
    public ProgressBar progressBar;

    /**
     * Shared with the adapter from onAttach and appended to by each fetch stage; onViewCreated
     * clears it before a new load.
     */
    public List<FileItem> items = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onCreateView runs, so the view setup can attach the adapter and set
        // its listeners.
        adapter = new MediaListAdapter(getActivity(), items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_doc_fr, container, false);
        noDataText=view.findViewById(R.id.txt_nodata);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        totalFilesText = view.findViewById(R.id.tv_totalFiles);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);


        // The option order must match DocumentDialogListener, where which 0 opens the file and 1
        // shows details. Returning true marks the long press as handled.
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DocumentsFragment.this.getActivity());
                CharSequence[] itemList = new CharSequence[]{getString(R.string.option_open), getString(R.string.option_details)};
                DocumentDialogListener dialogListener = new DocumentDialogListener(DocumentsFragment.this, view, position);
                builder.setItems(itemList, dialogListener);
                builder.show();
                return true;
            }
        };

        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection is keyed by mediaPath. The animation runs only when selectFile
                // returns true. The check mark follows the host's selection test afterwards.
                FileItem songItem = adapter.items.get(i);
                // Only MainActivity2 and Send_act hosts react; in any other activity the tap has
                // no effect.
                if (getActivity() instanceof MainActivity2){
                    if (((MainActivity2) getActivity()).selectFile(songItem.mediaPath, songItem)) {
                        ((MainActivity2) getActivity()).animate(view);
                    }
                    View selector = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((MainActivity2) getActivity()).isSelectedPath(songItem.mediaPath)) {
                        selector.setVisibility(View.VISIBLE);
                    } else {
                        selector.setVisibility(View.GONE);
                    }
                }
                else if (getActivity() instanceof Send_act) {
                    // Send_act tests selection with isFileSelected, while MainActivity2 uses
                    // isSelectedPath; both are keyed by mediaPath.
                    if (((Send_act) getActivity()).selectFile(songItem.mediaPath, songItem)) {
                        ((Send_act) getActivity()).animate(view);
                    }
                    View selector = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((Send_act) getActivity()).isFileSelected(songItem.mediaPath)) {
                        selector.setVisibility(View.VISIBLE);
                    } else {
                        selector.setVisibility(View.GONE);
                    }
                }

            }
        };

        View selectall = view.findViewById(R.id.cb_select_all);
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the thread pool instead of the default serial executor, so it does not
                // wait behind other AsyncTasks. It works on adapter.items, the list currently
                // shown.
                new SelectAllTask(adapter.items, DocumentsFragment.this.getActivity(), DocumentsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each stage stores its successor in loadTask, so this check sees whichever stage is
        // current and a recreated view does not start a parallel chain.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Cleared so a repeated load does not duplicate earlier results.
            items.clear();
            // Three sources are fetched one after another; the last one shows the result
            loadTask = new FileFetchTask(getActivity(), new FileFetchTask.ProgressListener() {
                @Override
                public void onProgress(int totalLoaded, List<FileItem> items, String albumPath, List<FileItem> albums) {
                    // First stage: keep its results, then start stage two from inside this
                    // callback.
                    DocumentsFragment.this.items.addAll(items);
                    (DocumentsFragment.this.loadTask = new FileFetchTask(DocumentsFragment.this.getActivity(), new FileFetchTask.ProgressListener() {
                        @Override
                        public void onProgress(int totalLoaded, List<FileItem> items, String albumPath, List<FileItem> albums) {
                            // Second stage: same pattern, keeping its results and then starting
                            // the third stage.
                            DocumentsFragment.this.items.addAll(items);
                            (DocumentsFragment.this.loadTask = new FileFetchTask(DocumentsFragment.this.getActivity(), new FileFetchTask.ProgressListener() {
                                @Override
                                public void onProgress(int totalLoaded, List<FileItem> items, String albumPath, List<FileItem> albums) {
                                    // Only the final stage checks for null before adding.
                                    if (items != null && DocumentsFragment.this.items != null) {
                                        DocumentsFragment.this.items.addAll(items);
                                        // When nothing was found, the no-data text is shown and
                                        // sorting is skipped; the adapter still updates and the
                                        // label reads Total Documents : 0. With 3, 0 and 2 items
                                        // from the three stages, five items are sorted by title
                                        // and the label reads Total Documents : 5.
                                        if(DocumentsFragment.this.items.size()==0)
                                        {
                                            noDataText.setVisibility(View.VISIBLE);
                                        }
                                        else
                                            sortDocuments(DocumentsFragment.this.items);
                                        adapter.updateItems(DocumentsFragment.this.items);
                                        adapter.notifyDataSetChanged();
                                        progressBar.setVisibility(View.GONE);
                                        totalFilesText.setText("Total Documents : "+adapter.items.size());
                                    }
                                }
                            })).startTask(10);

                        } })).startTask(8);

                }   });
            // Starts the chain; the values 7, 8 and 10 are passed to FileFetchTask.startTask
            // unchanged.
            loadTask.startTask(7);
        }
    }

    private void sortDocuments(List<FileItem> items) {
        // Empty lists are not sorted; titles compare case-sensitively through
        // DocumentNameComparator.
        if (items.size() > 0) {
            Collections.sort(items, new DocumentNameComparator(this));
        }
    }

    /**
     * Holds the activity and fragment through weak references so the task does not keep them
     * alive. Once the activity is collected, the loop stops queuing work.
     */
    public static class SelectAllTask extends AsyncTask<Void, Void, Void> {
        public List<FileItem> items;
        public WeakReference<Activity> activityRef;
        public WeakReference<DocumentsFragment> fragmentRef;

        public SelectAllTask(List<FileItem> items, Activity activity, DocumentsFragment fragment) {
            this.items = items;
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Iterates the list it was given and posts one SelectRunnable per item; the selection
            // itself happens later on the main thread.
            for (FileItem item : items) {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new SelectRunnable(this, item));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Redraws the list once the loop ends, provided the fragment and its adapter still
            // exist.
            DocumentsFragment fragment = fragmentRef.get();
            if(fragment != null && fragment.adapter!=null){
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
