/*
 * Handles key presses on a dialog. Releasing the back key counts as a cancel and is forwarded to
 * the given cancel listener with the activity's progress dialog.
 */
package app.share.ui.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.app.share.activity.Base_act;

public class CancelKeyListener implements DialogInterface.OnKeyListener
{

    public final  Base_act               activity;
    public final DialogInterface.OnCancelListener listener;

    public CancelKeyListener(final Base_act activity, final DialogInterface.OnCancelListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Acting only on key-up means one back press fires one cancel, not one for the down event
        // and one for the up event.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {

                listener.onCancel(activity.progressDialog);
            }
        }
        // Returning true for every key marks all keys as consumed. The dialog's own back handling
        // never runs, and other keys do nothing.
        return true;
    }
}
