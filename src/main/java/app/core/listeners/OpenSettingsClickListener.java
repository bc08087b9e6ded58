/*
 * Click handler for MainActivity that opens Setting_act with an explicit intent. The main activity
 * is not finished, so it stays on the back stack.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

public class OpenSettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Setting_act.class));
    }
}
