/*
 * Ends a duplicate-photo delete run by closing the task's activity and then posting a notification
 * whose text begins with the activity's duplicateCount. The click value "junkphoto" also sets the
 * notification id, so each run replaces the previous such notification.
 */
package app.duplicate.photos;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

import app.notify.NotificationHelper;

public class PhotoCleanupRunnable implements Runnable{
    public final Duplicate_ima_act_not.DeleteDuplicatesTask target;

    public PhotoCleanupRunnable(Duplicate_ima_act_not.DeleteDuplicatesTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.finish();
        System.out.println("DeleteTask.run " + target.activity.duplicateCount);
        NotificationHelper helper = new NotificationHelper();
        helper.showNotification(target.activity, "junkphoto", target.activity.getString(R.string.duplicate_photo_cleaned), (target.activity.duplicateCount + " " + target.activity.getString(R.string.duplicate_photo_cleaned_photos)), true);
    }
}
