/*
 * Maps both outcomes of a receiver dialog to a back press, so either button leaves the screen the
 * same way.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Receiver_act;

import d.c.a.listener.ConnectionListener;

public class ReceiverBackCallback implements ConnectionListener
{

    public final Receiver_act activity;
    public ReceiverBackCallback(final Receiver_act activity)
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
