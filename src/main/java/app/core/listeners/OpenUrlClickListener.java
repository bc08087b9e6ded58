/*
 * As a dialog button handler, opens AppConfig2.storeUrl with an ACTION_VIEW intent in a new task,
 * then dismisses the dialog, even when the launch throws.
 */
package app.core.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.config.AppConfig2;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final MainActivity2 activity;

    // Constructor
    public OpenUrlClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context act = activity;
                // An exception, such as ActivityNotFoundException when no app handles the URL, is
                // printed and swallowed, so the dismiss below still runs.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig2.storeUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    act.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        dialog.dismiss();
    }
}
