package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app123.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Opens the landing image in an editor the user picks.
 */
public class ImageEditListener implements View.OnClickListener {
    public final ImageLanding landing;

    public ImageEditListener(ImageLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(new File(landing.storage.getPath())), "image/*");
        landing.startActivity(Intent.createChooser(intent, null));
    }
}
