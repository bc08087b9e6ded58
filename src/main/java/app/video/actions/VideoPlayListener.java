package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.VideoLanding;

import java.io.File;

/**
 * Plays the landing video file in an app the user picks.
 */
public class VideoPlayListener implements View.OnClickListener {
    public final VideoLanding landing;
    public final File file;

    public VideoPlayListener(VideoLanding landing, File file) {
        this.landing = landing;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        landing.startActivity(Intent.createChooser(intent, null));
    }
}
