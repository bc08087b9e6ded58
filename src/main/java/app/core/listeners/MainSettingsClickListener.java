package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.nav.hooks.NavigationHook;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

/**
 * Handles clicks on the "Settings" entry in MainActivity2.
 *
 * <p>On click it:
 * <ol>
 *   <li>Makes sure the {@link AdManager} instance exists and runs the navigation hook.</li>
 *   <li>Starts {@link Setting_act}.</li>
 * </ol>
 */
public class MainSettingsClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    /**
     * @param activity the host MainActivity2 (used as the navigation Context)
     */
    public MainSettingsClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is discarded; the call runs only so the instance exists before the
        // hook and the activity start.
        AdManager.getInstance();
        NavigationHook.beforeNavigate();
        // The Intent is built from the Activity itself, so no new-task flag is needed to start
        // Setting_act.
        activity.startActivity(new Intent(activity, Setting_act.class));
    }
}
