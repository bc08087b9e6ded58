/*
 * Opens the Duplicate_ima_act_not screen from MainActivity when its view is tapped. The intent
 * names the target class directly, so no intent filter or chooser is involved, and no data is
 * passed along.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

public class DuplicateImagesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DuplicateImagesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Duplicate_ima_act_not.class));
        AdManager.getInstance();
        AppConfig2.isEnabled();
    }
}
