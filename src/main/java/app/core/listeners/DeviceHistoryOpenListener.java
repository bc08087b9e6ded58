/*
 * Starts Device_his_act when its view is tapped, but is bound to MainActivity2 instead of
 * MainActivity, so that activity supplies the context and starts the screen.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.app.share.activity.Device_his_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

// Device history open listener
public class DeviceHistoryOpenListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public DeviceHistoryOpenListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Device_his_act.class));
    }
}
