/*
 * Shows media items fetched by FileFetchTask in a three-column grid and lets the host activity
 * toggle which items are selected. The adapter is built in onAttach, so onCreateView can wire it
 * into the RecyclerView and install its click handlers before anything else uses it. onViewCreated
 * then starts the fetch, and its callback fills the adapter and reports the item count to the
 * optional SelectionListener. Taps call selectFile on the host when it is MainActivity2 or
 * Send_act, and long presses open a two-option dialog handled by ItemActionListener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.SelectionListener;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.ItemSpacingDecoration;
import app.media.adapter.MediaGridAdapter;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.util.ArrayList;
import java.util.List;

public class MediaGridFragment extends Fragment {
    /**
     * This list is handed to the adapter at attach time, but the fetch callback gives the adapter
     * a fresh copy, so after the first result this field is no longer the list being shown.
     */
    public List<FileItem> items = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public MediaGridAdapter adapter;
    /**
     * Optional: only the one-argument constructor sets it, and the fetch callback skips it when it
     * is null.
     */
    public SelectionListener countListener;
    public FileFetchTask loader;
    /**
     * Read from the "loadBucket" argument in onCreateView; it picks fetch type 15 when true and 1
     * otherwise.
     */
    public boolean loadBucket;

    public MediaGridFragment() {
    }

    public MediaGridFragment(SelectionListener selectionListener) {
        countListener = selectionListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here rather than in onCreateView so the adapter already exists when the view wires
        // it up and installs its listeners.
        adapter = new MediaGridAdapter(getActivity(), items);
        adapter.showTitle = false;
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
        // Three equal columns with spacing from ItemSpacingDecoration(10). The fixed-size flag
        // tells RecyclerView that adapter changes do not change its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The order fixes the indices ItemActionListener receives: 0 opens the full-screen
                // viewer and 1 shows file details.
                CharSequence[] options = {getString(R.string.option_view),
                        getString(R.string.option_details)};
                // Captures the pressed view and position so the listener can look the item up
                // after the dialog is dismissed.
                ItemActionListener listener = new ItemActionListener(MediaGridFragment.this, view, i);
                builder.setItems(options, listener);
                builder.show();
                return true;
            }
        };
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks the item up in the adapter's current list, which the fetch callback may
                // have replaced since the fragment was created.
                FileItem fileItem = adapter.items.get(i);
                View viewFromMediaChooserGridItemRowView;
                // Only MainActivity2 and Send_act hosts react, and with any other activity a tap
                // has no effect. The two branches differ only in the method used to test
                // selection.
                if (getActivity() instanceof MainActivity2) {
                    // animate runs only when selectFile returns true. The check mark is set from the
                    // host's selection test after selectFile has run.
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
        // A new fetch starts only when there is none yet or the last one has finished, so a view
        // recreated while a fetch is pending or running reuses that task.
        if (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED) {
            loader = new FileFetchTask(getActivity(), new FileFetchTask.ProgressListener() {
                @Override
                public  void onProgress(int pathSize, List<FileItem> result, String paths, List<FileItem> records) {
                    // An empty result shows the empty text, but a later non-empty result does not
                    // hide it again.
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (countListener != null) {
                        countListener.onItemSelected(result.size());
                    }
                    // The adapter gets a copy of result rather than the task's own list, and
                    // notifyDataSetChanged then redraws every cell.
                    adapter.items = new ArrayList<>(result);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }
            });


            // loadBucket true gives type 15 and false gives type 1; what each code fetches is
            // decided inside FileFetchTask.
            int fetchType = loadBucket ? 15 : 1;
            loader.startTask(fetchType);
        }
    }
}
