/*
 * Forwards a tap to MainActivity's pushHelper.showImport, passing the activity; pushHelper is
 * dereferenced directly, so it must be set before any tap.
 */
package app.core.listeners;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

public class MainImportClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainImportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pushHelper.showImport( activity);
    }
}
