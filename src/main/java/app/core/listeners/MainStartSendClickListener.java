/*
 * Starts sending the files picked in MainActivity2 when the send button is tapped. With nothing
 * selected it only shows a snackbar. Otherwise it passes selectedFiles to startTransferList, trims
 * the options menu down to the retry-scan item and closes the search view.
 */
package app.core.listeners;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

import java.io.File;
import java.util.ArrayList;

public class MainStartSendClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public MainStartSendClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedFiles.size() == 0) {
            final Snackbar mySnackbar = Snackbar.make(v, "Please add files to send.", Snackbar.LENGTH_LONG);
            mySnackbar.setAction("Action", null);
            mySnackbar.show();
        } else {

            // files refers to the same list object as selectedFiles, not a copy.
            ArrayList<File> files = activity.selectedFiles;
            // Vibration is turned on and the send and selection bars are hidden before the scan
            // and its timer start, and before the transfer starts.
            activity.vibrateEnabled = true;
            activity.sendLayout.setVisibility(View.GONE);
            activity.sendContainer.setVisibility(View.GONE);
            activity.startScan();
            activity.startScanTimer();

            if (activity.randomText != null) {
                activity.randomText.populate();
            }
            activity.startTransferList(files);

            // Every menu item is hidden first, and then retry_scan alone is shown again if the
            // menu contains it.
            for (int i = 0; i < activity.optionsMenu.size(); i++) {
                activity.optionsMenu.getItem(i).setVisible(false);
            }

            MenuItem unSelectMenuItem = activity.optionsMenu.findItem(R.id.retry_scan);
            if (unSelectMenuItem != null) {
                unSelectMenuItem.setVisible(true);
            }
            // searchMenuItem is collapsed only when searchView exists.
            if (activity.searchView != null) {
                activity.searchView.clearFocus();
                activity.searchMenuItem.collapseActionView();
            }
        }
    }
}
