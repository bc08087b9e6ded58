/*
 * Sends both dialog outcomes to the receiver's location check, so the flow resumes whichever
 * button is pressed.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Receiver_act;

import d.c.a.listener.ConnectionListener;

public class ReceiverFinishCallback implements ConnectionListener
{
    public final Receiver_act activity;

    public ReceiverFinishCallback(final Receiver_act activity)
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
