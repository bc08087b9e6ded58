package app.core.listeners;

import android.view.Gravity;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

// Closes the navigation drawer if it is open, then hands over to the ads helper
public class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The null check covers layouts without a drawer; the interstitial is requested whether or
        // not the drawer was open.
        if (activity.drawer != null && activity.drawer.isDrawerOpen(Gravity.LEFT)) {
            activity.drawer.closeDrawer(Gravity.LEFT);
        }
        activity.adsHelper.perform(
                activity);
    }
}
