/*
 * When the receiver confirms a cancel, this sends a cancel message to the connected client over
 * the transfer server and then goes back to the location check.
 */
package app.share.ui.callbacks;

import android.os.Bundle;

import com.app.share.activity.Receiver_act;

import d.c.a.listener.ConnectionListener;

public class CancelTransferCallback implements ConnectionListener
{
    public final Receiver_act activity;

    public CancelTransferCallback(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirmed()
    {
        // The message carries a transfer-cancelled type, with SENDER_CANCEL set to false.
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "FILE_TRANSFER_CANCELED");
        bundle.putBoolean("SENDER_CANCEL", false);
        // The client is checked and used while holding the server's monitor. With no client
        // connected, the message is skipped.
        synchronized (activity.transferServer)
        {
            if (activity.transferServer.client != null)
            {
                activity.transferServer.client.startSending(bundle);
            }
        }
        // This runs whether or not a message was sent.
        activity.checkLocationEnabled();
    }

    /**
     * Declining sends nothing, and the transfer goes on.
     */
    @Override
    public void onDeclined()
    {

    }
}
