package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import app.ads.RatingHelper;

/**
 * Submit: stores the stars under "rating" in "rating_pref" (two or more stop the prompt); four or
 * five open the store page, fewer only thank the user.
 */
public class RatingSubmitListener implements View.OnClickListener {
    public final Activity activity;
    public final RatingBar ratingBar;
    public final Dialog dialog;

    public RatingSubmitListener(Activity activity, RatingBar ratingBar, Dialog dialog) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int stars = Math.round(ratingBar.getRating());
        activity.getApplicationContext().getSharedPreferences("rating_pref", Context.MODE_PRIVATE).edit().putInt("rating", stars).commit();
        dialog.dismiss();
        if (stars >= 4) {
            new RatingHelper().rateApp(activity);
        } else {
            Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
        }
    }
}
