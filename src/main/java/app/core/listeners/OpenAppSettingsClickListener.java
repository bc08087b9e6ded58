/*
 * As a dialog button handler, marks MainActivity with pendingPermissionCheck and then opens this
 * app's details page in the system settings in a separate task.
 */
package app.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.LogUtil;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

public class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    // Constructor
    public OpenAppSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the settings screen starts, so it is already true by the time
        // control returns to MainActivity.
        activity.pendingPermissionCheck = true;
        // Open this app's details page in the system settings
        MainActivity act = activity;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Builds the URI from "package:" plus the app's package name, e.g.
                // package:com.example.app, which ACTION_APPLICATION_DETAILS_SETTINGS uses to pick
                // the app to show.
                intent.setData(Uri.parse(LogUtil.newBuilder("package:").append(act.getPackageName()).toString()));
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS run the settings page in its own
                // task, drop it once the user leaves, and keep it off the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                act.startActivity(intent);
    }
}
