/*
 * Runs on the UI thread for one item of ImageLoadTask, handing the item and its media path to the
 * task's activity, cast to Send_act, through selectFile.
 */
package app.gallery.album;

import app.core.tasks.FileItem;

import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

public class ItemUpdateRunnable implements Runnable{
    public final ImageFragment.ImageLoadTask task;
    public final FileItem item;

    public ItemUpdateRunnable(ImageFragment.ImageLoadTask imageLoadTask, FileItem item) {
        this.task = imageLoadTask;
        this.item=item;
    }

    @Override
    public void run() {
        ((Send_act)task.activityRef.get()).selectFile(item.mediaPath, item);
    }
}
