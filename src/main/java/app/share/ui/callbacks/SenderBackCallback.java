/*
 * Sends both outcomes of a sender dialog to the location check, so the flow continues whichever
 * button is chosen.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Sender_act;

import d.c.a.listener.ConnectionListener;

public class SenderBackCallback implements ConnectionListener
{

    public final Sender_act activity;
    public SenderBackCallback(final Sender_act activity)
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
