/*
 * When run, starts the receiver activity's server, reached through the given server starter.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Receiver_act;

public class ReceiverRunnable implements Runnable
{

    public final Receiver_act.ServerStarter owner;

    public ReceiverRunnable(final Receiver_act.ServerStarter owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.startServer();
    }
}
