package app.core.listeners;

import android.widget.CompoundButton;

import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

/**
 * Handles the notification toggle switch in {@link Setting_act}.
 *
 * <p>Whenever the switch changes, its current state is stored in the
 * activity's preferences.
 */
public class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting_act settingActivity;

    /**
     * @param settingActivity host Activity
     */
    public NotifyToggleListener(Setting_act settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * Reads notifySwitch rather than the isChecked argument, so this listener is meant to be
     * attached only to notifySwitch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Write the preference immediately whenever the toggle changes.
        settingActivity.preferences.setNotifyEnabled(settingActivity.notifySwitch.isChecked());
    }
}
