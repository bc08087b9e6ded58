/*
 * Starts the Set_pass_recove_act screen from MainActivity when its view is tapped. The launch uses
 * an explicit intent without extras, and MainActivity stays beneath it on the back stack.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Set_pass_recove_act;

public class PasswordRecoveryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PasswordRecoveryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Set_pass_recove_act.class));
        AdManager.getInstance();
        AppConfig2.isEnabled();
    }
}
