package app.video.actions;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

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
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(landing, landing.getPackageName() + ".provider", new File(landing.storage.getPath())));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        landing.startActivity(Intent.createChooser(share, "Share audio"));
    }
}
