/*
 * Dialog button handler for Video_play that cancels the dialog and then calls start on the
 * activity's videoLayout.
 */
package app.core.listeners;

import android.content.DialogInterface;

import com.telrevan.xenderfiletransfer.sender.all_acts.Video_play;

public class VideoPlayCancelListener implements DialogInterface.OnClickListener {
    public final Video_play activity;

    public VideoPlayCancelListener(Video_play activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.videoLayout.start();
    }
}
