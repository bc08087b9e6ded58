/*
 * On a tap, logs an analytics event through Base_act with the tapped view's id, then starts
 * Device_his_act from the hosting MainActivity.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.app.share.activity.Base_act;
import com.app.share.activity.Device_his_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

// Logs the click and opens the device sharing history
public class DeviceHistoryAdClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DeviceHistoryAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event name fills both string arguments. Logging runs before startActivity, so the
        // event is already recorded even if launching the screen throws.
        Base_act.logAnalyticsEvent(activity.analytics, "AN_DEVICE_SHARING_HISTORY", v.getId(), "AN_DEVICE_SHARING_HISTORY");
        activity.startActivity(new Intent(activity, Device_his_act.class));
        AdManager.getInstance();
        AppConfig2.isEnabled();
    }
}
