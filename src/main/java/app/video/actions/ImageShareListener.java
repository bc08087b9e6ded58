package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Opens the system chooser to send the landing image file.
 */
public class ImageShareListener implements View.OnClickListener {
    public final ImageLanding landing;

    public ImageShareListener(ImageLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(landing.storage.getPath())));
        landing.startActivity(Intent.createChooser(share, "Share image"));
    }
}
