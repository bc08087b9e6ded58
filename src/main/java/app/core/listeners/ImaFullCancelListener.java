/*
 * Dialog button handler for the full-image screen that only cancels the dialog; the stored
 * activity is not used by the click.
 */
package app.core.listeners;

import android.content.DialogInterface;

import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;

public class ImaFullCancelListener implements DialogInterface.OnClickListener {

    public final Ima_full activity;

    public ImaFullCancelListener(Ima_full activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
