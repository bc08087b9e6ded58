/*
 * Both answers of a sender dialog lead to the location check, so the result only closes the dialog
 * and resumes the flow.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Sender_act;

import d.c.a.listener.ConnectionListener;

public class SenderFinishCallback implements ConnectionListener
{

    public final Sender_act activity;
    public SenderFinishCallback(final Sender_act activity)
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
