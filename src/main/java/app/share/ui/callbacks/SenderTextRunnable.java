/*
 * When run, sets the sender's status text to a fixed string, so the update can be posted to the UI
 * thread from elsewhere.
 */
package app.share.ui.callbacks;

import android.widget.TextView;

import com.app.share.activity.Sender_act;

public class SenderTextRunnable implements Runnable
{

    public final Sender_act activity;
    public final String text;

    public SenderTextRunnable(final Sender_act activity, final String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        TextView statusText = activity.statusText;
        // Does nothing if the status view is not set.
        if (statusText != null)
        {
            statusText.setText(text);
        }
    }
}
