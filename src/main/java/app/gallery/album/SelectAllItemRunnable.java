/*
 * Runs on the UI thread for one item of a SelectAllTask, passing it to selectFile of whichever
 * host activity the task's weak reference still holds. If that activity has been collected or is
 * of neither type, nothing happens.
 */
package app.gallery.album;

import android.app.Activity;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import app.core.tasks.FileItem;

public class SelectAllItemRunnable implements Runnable {

    public final FileItem item;
    public final MusicFragment.SelectAllTask task;

    public SelectAllItemRunnable(MusicFragment.SelectAllTask task, FileItem item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        // The music tab can be hosted by either activity
        Activity activity = task.activityRef.get();
        if (activity instanceof MainActivity2) {
            ((MainActivity2) activity).selectFile(item.mediaPath, item);
        } else if (activity instanceof Send_act) {
            ((Send_act) activity).selectFile(item.mediaPath, item);
        }
    }

}
