package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Plays the landing audio file in an app the user picks.
 */
public class AudioPlayListener implements View.OnClickListener {
    public final AudioLanding landing;
    public final File file;

    public AudioPlayListener(AudioLanding landing, File file) {
        this.landing = landing;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        landing.startActivity(Intent.createChooser(intent, null));
    }
}
