/*
 * As a dialog button handler, ends the whole process with exit status zero for any button index,
 * without finishing MainActivity2 or dismissing the dialog first.
 */
package app.core.listeners;

import android.content.DialogInterface;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity2 activity;

    // Constructor
    public ExitAppClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
