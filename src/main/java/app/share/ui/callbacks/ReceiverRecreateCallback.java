/*
 * Confirm recreates the receiver activity to start over. Decline leaves it through a back press.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Receiver_act;

import d.c.a.listener.ConnectionListener;

public class ReceiverRecreateCallback implements ConnectionListener
{

    public final Receiver_act activity;

    public ReceiverRecreateCallback(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirmed()
    {
        activity.recreate();
    }

    @Override
    public void onDeclined()
    {
        activity.onBackPressed();
    }
}
