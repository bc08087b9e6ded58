package app.video.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app123.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Asks for confirmation, then deletes the landing audio file and closes the landing screen.
 */
public class AudioDeleteListener implements View.OnClickListener {
    public final AudioLanding landing;

    public AudioDeleteListener(AudioLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        confirm(landing, landing.storage, "Audio");
    }

    /** Also the delete confirmation of ImageLanding. */
    public static void confirm(final Activity landing, final Storage storage, String kind) {
        new AlertDialog.Builder(landing)
                .setTitle("Are you sure?")
                .setMessage("This " + kind + " will be deleted from your phone.")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new File(storage.getPath()).delete();
                        landing.finish();
                    }
                })
                .show();
    }
}
