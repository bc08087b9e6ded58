/*
 * Dialog button handler for Image_full that dismisses the dialog by cancelling it, which also runs
 * any cancel listener set on that dialog.
 */
package app.gallery.dialog;

import android.content.DialogInterface;

import com.app.whatsapp.cleaner.activity.activity.Image_full;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final Image_full activity;

    public CancelDialogListener(Image_full activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}
