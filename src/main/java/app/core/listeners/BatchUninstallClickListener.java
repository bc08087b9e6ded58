/*
 * Opens the Batch_uninstall screen on top of MainActivity when the bound view is tapped; the
 * stored activity serves both as the intent's context and as the one starting it.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

// Batch uninstall click listener - opens batch uninstall activity
public class BatchUninstallClickListener implements View.OnClickListener {
    public final MainActivity activity;

    // Constructor
    public BatchUninstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Batch_uninstall.class));
    }
}
