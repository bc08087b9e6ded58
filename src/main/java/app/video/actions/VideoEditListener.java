package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.VideoLanding;

import java.io.File;

/**
 * Opens the landing video file in an editor the user picks.
 */
public class VideoEditListener implements View.OnClickListener {
    public final VideoLanding landing;
    public final File file;

    public VideoEditListener(VideoLanding landing, File file) {
        this.landing = landing;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        landing.startActivity(Intent.createChooser(intent, null));
    }
}
