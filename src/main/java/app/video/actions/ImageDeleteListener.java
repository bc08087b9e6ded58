package app.video.actions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app123.pnd.mediatracker.ImageLanding;

import java.io.File;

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
        new AlertDialog.Builder(landing)
                .setTitle("Are you sure?")
                .setMessage("This Image will be deleted from your phone.")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new File(landing.storage.getPath()).delete();
                        landing.finish();
                    }
                })
                .show();
    }
}
