package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.nav.hooks.NavigationHook;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Set_pass_recove_act;

/**
 * Handles clicks on the "Password Recovery" entry in MainActivity2.
 *
 * <p>On click it:
 * <ol>
 *   <li>Makes sure the {@link AdManager} instance exists and runs the navigation hook.</li>
 *   <li>Starts {@link Set_pass_recove_act}.</li>
 * </ol>
 */
public class PasswordRecoveryClickListener2 implements View.OnClickListener {

    public final MainActivity2 activity;

    /**
     * @param activity the host MainActivity2 (navigation Context)
     */
    public PasswordRecoveryClickListener2(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is discarded; the call only ensures it exists before the hook runs
        // and Set_pass_recove_act starts.
        AdManager.getInstance();
        NavigationHook.beforeNavigate();
        activity.startActivity(new Intent(activity, Set_pass_recove_act.class));
    }
}
