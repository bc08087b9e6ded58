/*
 * Closes the receiver's local-only hotspot reservation and clears the field. As a Runnable, it can
 * be posted to the UI thread.
 */
package app.share.ui.callbacks;

import android.net.wifi.WifiManager;
import android.os.Build;

import com.app.share.activity.Receiver_act;

public class HotspotCloseRunnable implements Runnable
{

    public final Receiver_act activity;

    public HotspotCloseRunnable(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        WifiManager.LocalOnlyHotspotReservation reservation = activity.hotspotReservation;
        // LocalOnlyHotspotReservation exists only on API 26 (O) and later, so close is called only
        // there.
        if (reservation != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            reservation.close();
        }
        // The field is cleared in every case, so code that treats null as "no hotspot" sees it as
        // closed.
        activity.hotspotReservation = null;
    }
}
