package app.share.ui.callbacks;

import android.content.DialogInterface;

import com.app.share.activity.Base_act;

public class ExitDialogListener implements DialogInterface.OnClickListener
{
    public final Base_act activity;

    public ExitDialogListener(final Base_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The Deny (negative) button finishes the activity; anything else just closes the dialog.
        if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            activity.finish();
        }
    }
}
