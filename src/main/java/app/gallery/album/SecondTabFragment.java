/*
 * Shows a vertical list of media files that a FileFetchTask loads, started with code 6 each time
 * the view is created. The adapter is built in onAttach over the fragment's items list, and
 * onCreateView then binds it to the RecyclerView and sets its tap and long-press listeners. A tap
 * passes the row's item to the host Send_act's selectFile. A long press offers open and details
 * through SecondTabDialogListener. When the fetch reports back, the adapter gets the list, the
 * spinner hides, and the no-data text appears if the list is empty.
 */
package app.gallery.album;

import android.content.Context;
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
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.ItemSpacingDecoration;
import app.media.adapter.MediaListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondTabFragment extends Fragment {
    public MediaListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noDataText;
    public List<FileItem> items = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created here so that it already exists when onCreateView attaches it and
        // sets its listeners on it.
        adapter = new MediaListAdapter(getActivity(), items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fra, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        noDataText = (TextView) v.findViewById(R.id.txt_nodata);
        // The layout manager is given the application context rather than the activity.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
        // The long press is consumed by returning true. Only the position is handed to the dialog
        // listener, which reads the item when an option is picked.
        adapter.itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(new CharSequence[]{
                        getString(R.string.option_open),
                        getString(R.string.option_details)
                }, new SecondTabDialogListener(SecondTabFragment.this, position));
                builder.show();
                return true;
            }
        };
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be Send_act, since the activity is cast to it without a check.
                FileItem fileItem = adapter.items.get(position);
                ((Send_act) getActivity()).selectFile(fileItem.mediaPath, fileItem);
                // Only this row is rebound, so it is redrawn after the selection call.
                adapter.notifyItemChanged(position);
            }
        };
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new fetch is started on every view creation, and no reference to it is kept.
        new FileFetchTask(getActivity(), new FileFetchTask.ProgressListener() {
            @Override
            public void onProgress(int resultCode, List<FileItem> items, String directory, List<FileItem> dirItems) {
                // The no-data text is only ever made visible, never hidden again, so it relies on
                // a fresh view from onCreateView each time.
                if (items.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                }
                // The spinner is hidden even when the fetched list is empty.
                adapter.updateItems(items);
                progressBar.setVisibility(View.GONE);
            }
        }).startTask(6);
    }
}
