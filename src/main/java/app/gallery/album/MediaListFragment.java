/*
 * Shows media items fetched by FileFetchTask as a single-column list and lets the host activity
 * toggle which items are selected. The adapter is built in onAttach and wired into the
 * RecyclerView, with its click handlers, in onCreateView. onViewCreated starts the fetch, and its
 * callback fills the adapter and reports the item count to the optional SelectionListener. Long
 * presses open a play/details dialog handled by VideoItemDialogListener, and taps call selectFile
 * on a MainActivity2 or Send_act host.
 */
package app.gallery.album;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.SelectionListener;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.MediaListAdapter;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends Fragment {
    public List<FileItem> items = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public MediaListAdapter adapter;
    /**
     * Set only through the one-argument constructor. MediaTabsFragment passes itself here, so its
     * count label follows each fetch.
     */
    public SelectionListener countListener;
    public FileFetchTask loader;
    /**
     * Picks fetch type 16 when the "loadBucket" argument is true and 3 otherwise.
     */
    public boolean loadBucket;

    public MediaListFragment() {
    }

    public MediaListFragment(SelectionListener selectionListener) {
        countListener = selectionListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new MediaListAdapter(getActivity(), items);
        // Gives the adapter a back-reference to this fragment before any view exists.
        adapter.fragment=this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Bundle args = getArguments();
        if (args != null) {
            loadBucket = args.getBoolean("loadBucket");
        }

        View root = inflater.inflate(R.layout.tab_fra, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progressBar);
        emptyView = root.findViewById(R.id.txt_nodata);
        // One item per row; unlike the grid pane, no fixed size or spacing decoration is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The order fixes the indices VideoItemDialogListener receives: 0 for play and 1
                // for details.
                CharSequence[] options = {getString(R.string.option_play),
                        getString(R.string.option_details)};
                // Captures the pressed view and position for use after the dialog is dismissed.
                VideoItemDialogListener listener = new VideoItemDialogListener(MediaListFragment.this, view, i);
                builder.setItems(options, listener);
                builder.show();
                return true;
            }
        };
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position must index the list the adapter is showing now, which the fetch
                // callback may have replaced.
                FileItem fileItem = adapter.items.get(i);
                View viewFromMediaChooserGridItemRowView;
                // Hosts other than MainActivity2 and Send_act are ignored, and the two supported
                // hosts differ only in the method used to test selection.
                if (getActivity() instanceof MainActivity2) {
                    // animate runs only when selectFile returns true. The check mark is set from the
                    // host's selection test after it, so it reflects the state after this tap.
                    if (((MainActivity2) getActivity()).selectFile(fileItem.mediaPath, fileItem)) {
                        ((MainActivity2) getActivity()).animate(view);
                    }
                    viewFromMediaChooserGridItemRowView = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((MainActivity2) getActivity()).isSelectedPath(fileItem.mediaPath)) {
                        viewFromMediaChooserGridItemRowView.setVisibility(View.VISIBLE);
                    } else {
                        viewFromMediaChooserGridItemRowView.setVisibility(View.GONE);
                    }
                } else if (getActivity() instanceof Send_act) {
                    if (((Send_act) getActivity()).selectFile(fileItem.mediaPath, fileItem)) {
                        ((Send_act) getActivity()).animate(view);
                    }
                    viewFromMediaChooserGridItemRowView = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
                    if (((Send_act) getActivity()).isFileSelected(fileItem.mediaPath)) {
                        viewFromMediaChooserGridItemRowView.setVisibility(View.VISIBLE);
                    } else {
                        viewFromMediaChooserGridItemRowView.setVisibility(View.GONE);
                    }

                }
            }
        };

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fetch starts only if none exists or the last one has finished, so a view recreated
        // mid-fetch reuses the running task.
        if (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED) {
            loader = new FileFetchTask(getActivity(), new FileFetchTask.ProgressListener() {
                @Override
                public void onProgress(int pathSize, List<FileItem> result, String paths, List<FileItem> data) {
                    // Zero results reveal the empty text, and nothing hides it again on a later
                    // non-empty result.
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (countListener != null) {
                        // Reports the number of fetched items, not the number of selected items.
                        countListener.onItemSelected(result.size());
                    }
                    // Passes the result to the adapter's updateItems instead of assigning a copied
                    // list and calling notifyDataSetChanged directly.
                    adapter.updateItems(result);
                    progressBar.setVisibility(View.GONE);
                }
            });

            // loadBucket true gives type 16 and false gives type 3; what each code fetches is
            // decided inside FileFetchTask.
            int fetchType = loadBucket ? 16 : 3;
            loader.startTask(fetchType);
        }
    }
}
