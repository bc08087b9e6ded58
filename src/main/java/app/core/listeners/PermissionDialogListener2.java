package app.core.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

/**
 * Builds and shows the {@code WRITE_EXTERNAL_STORAGE} permission rationale dialog.
 *
 * <p>The dialog tells the user why storage access is needed and gives them two
 * choices:
 * <ul>
 *   <li><b>Allow</b> – requests the permission via the system dialog.</li>
 *   <li><b>Deny</b> – finishes {@link Splash_act}.</li>
 * </ul>
 */
public class PermissionDialogListener2 implements DialogInterface.OnClickListener {

    public final Splash_act splashActivity;

    /**
     * @param splashActivity host Activity (provides context and {@code finish()})
     */
    public PermissionDialogListener2(Splash_act splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * Every click builds and shows a new rationale dialog; the dialog and which arguments are
     * ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
        builder.setMessage("Need to allow permission for access Media and downloads.");
        builder.setCancelable(false);

        DialogInterface.OnClickListener allowListener = (inner, id) -> {
            // Closes the rationale dialog before the permission request appears.
            inner.cancel();
            // Ask the system for storage access.
            ActivityCompat.requestPermissions(splashActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        };
        builder.setPositiveButton("Allow", allowListener);

        // Deny ends Splash_act without asking for the permission.
        DialogInterface.OnClickListener denyListener = (inner, id) ->
                splashActivity.finish();
        builder.setNegativeButton("Deny", denyListener);

        Dialog alert = builder.create();
        alert.show();
        // Not cancelable, so back or an outside tap cannot dismiss it and the user must pick Allow
        // or Deny.
        alert.setCancelable(false);
    }
}
