package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "Remind me later": closes the rating dialog; the prompt may come again.
 */
public class RatingRemindListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public RatingRemindListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
