/*
 * Forwards a tap to MainActivity's pushHelper.showSecondary with the activity as the argument.
 * pushHelper is read at tap time, so replacing it later changes which helper responds.
 */
package app.core.listeners;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

public class MainSecondaryClickListener2 implements View.OnClickListener {
    public final MainActivity activity;

    public MainSecondaryClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pushHelper.showSecondary(activity);
    }
}
