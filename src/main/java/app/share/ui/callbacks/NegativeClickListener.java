/*
 * Together with ConfirmClickListener, lets one ConnectionListener receive either outcome of a
 * dialog. The which argument is ignored here too.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Base_act;

import d.c.a.listener.ConnectionListener;

/**
 * Negative button handler. It dismisses the dialog, then reports onDeclined, the mirror of
 * ConfirmClickListener.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener
{

    public final Base_act activity;
    public final ConnectionListener callback;

    public NegativeClickListener(final Base_act activity, final ConnectionListener callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is closed first, so onDeclined runs with it already dismissed.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        // With no callback, the button only closes the dialog.
        if (callback != null)
        {
            callback.onDeclined();
        }
    }
}
