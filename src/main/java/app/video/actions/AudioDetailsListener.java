package app.video.actions;

import android.view.View;

import app123.pnd.mediatracker.AudioLanding;

public class AudioDetailsListener implements View.OnClickListener {
    public final AudioLanding landing;

    public AudioDetailsListener(AudioLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        VideoDetailsListener.show(landing, landing.storage);
    }
}
