/*
 * Reacts to local-only hotspot events for the receiver screen. When the hotspot starts, it stores
 * the reservation and reports the network name. It then swaps the searching animation for a panel
 * showing the name, the password and a QR code of both. On a failure, or when the hotspot is
 * disabled, it tears the hotspot down and offers a dialog to retry, restart or leave. The stored
 * reservation is the shared state: onHotspotDisabled acts only while it is non-null, and
 * HotspotCloseRunnable clears it.
 */
package app.share.ui.callbacks;

import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.share.activity.Receiver_act;
import com.telrevan.xenderfiletransfer.sender.R;

import app.util.WifiController;
import d.c.a.listener.ConnectionListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReceiverHotspotCallback extends WifiController.HotspotCallback
{
    public final Receiver_act activity;

    public ReceiverHotspotCallback(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation)
    {
        // The base class handles the event first, before any screen changes.
        super.onStarted(reservation);
        // The reservation is kept so it can be closed later. onHotspotDisabled treats null as no
        // active hotspot.
        activity.hotspotReservation = reservation;
        // The configuration supplies the generated network name and password. Each is read once
        // and used for both the text and the QR code.
        WifiConfiguration config   = reservation.getWifiConfiguration();
        final String      ssidName = config.SSID;
        String            password = config.preSharedKey;

        activity.onHotspotReady(ssidName);
        final ImageView   barcode         = activity.findViewById(R.id.iv_oreo_hotspot_barcode);
        final ImageView   image           = activity.findViewById(R.id.centerImage_oreo);
        final TextView    profileName     = activity.findViewById(R.id.tv_profile_name_oreo);
        final TextView    hotspotName     = activity.findViewById(R.id.tv_hotspot_name);
        final TextView    hotspotPassword = activity.findViewById(R.id.tv_hotspot_password);
        // The searching screen's name label is hidden but tagged with the network name, so the
        // name can still be read from that view.
        final TextView    profile_name    = activity.profileNameText;
        if (profile_name != null)
        {
            profile_name.setTag(ssidName);
            profile_name.setVisibility(View.GONE);
        }

        // The avatar and profile name are copied from the searching screen into the hotspot panel,
        // each only if its source view exists.
        if (activity.centerImage != null)
        {
            if (activity.centerImage.getDrawable() != null)
            {
                image.setImageDrawable(activity.centerImage.getDrawable());
            }
        }
        if (activity.profileNameText != null)
        {
            if (activity.profileNameText.getText().toString() != null)
            {
                profileName.setText(activity.profileNameText.getText().toString());
            }
        }

        hotspotName.setText("" + ssidName);
        hotspotPassword.setText("" + password);

        try
        {
            // The QR content is the name and password joined by a colon. For example, name Net1
            // and password abc12345 encode as Net1:abc12345. If encoding fails, the image is
            // cleared and the panel is still shown.
            barcode.setImageBitmap(activity.createQrBitmap(ssidName + ":" + password));
        }
        catch (com.google.zxing.WriterException e)
        {
            e.printStackTrace();
            barcode.setImageBitmap(null);
        }
        // Hides the searching visuals and shows the hotspot panel. The ripple animator is also
        // stopped, not just hidden.
        if (activity.centerImage != null)
        {
            activity.centerImage.setVisibility(View.GONE);
        }
        if (activity.rippleView != null)
        {
            activity.rippleView.setVisibility(View.GONE);
        }
        if (activity.hotspotLayout != null)
        {
            activity.hotspotLayout.setVisibility(View.VISIBLE);
        }

        if (activity.rippleView != null)
        {
            activity.rippleView.stopAnimator();
        }
    }

    @Override
    public void onStopped()
    {
        super.onStopped();
    }

    @Override
    public void onFailed(int reason)
    {
        // Every failure reason leads to the same teardown and error dialog.
        super.onFailed(reason);
        onHotspotFailed();
    }

    @Override
    public void onHotspotDisabled()
    {
        // Without a reservation there is no active hotspot to report. While the timer is disabled,
        // the event is ignored. So the restart dialog appears only for a live hotspot.
        if (activity.hotspotReservation == null ||
                activity.timerDisabled)
        {
            return;
        }
        // The hotspot is stopped first, then the user is asked to restart (recreate the activity)
        // or go back.
        activity.stopHotspot();
        activity.showDialogFromResources(R.string.disable_hotspot, R.string.restart,
                new ReceiverRecreateCallback(activity));
    }

    @Override
    public void onHotspotFailed()
    {
        // Appends rather than replaces, so earlier status text stays.
        activity.statusText.append(activity.getString(R.string.hotspot_failure));
        activity.rippleView.stopAnimator();
        // runOnUiThread runs the close at once when already on the UI thread; otherwise it runs
        // later, possibly after the lines below.
        activity.runOnUiThread(new HotspotCloseRunnable(activity));

        // Stop tethering through reflection
        ConnectivityManager cm = activity.hotspotManager.activity.getSystemService(ConnectivityManager.class);
        try
        {
            // stopTethering is looked up by name on the runtime class and called with argument 0.
            // If the method is missing, inaccessible or throws, the error is printed and the
            // dialog still appears.
            Method stopTethering = cm.getClass().getDeclaredMethod("stopTethering", int.class);
            if (stopTethering != null)
            {
                stopTethering.invoke(cm, 0);
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        // Retry starts receiving again, which sets up a new hotspot. Declining leaves through a
        // back press.
        activity.showDialogFromResources(R.string.create_hotspot_error, R.string.retry,
                new ConnectionListener()
                {
                    @Override
                    public void onConfirmed()
                    {
                        activity.startReceiving();
                    }

                    @Override
                    public void onDeclined()
                    {
                        activity.onBackPressed();
                    }
                });
    }
}
