/*
 * As a dialog button handler, sends any button press to Profi_act.requestCameraAndCapture, using
 * neither the dialog nor the index of the pressed button.
 */
package app.core.listeners;

import android.content.DialogInterface;

import com.telrevan.xenderfiletransfer.sender.all_acts.Profi_act;

public class ProfiDialogClickListener implements DialogInterface.OnClickListener {
    public final Profi_act activity;

    // Constructor
    public ProfiDialogClickListener(Profi_act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCameraAndCapture();
    }
}
