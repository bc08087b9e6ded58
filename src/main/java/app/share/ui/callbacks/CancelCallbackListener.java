/*
 * Turns a dialog cancel into a decline on the connection listener, so cancelling takes the same
 * path as a negative answer.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Base_act;

import d.c.a.listener.ConnectionListener;

public class CancelCallbackListener implements DialogInterface.OnCancelListener
{
    public final Base_act activity;
    public final ConnectionListener callback;

    public CancelCallbackListener(final Base_act activity, final ConnectionListener callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // With no callback, cancelling only closes the dialog.
        if (callback != null)
        {
            callback.onDeclined();
        }
    }
}
