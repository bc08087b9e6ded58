package app.rating;

import android.app.Activity;
import android.widget.Button;
import android.widget.RatingBar;

/**
 * Submit is enabled once at least one star is chosen.
 */
public class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final Activity activity;
    public final Button submit;

    public RatingBarChangeListener(Activity activity, Button submit) {
        this.activity = activity;
        this.submit = submit;
        submit.setEnabled(false);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        submit.setEnabled(rating > 0);
    }
}
