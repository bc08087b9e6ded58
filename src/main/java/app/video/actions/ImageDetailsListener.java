package app.video.actions;

import android.view.View;

import app123.pnd.mediatracker.ImageLanding;

public class ImageDetailsListener implements View.OnClickListener {
    public final ImageLanding landing;

    public ImageDetailsListener(ImageLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        VideoDetailsListener.show(landing, landing.storage);
    }
}
