/*
 * Starts Setting_act from MainActivity when its view is tapped. The intent is explicit and carries
 * no extras, and MainActivity stays beneath the new screen on the back stack.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

public class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Setting_act.class));
        AdManager.getInstance();
        AppConfig2.isEnabled();
    }
}
