/*
 * Click handler that gets the AdManager instance and records a click through AppConfig2. It then
 * closes the activity's drawer if it exists and is open, and runs ratingHelper.perform on the
 * activity.
 */
package app.core.listeners;

import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class MainDrawerClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public MainDrawerClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance();
        AppConfig2.registerClick();
        if (activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(3))
            activity.drawerLayout.closeDrawer(3);
        activity.ratingHelper.perform(activity);
    }
}
