/*
 * Dialog button handler on MainActivity that answers a click by showing a second dialog asking for
 * storage permission. Allow cancels that dialog and requests WRITE_EXTERNAL_STORAGE with request
 * code 1, and the result goes to the activity's permission callback. Deny finishes the activity.
 */
package app.core.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

public class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Need to allow permission for access Media and downloads.");
        // Cancelable is set to false on the builder and again on the created dialog, so back
        // presses and outside taps cannot dismiss it and the user must pick a button.
        builder.setCancelable(false);
        DialogInterface.OnClickListener allowListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        };
        // Each builder call sets up one button.
        builder.setPositiveButton("Allow", allowListener);
        DialogInterface.OnClickListener denyListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
        builder.setNegativeButton("Deny", denyListener);
        Dialog mAlertDialog = builder.create();
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
    }
}
