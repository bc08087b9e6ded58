/*
 * Handles the answer to a permission explanation dialog. If the system would still show a
 * rationale, the location permissions are requested again. Otherwise the app's settings page opens
 * so the user can grant them there, and a pending flag is set. Declining, or failing to open
 * settings, falls back to the location check.
 */
package app.share.ui.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.app.share.activity.Base_act;

import d.c.a.listener.ConnectionListener;

public class PermissionSettingsCallback implements ConnectionListener
{
    public final Base_act activity;
    public final String permission;

    public PermissionSettingsCallback(final Base_act activity, final String permission)
    {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onConfirmed()
    {
        // This check is false once the user has picked "don't ask again". In that state a new
        // request would be denied with no prompt, so settings is the only route.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        {
            // Requests the activity's whole set of location permissions, not only the stored one,
            // under request code 201, which the result handler uses to identify this request.
            ActivityCompat.requestPermissions(activity, activity.locationPermissions,
                    201);
        }
        else
        {
            // Permission denied for good: send the user to the app's settings page
            try
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                // The flag is set only after startActivity returns, so it is true only when
                // settings actually opened.
                activity.permissionRequestPending = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // If no activity can show the settings page, the flow goes on as if the user had
                // declined.
                activity.checkLocationEnabled();
            }
        }
    }

    @Override
    public void onDeclined()
    {
        activity.checkLocationEnabled();
    }
}
