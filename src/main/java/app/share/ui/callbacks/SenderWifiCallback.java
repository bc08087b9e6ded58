/*
 * Confirm starts a Wi-Fi scan on the sender. Decline returns to the location check.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Sender_act;

import d.c.a.listener.ConnectionListener;

public class SenderWifiCallback implements ConnectionListener
{

    public final Sender_act activity;
    public SenderWifiCallback(final Sender_act activity)
    {
        this.activity = activity;
    }
    @Override
    public void onConfirmed()
    {
        activity.startScan();
    }

    @Override
    public void onDeclined()
    {
        activity.checkLocationEnabled();
    }
}
