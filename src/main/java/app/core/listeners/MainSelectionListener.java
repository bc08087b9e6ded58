/*
 * Progress listener for FileFetchTask bound to MainActivity2. Its onProgress ignores every
 * argument, so progress reports from the task have no effect here.
 */
package app.core.listeners;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

import java.util.List;

import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;

public class MainSelectionListener implements FileFetchTask.ProgressListener {

    public final MainActivity2 activity;

    public MainSelectionListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int type, List<FileItem> excluded, String path, List<FileItem> results) {
    }
}
