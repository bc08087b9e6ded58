/*
 * Click handler that closes the receiver's data dialog, if one is set, and then starts receiving.
 */
package app.share.ui.callbacks;

import android.view.View;

import com.app.share.activity.Receiver_act;

public class DialogDismissClickListener implements View.OnClickListener
{
    public final Receiver_act activity;

    public DialogDismissClickListener(final Receiver_act activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.dataDialog != null)
        {
            activity.dataDialog.dismiss();
        }
        // Receiving starts even when no dialog was showing.
        activity.startReceiving();
    }
}
