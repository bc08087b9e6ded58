package app.video.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app123.pnd.mediatracker.ApkLanding;

/**
 * Launches the newly installed app shown on ApkLanding.
 */
public class AppLaunchListener implements View.OnClickListener {
    public final ApkLanding landing;
    public final String packageName;

    public AppLaunchListener(ApkLanding landing, String packageName) {
        this.landing = landing;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = landing.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(landing, "App can't be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        landing.startActivity(intent);
    }
}
