/*
 * Stops the radar scan and, unless a dialog is already showing, shows a dialog saying Wi-Fi could
 * not be enabled, with a button to open Wi-Fi settings and one to cancel.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.share.activity.Sender_act;
import com.telrevan.xenderfiletransfer.sender.R;

public class WifiErrorDialogRunnable implements Runnable
{
    public final Sender_act activity;

    public WifiErrorDialogRunnable(final Sender_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The scan stops even when no new dialog is shown.
        activity.radarScan.stop();
        // alertHelper works as a guard. While a dialog is showing it is non-null, so repeated runs
        // do not stack dialogs. SenderDialogDismissListener resets it on dismiss.
        if (activity.alertHelper == null)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String      title   = activity.getResources().getString(R.string.wifi_enable_error_title);
            builder.setTitle(title);
            String msg = activity.getResources().getString(R.string.wifi_enable_error_msg);
            builder.setMessage(msg);
            builder.setPositiveButton(R.string.wifi_enable, new WifiSettingsClickListener(activity));
            // A null listener makes Cancel just close the dialog, which still fires the dismiss
            // listener and clears the guard.
            builder.setNegativeButton(R.string.action_cancel, null);
            DialogInterface.OnDismissListener dismissListener = new SenderDialogDismissListener(activity);
            builder.setOnDismissListener(dismissListener);
            // show() returns the dialog, and it is stored so the guard holds until dismissal.
            activity.alertHelper = builder.show();

        }
    }
}
