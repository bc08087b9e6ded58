package app.share.core.callbacks;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.app.share.activity.Receiver_act;

/**
 * Close button of the mobile-data dialog: opens the mobile-data settings; onRestart then starts
 * receiving once data is off.
 */
public class DataDialogCloseListener implements View.OnClickListener
{
    public final Receiver_act activity;

    public DataDialogCloseListener(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }
}
