/*
 * Dialog button handler that sets resumeCheck on the splash activity and then opens the system
 * application-details screen for this app, addressed by a package: URI built from
 * getPackageName().
 */
package app.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telrevan.xenderfiletransfer.sender.all_acts.Splash_act;

/**
 * Launches the Android system "App Info" page for this application.
 */
public class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final Splash_act splashActivity;

    public OpenAppSettingsListener(Splash_act splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Remember that the settings page was opened.
        splashActivity.resumeCheck = true;

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + splashActivity.getPackageName()));
        // NEW_TASK starts settings in its own task, and NO_HISTORY with EXCLUDE_FROM_RECENTS keeps
        // that screen out of the back stack and the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        splashActivity.startActivity(intent);
    }
}
