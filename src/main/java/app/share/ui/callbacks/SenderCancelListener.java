/*
 * When a sender dialog is cancelled, asks the user to confirm. Yes closes the activity's dialog
 * and disconnects the transfer manager; no leaves everything as it is.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Sender_act;
import com.telrevan.xenderfiletransfer.sender.R;

import d.c.a.listener.ConnectionListener;

public class SenderCancelListener implements DialogInterface.OnCancelListener
{
    public final Sender_act activity;

    public SenderCancelListener(final Sender_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.showDialogFromResources(R.string.oreo_conection_msg, R.string.yes, new ConnectionListener()
        {
            @Override
            public void onConfirmed()
            {
                // The dialog is closed before the connection is dropped.
                activity.dismissDialog();
                activity.transferManager.disconnect();
            }

            // Declining keeps the connection. The cancelled dialog is not shown again here.
            @Override
            public void onDeclined()
            {

            }
        });
    }
}
