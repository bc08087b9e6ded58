package app.permission;

import android.provider.Settings;
import android.text.TextUtils;

import com.telrevan.xenderfiletransfer.sender.clean_export.Globel_acess;
import com.telrevan.xenderfiletransfer.sender.permit_app.Permission_act;

import java.io.File;
import java.util.TimerTask;

/**
 * Runs every second while Permission_act shows: until the app's accessibility service is on it
 * shakes the hand; once it is on, it turns the switch on and closes the screen.
 */
public class PermissionPollTask extends TimerTask {
    public final Permission_act activity;

    public PermissionPollTask(Permission_act activity) {
        this.activity = activity;
    }

    public final boolean isServiceEnabled() {
        String service = activity.getPackageName() + File.separator + Globel_acess.class.getName();
        String enabled = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        while (splitter.hasNext()) {
            if (splitter.next().equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        if (isServiceEnabled()) {
            cancel();
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.permissionSwitch.setChecked(true);
                    activity.handImage.clearAnimation();
                    activity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 500L);
                }
            });
        } else {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.handImage.startAnimation(activity.shakeAnimation);
                }
            });
        }
    }
}
