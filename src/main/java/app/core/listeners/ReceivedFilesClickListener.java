/*
 * On a tap, logs an analytics event carrying the tapped view's id, then starts Receive_data_act
 * from MainActivity.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_data_act;

// Logs the click and opens the received file history
public class ReceivedFilesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReceivedFilesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logging comes before the launch, so the event is recorded even if startActivity throws.
        // The event name fills both string arguments.
        Base_act.logAnalyticsEvent(activity.analytics, "AN_RECEIVED_FILE_HISTORY", v.getId(), "AN_RECEIVED_FILE_HISTORY");
        activity.startActivity(new Intent(activity, Receive_data_act.class));
        AdManager.getInstance();
        AppConfig2.isEnabled();
    }
}
