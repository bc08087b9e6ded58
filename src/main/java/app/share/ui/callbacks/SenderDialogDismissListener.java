/*
 * Clears the sender's alertHelper when its dialog closes. A null field therefore means no dialog
 * is showing, and a new one may be built.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Sender_act;

public class SenderDialogDismissListener implements DialogInterface.OnDismissListener
{
    public final Sender_act activity;

    public SenderDialogDismissListener(final Sender_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.alertHelper = null;
    }
}
