/*
 * Starts Receive_data_act from MainActivity when its view is tapped. ReceivedFilesClickListener
 * opens the same screen but logs an analytics event before launching it.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_data_act;

public class ReceiveDataClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReceiveDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance();
        AppConfig2.isEnabled();
        activity.startActivity(new Intent(activity, Receive_data_act.class));
    }
}
