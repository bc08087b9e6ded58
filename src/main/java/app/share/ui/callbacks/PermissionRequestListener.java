package app.share.ui.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.app.share.activity.Base_act;

/**
 * Each permission kind asks for one runtime permission with its own request code (199, 200, 202) so
 * results can be told apart. Any other kind only dismisses.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final Base_act activity;
    public final int kind;

    public PermissionRequestListener(final Base_act activity, final int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // kind tells the permission to ask for
        if (kind == 1)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 199);
        }
        else if (kind == 2)
        {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, 200);
        }
        else if (kind == 4)
        {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    202);
        }
    }
}
