/*
 * Implements the ripple view click interface, storing only the sender activity and adding no
 * methods of its own.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Sender_act;
import com.app.share.views.Random_txt;

public class SenderTextListener implements Random_txt.OnRippleViewClickListener
{
    public final Sender_act activity;

    public SenderTextListener(final Sender_act activity)
    {
        this.activity = activity;
    }
}
