/*
 * Opens the Wi-Fi settings panel and marks a rescan as pending on the sender activity.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.app.share.activity.Sender_act;

public class WifiSettingsClickListener implements DialogInterface.OnClickListener
{
    public final Sender_act activity;

    public WifiSettingsClickListener(final Sender_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The flag is set before the activity starts and reset if starting throws, for example
            // when the panel action is unavailable (Settings.Panel needs API 29). So it stays true
            // only when the panel opened.
            activity.pendingRescan = true;
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            activity.pendingRescan = false;
        }
    }
}
