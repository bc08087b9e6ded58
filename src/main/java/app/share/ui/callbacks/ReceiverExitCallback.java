/*
 * Routes both confirm and decline to the receiver's back press, so the dialog's answer does not
 * change where the user goes.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Receiver_act;

import d.c.a.listener.ConnectionListener;

public class ReceiverExitCallback implements ConnectionListener
{

    public final Receiver_act activity;
    public ReceiverExitCallback(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirmed()
    {
        activity.onBackPressed();
    }

    @Override
    public void onDeclined()
    {
        activity.onBackPressed();
    }
}
