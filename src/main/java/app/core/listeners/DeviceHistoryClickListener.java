/*
 * Starts the Device_his_act screen from MainActivity when its bound view is tapped; unlike
 * DeviceHistoryAdClickListener, it logs no analytics event first.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.app.share.activity.Device_his_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

public class DeviceHistoryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DeviceHistoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance();
        AppConfig2.isEnabled();
        activity.startActivity(new Intent(activity, Device_his_act.class));
    }
}
