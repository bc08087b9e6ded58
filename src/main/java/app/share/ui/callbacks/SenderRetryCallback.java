/*
 * Retry and cancel both go back to the sender's location check, which restarts the flow from that
 * point.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Sender_act;

import d.c.a.listener.ConnectionListener;

public class SenderRetryCallback implements ConnectionListener
{

    public final Sender_act activity;
    public SenderRetryCallback(final Sender_act activity)
    {
        this.activity = activity;
    }
    @Override
    public void onConfirmed()
    {
        activity.checkLocationEnabled();
    }

    @Override
    public void onDeclined()
    {
        activity.checkLocationEnabled();
    }
}
