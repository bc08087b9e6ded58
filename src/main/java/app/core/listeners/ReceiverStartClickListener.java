/*
 * Opens Receiver_act from MainActivity2, but only once the app may change system settings. Below
 * Android M no such permission exists, so the activity opens at once. From M on,
 * Settings.System.canWrite decides: when it returns false, the system's write-settings screen for
 * this package opens instead, and the user must tap again after granting.
 */
package app.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.app.share.activity.Receiver_act;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class ReceiverStartClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public ReceiverStartClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activity1 = this.activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity1.startActivity(new Intent(activity1, Receiver_act.class));
        } else if (Settings.System.canWrite(activity1)) {
            activity1.startActivity(new Intent(activity1, Receiver_act.class));
        } else {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse(new StringBuilder("package:").append(activity1.getPackageName()).toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity1.startActivity(intent);
        }
    }
}
