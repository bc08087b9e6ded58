/*
 * As a dialog button handler in Profi_act, asks the system to let the user pick an image from
 * external media storage. Request code 102 identifies the pick when the result comes back to the
 * activity.
 */
package app.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.telrevan.xenderfiletransfer.sender.all_acts.Profi_act;

public class PickImageClickListener implements DialogInterface.OnClickListener {
    public final Profi_act activity;

    // Constructor
    public PickImageClickListener(Profi_act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity fragmentActivity = activity;
                // If no app can handle ACTION_PICK, the exception is ignored and the tap does
                // nothing.
                try {
                    fragmentActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
                } catch (Exception ignored) {
                }
    }
}
