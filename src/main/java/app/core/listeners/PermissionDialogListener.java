package app.core.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

/**
 * Shows a follow-up dialog asking again for storage permission. Deny closes MainActivity.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams mAlert = builder.a;
        mAlert.h = "Need to allow permission for access Media and downloads.";
        mAlert.m = false;
        DialogInterface.OnClickListener allowListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Request code 1 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        };
        // allowParams and denyParams are the same builder params object as mAlert. Each pair of
        // assignments sets up one button.
        AlertController.AlertParams allowParams = builder.a;
        allowParams.i = "Allow";
        allowParams.j = allowListener;
        DialogInterface.OnClickListener denyListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
        AlertController.AlertParams denyParams = builder.a;
        denyParams.k = "Deny";
        denyParams.l = denyListener;
        Dialog mAlertDialog = builder.a();
        mAlertDialog.show();
        // Made non-cancelable, so back and outside taps cannot dismiss the dialog and only Allow
        // or Deny close it.
        mAlertDialog.setCancelable(false);
    }
}
