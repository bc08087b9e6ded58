package app.launch;

import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

/**
 * The splash screen's timed hand-over: posted 2 s after a repeat launch, it checks storage access
 * and opens the home screen.
 */
public class LaunchRunnable implements Runnable {

    public final Splash_act activity;

    public LaunchRunnable(Splash_act activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkPermissionAndProceed();
    }
}
