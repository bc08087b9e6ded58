package app.gallery.album;

import app.core.tasks.FileItem;

import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

/**
 * Runs on the UI thread and casts the task's activity to Send_act, so it needs that host.
 */
public class SelectAllRunnable implements Runnable {
    public final MediaTabsFragment.SelectAllTask task;

    public SelectAllRunnable(MediaTabsFragment.SelectAllTask task) {
        this.task = task;
    }

    // Toggles every listed item on the host activity until the task is cancelled.
    @Override
    public void run() {
        for (FileItem temp : this.task.items) {
            // Cancellation is checked per item, so a cancel skips the rest of the list.
            if (!this.task.isCancelled()) {
                ((Send_act) this.task.activityRef.get()).selectFile(temp.mediaPath, temp);
            }
        }
    }
}
