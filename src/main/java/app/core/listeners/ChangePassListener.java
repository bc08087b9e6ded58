/*
 * Handles the outcome of a confirmation for the change-password screen. Confirm opens
 * Set_pass_recove_act and closes the current activity, and decline only closes it.
 */
package app.core.listeners;

import android.content.Intent;

import com.telrevan.xenderfiletransfer.sender.all_acts.Change_pass_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.Set_pass_recove_act;

import d.c.a.listener.ConnectionListener;

public class ChangePassListener implements ConnectionListener {
    public final Change_pass_act activity;

    public ChangePassListener(Change_pass_act activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        Intent intent = new Intent(activity, Set_pass_recove_act.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onDeclined() {
        activity.finish();
    }
}
