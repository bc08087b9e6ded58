/*
 * Saves a checkbox state under the TO_SHOW_DATA_DIALOG preference through AppHelper each time the
 * box changes.
 */
package app.share.ui.callbacks;

import android.widget.CompoundButton;

import com.app.share.activity.Receiver_act;

public class DataDialogToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final Receiver_act activity;

    public DataDialogToggleListener(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // This writes on every toggle, so the last state the user leaves is what is stored.
        b.w.AppHelper.putBoolean(activity, "TO_SHOW_DATA_DIALOG", isChecked);
    }
}
