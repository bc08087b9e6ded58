/*
 * Runs on the main thread for one item during select-all and asks the Send_act host to select that
 * item by mediaPath.
 */
package app.gallery.album;

import app.core.tasks.FileItem;

import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

public class SelectRunnable implements Runnable {
    public final DocumentsFragment.SelectAllTask task;
    public final FileItem item;

    public SelectRunnable(DocumentsFragment.SelectAllTask selectAllTask, FileItem item) {
        task = selectAllTask;
        this.item = item;
    }

    @Override
    public void run() {
        Send_act sendAct = (Send_act) task.activityRef.get();
        // Returns quietly if the activity has been collected since the task started.
        if (sendAct == null) {
            return;
        }
        boolean selected = sendAct.selectFile(item.mediaPath, item);
    }
}
