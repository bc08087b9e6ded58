package app.core.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.MediaGridAdapter2;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Search_act;

import java.util.Iterator;
import java.util.List;

// Search result callback that populates data and updates UI
public class SearchDataCallback implements FileFetchTask.ResultListener {
    public final Search_act activity;
    public final GridLayoutManager layoutManager;

    // Constructor
    public SearchDataCallback(Search_act activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onProgress(int current, List<FileItem> files, String status, List<FileItem> selected) {
        // No UI updates needed during progress
    }

    @Override
    public void onResult(int current, List<String> titles, final List<List<FileItem>> data) {
        // Closed before either branch, so the progress dialog never stays up after an empty
        // result.
        activity.dismissDialog();

        // Show the empty view when nothing was found
        if (data == null || data.size() == 0 || titles.size() == 0) {
                // Only the no-data view is shown; any adapter already on recyclerView stays in
                // place.
                activity.findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
        } else {
                activity.mediaAdapter = new MediaGridAdapter2(activity, titles, data);
                activity.mediaAdapter.clickCallback = new MediaGridAdapter2.ClickCallback() {
                    @Override
                    public void onItemClick(int section, int itemPositionInSection, int adapterPosition, View itemView) {
                        // The activity's selection is updated first, then the tapped cell is
                        // redrawn with its check mark.
                        activity.onItemSelected(data.get(section).get(itemPositionInSection));
                        activity.mediaAdapter.notifyItemChanged(adapterPosition);
                }
                };
                activity.mediaAdapter.longClickCallback = new MediaGridAdapter2.LongClickCallback() {
                    @Override
                    public void onItemLongClick(int section, int itemPositionInSection, int adapterPosition) {
                        // Long presses reach the activity with the pressed item.
                        activity.onItemLongClicked(data.get(section).get(itemPositionInSection));
                }
                };
                Iterator<List<FileItem>> iterator = data.iterator();
                while (iterator.hasNext()) { iterator.next().size(); }
                // The layout manager is given to the adapter before the adapter is attached to
                // recyclerView.
                activity.mediaAdapter.setLayoutManager(layoutManager);
                activity.recyclerView.setAdapter(activity.mediaAdapter);
        }
    }
}
