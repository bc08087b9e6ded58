package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Opens the system chooser to send the landing audio file.
 */
public class AudioShareListener implements View.OnClickListener {
    public final AudioLanding landing;

    public AudioShareListener(AudioLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(landing.storage.getPath())));
        landing.startActivity(Intent.createChooser(share, "Share audio"));
    }
}
