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
    public void onResult(int current, List<String> titles, List<List<FileItem>> data) {
        // Closed before either branch, so the progress dialog never stays up after an empty
        // result.
        activity.dismissDialog();

        // Show the empty view when nothing was found
        if (data == null || data.size() == 0 || titles.size() == 0) {
                // Only the no-data view is shown; any adapter already on resultsList stays in
                // place.
                activity.findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
        } else {
                activity.adapter = new MediaGridAdapter2(activity, titles, data);
                activity.adapter.clickCallback = new MediaGridAdapter2.ClickCallback() {
                    @Override
                    public void onItemClicked(FileItem item) {
                        // The adapter's selection is updated first, then the activity is told
                        // which item was tapped.
                        activity.adapter.selectItem(item);
                        activity.onItemSelected(item);
                }

                    @Override
                    public void onItemLongClicked(FileItem item) {
                        // Long presses reach the activity by two overloads: with the item from
                        // clickCallback and with the position from longClickCallback.
                        activity.onItemLongClicked(item);
                }
                };
                activity.adapter.longClickCallback = new MediaGridAdapter2.LongClickCallback() {
                    @Override
                    public void onItemLongClicked(int position) {
                        activity.onItemLongClicked(position);
                }
                };
                Iterator<List<FileItem>> iterator = data.iterator();
                while (iterator.hasNext()) { iterator.next().size(); }
                // The layout manager is given to the adapter before the adapter is attached to
                // resultsList.
                activity.adapter.setLayoutManager(layoutManager);
                activity.resultsList.setAdapter(activity.adapter);
        }
    }
}
