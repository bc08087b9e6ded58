/*
 * Asks the user to confirm before deleting the video shown by the landing activity. "No" only
 * dismisses the dialog. "Yes" deletes the file at the landing's storage path and closes the
 * activity.
 */
package app.video.actions;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app123.pnd.mediatracker.VideoLanding;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

public class VideoDeleteListener implements View.OnClickListener {
    public final VideoLanding landing;

    public VideoDeleteListener(VideoLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        // The dialog is themed with the app's Dialog style and is tied to the landing activity's
        // window.
        AlertDialog.Builder builder = new AlertDialog.Builder(landing, R.style.Dialog);
        builder.setTitle("Are you sure?");

        String positiveText = "This Video will be deleted from your phone.";

        builder.setMessage(positiveText);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        String negativeText = "No";

        builder.setNegativeButton(negativeText, onClickListener);

        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The activity closes whether or not the delete succeeds, so a file that could not
                // be removed still leaves the screen.
                if (new File(landing.storage.getPath()).delete()) {
                    landing.finish();
                }
                landing.finish();

            }
        };
        String positiveText1 = "Yes";

        builder.setPositiveButton(positiveText1, listener1);
        builder.create().show();
    }
}
