package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

/**
 * Handles clicks on the "Batch Uninstall" entry in MainActivity2.
 *
 * <p>On click it immediately starts {@link Batch_uninstall}.
 */
public class BatchUninstallClickListener2 implements View.OnClickListener {

    public final MainActivity2 activity;

    /**
     * @param activity the host MainActivity2 (navigation Context)
     */
    public BatchUninstallClickListener2(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other MainActivity2 entries, this one skips the AdManager call and the
        // navigation hook before starting the screen.
        activity.startActivity(new Intent(activity, Batch_uninstall.class));
    }
}
