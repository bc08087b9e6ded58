/*
 * Click handler that only shows a toast through the activity, asking the user to select at least
 * one document.
 */
package app.core.listeners;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class MainNoDocumentsClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public MainNoDocumentsClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToastMessage("Please select atleast one document");
    }
}
