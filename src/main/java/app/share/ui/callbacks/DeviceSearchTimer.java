/*
 * Times the receiver's wait for a sender. Ticks do nothing. When the time runs out, it shows a
 * "sender not found" dialog with retry and stops the hotspot.
 */
package app.share.ui.callbacks;

import android.os.CountDownTimer;

import com.app.share.activity.Receiver_act;
import com.telrevan.xenderfiletransfer.sender.R;

import d.c.a.listener.ConnectionListener;

public class DeviceSearchTimer extends CountDownTimer
{
    public final Receiver_act activity;

    /**
     * millisInFuture is the total wait and countDownInterval is the tick spacing, both in
     * milliseconds, as CountDownTimer defines them.
     */
    public DeviceSearchTimer(final Receiver_act activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {


    }

    @Override
    public void onFinish()
    {


        // Retry recreates the activity to start the search over. Declining returns to the location
        // check.
        activity.showDialogFromResources(R.string.sender_device_not_found,
                R.string.retry, new ConnectionListener()
                {
                    @Override
                    public void onConfirmed()
                    {
                        activity.recreate();
                    }

                    @Override
                    public void onDeclined()
                    {
                        activity.checkLocationEnabled();
                    }
                });

        // The hotspot stops right after the dialog is requested, without waiting for the user's
        // choice.
        activity.stopHotspot();
    }
}
