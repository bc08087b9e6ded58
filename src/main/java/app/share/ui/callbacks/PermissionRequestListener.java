package app.share.ui.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.app.share.activity.Base_act;

/**
 * Each which value asks for one runtime permission with its own request code (199, 200, 202) so
 * results can be told apart. Any other value only dismisses.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final Base_act activity;

    public PermissionRequestListener(final Base_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // which tells the permission kind to ask for
        if (which == 1)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 199);
        }
        else if (which == 2)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, 200);
        }
        else if (which == 4)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    202);
        }
    }
}
