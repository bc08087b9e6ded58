/*
 * Gives FileFetchTask a ProgressListener that discards every progress report, for callers that
 * must supply a listener but show nothing on screen while files are being fetched.
 */
package app.core.listeners;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

import java.util.List;

// Progress callback that ignores updates
public class EmptyTransferListener implements FileFetchTask.ProgressListener {
    public final MainActivity activity;

    public EmptyTransferListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int current, List<FileItem> files, String status, List<FileItem> selected) {
        // No UI updates needed
    }
}
