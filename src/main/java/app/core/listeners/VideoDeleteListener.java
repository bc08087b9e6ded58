/*
 * Deletes the video open in Video_play after the dialog is confirmed: first its MediaStore entry,
 * then the file at videoUri's path, and then it shows a toast and closes the activity.
 */
package app.core.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Video_play;

import app.gallery.util.FileUtils;

import java.io.File;

public class VideoDeleteListener implements DialogInterface.OnClickListener {
    public final Video_play activity;

    public VideoDeleteListener(Video_play activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        File videoFile = new File(activity.videoUri.getPath());
        // This result is only logged. The toast and finish follow once the file is gone.
        boolean isDeleted = FileUtils.deleteFromMediaStore(activity.getContentResolver(),new File(activity.videoUri.getPath()));
        if (videoFile != null) {
            System.out.println("delete here on fun "+isDeleted);
            // The toast and finish run when delete() succeeds or the file is already missing. If
            // the file remains, nothing more happens and the activity stays open.
            if (videoFile.delete() || !videoFile.exists()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
