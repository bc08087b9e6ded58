package app.video.actions;

import android.view.View;

import app123.pnd.mediatracker.ImageLanding;

/**
 * Asks for confirmation, then deletes the landing image file and closes the landing screen.
 */
public class ImageDeleteListener implements View.OnClickListener {
    public final ImageLanding landing;

    public ImageDeleteListener(ImageLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        AudioDeleteListener.confirm(landing, landing.storage, "Image");
    }
}
