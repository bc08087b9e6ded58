/*
 * Lets one ConnectionListener receive the yes outcome of an AlertDialog. The which argument is
 * ignored, so any button using this listener counts as a confirm.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Base_act;

import d.c.a.listener.ConnectionListener;

/**
 * Positive button handler. It dismisses the dialog, then reports onConfirmed to the callback.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final Base_act activity;
    public final ConnectionListener callback;

    public ConfirmClickListener(final Base_act activity, final ConnectionListener callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog closes before onConfirmed runs, so anything the callback shows does not
        // appear under it.
        if (dialog != null)
        {
            dialog.dismiss();
        }

        // With no callback, the button only closes the dialog.
        if (callback != null)
        {
            callback.onConfirmed();
        }
    }
}
