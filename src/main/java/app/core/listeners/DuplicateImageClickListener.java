package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.nav.hooks.NavigationHook;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

/**
 * Handles clicks on the "Duplicate Images" entry in MainActivity2.
 *
 * <p>On click it makes sure the {@link AdManager} instance exists, runs the
 * navigation hook and starts {@link Duplicate_ima_act_not}.
 */
public class DuplicateImageClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    /**
     * @param mainActivity2 host MainActivity2 used as navigation Context
     */
    public DuplicateImageClickListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is discarded; the call only ensures it exists before the hook runs
        // and Duplicate_ima_act_not starts.
        AdManager.getInstance();
        NavigationHook.beforeNavigate();
        // Started from the Activity context, so the new screen joins the current task.
        activity.startActivity(new Intent(activity, Duplicate_ima_act_not.class));
    }
}
