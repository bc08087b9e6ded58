/*
 * Opens the system chooser to share the landing's video file with another app. It passes the file
 * as a content URI from the app's FileProvider, plus a promotional text line.
 */
package app.video.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app123.pnd.mediatracker.VideoLanding;

import java.io.File;

public class VideoShareListener implements View.OnClickListener {
    public final VideoLanding landing;

    public VideoShareListener(VideoLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.setType("video/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT,
                "I'm using ShareAll,Download it from https://play.google.com/store/apps/details?id=YOUR_APP_ID");
        File f = new File(landing.storage.getPath());
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // declared in the manifest. The file must also lie under one of that provider's configured
        // paths, or this call throws.
        Uri screenshotUri = FileProvider.getUriForFile(landing, landing.getPackageName() + ".provider", f);
        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        // Grants the receiving app temporary read access to the content URI; without it, the
        // target cannot open the stream.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        landing.startActivity(Intent.createChooser(share, "Share Cover Image"));

    }
}
