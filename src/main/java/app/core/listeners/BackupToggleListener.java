package app.core.listeners;

import android.widget.CompoundButton;

import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

/**
 * Handles the backup toggle switch in {@link Setting_act}.
 *
 * <p>Whenever the switch changes, its current state is stored in the
 * activity's preferences.
 */
public class BackupToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Setting_act settingActivity;

    /**
     * @param settingActivity host Activity
     */
    public BackupToggleListener(Setting_act settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * Reads backupSwitch rather than the isChecked argument, so this listener is meant to be
     * attached only to backupSwitch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Store the switch state.
        settingActivity.preferences.setBackupEnabled(settingActivity.backupSwitch.isChecked());
    }
}
