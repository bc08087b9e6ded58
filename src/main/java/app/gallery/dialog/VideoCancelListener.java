package app.gallery.dialog;

import android.content.DialogInterface;

import com.app.whatsapp.cleaner.activity.activity.Video_full_act;

/**
 * Dialog button handler for Video_full_act that cancels the dialog, then resumes playback in its
 * videoLayout.
 */
public class VideoCancelListener implements DialogInterface.OnClickListener {

    public final Video_full_act activity;

    public VideoCancelListener(Video_full_act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        activity.videoLayout.start();

    }
}
