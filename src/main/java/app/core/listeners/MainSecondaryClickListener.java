/*
 * Click handler that gets the AdManager instance and records a click through AppConfig2, and then
 * passes the activity to adEnabledChecker.openSecondary, the counterpart of the primary handler.
 */
package app.core.listeners;

import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class MainSecondaryClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public MainSecondaryClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance();
        AppConfig2.registerClick();
        activity.adEnabledChecker.openSecondary(activity);
    }
}
