package app.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.nav.hooks.NavigationHook;

import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

/**
 * Handles clicks on the "Backup" entry of the home screens' drawer (MainActivity, MainActivity2).
 *
 * <p>On click it:
 * <ol>
 *   <li>Makes sure the {@link AdManager} instance exists and runs the navigation hook.</li>
 *   <li>Starts {@link Backup_act}.</li>
 * </ol>
 */
public class BackupClickListener implements View.OnClickListener {

    public final Activity activity;

    /**
     * @param activity the host home screen (navigation Context)
     */
    public BackupClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is discarded; the call only ensures it exists before the hook runs
        // and Backup_act starts.
        AdManager.getInstance();
        NavigationHook.beforeNavigate();
        activity.startActivity(new Intent(activity, Backup_act.class));
    }
}
