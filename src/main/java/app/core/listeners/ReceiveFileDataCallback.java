/*
 * Takes the grouped file lists produced by FileFetchTask and shows them in the fileList of
 * Receive_file_act_use. The result is stored on the activity and the progress dialog is dismissed.
 * It then shows either a no-data toast or a SearchResultAdapter that has tap and long-press
 * callbacks and is attached with the supplied layout manager.
 */
package app.core.listeners;

import android.view.View;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.media.adapter.SearchResultAdapter;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_file_act_use;

import java.util.List;

// File fetch result callback for loading received files
public class ReceiveFileDataCallback implements FileFetchTask.ResultListener {
    public final Receive_file_act_use activity;
    public final Receive_file_act_use.WrapContentGridLayoutManager layoutManager;

    // Constructor
    public ReceiveFileDataCallback(Receive_file_act_use activity,
                                    Receive_file_act_use.WrapContentGridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onProgress(int count, List<FileItem> items, String currentFolder, List<FileItem> totalItems) {
        // No progress updates needed
    }

    @Override
    public void onResult(int status, List<String> folderNames, List<List<FileItem>> groups) {
        // Stored before the empty check, so groupedFiles is replaced by the latest fetch even when
        // that result is null or empty.
        activity.groupedFiles = groups;
                activity.dismissDialog();

        // A null result and an empty list are treated alike; in both cases the previous adapter
        // stays on fileList and only the toast appears.
        if (groups == null || groups.size() == 0) {
                activity.showToast(R.string.no_data);
        } else {
                Receive_file_act_use host = activity;
            // The adapter gets the folder names as section titles and reads the groups from
            // host.groupedFiles, which is the same list assigned just above.
            host.fileAdapter = new SearchResultAdapter(host, folderNames, host.groupedFiles);
                // A tap opens the file (or toggles it while a selection exists); a long press
                // selects it.
                activity.fileAdapter.clickCallback = new SearchResultAdapter.ClickCallback() {
                    @Override
                    public void onItemClick(View view, int group, int child, int position) {
                    // The group and child indexes from the adapter go straight to the activity,
                    // which resolves the file itself.
                    activity.onFileClicked(group, child);
                }
                };
                activity.fileAdapter.longClickCallback = new SearchResultAdapter.LongClickCallback() {
                    @Override
                    public void onItemLongClick(View view, int group, int child, int position) {
                    // The long press resolves the item through getItem(group, child) and then
                    // toggles it, so repeated long presses alternate its selection.
                    activity.toggleSelection(activity.getItem(group, child));
                }
                };
            // The layout manager is handed to the adapter before the adapter is attached, the same
            // order the search callback uses.
            activity.fileAdapter.setLayoutManager(layoutManager);
                activity.fileList.setAdapter(activity.fileAdapter);
        }
    }
}
