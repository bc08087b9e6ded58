package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.RatingBar;

import app.rating.RatingBarChangeListener;
import app.rating.RatingRemindListener;
import app.rating.RatingSubmitListener;

import com.telrevan.xenderfiletransfer.sender.R;

/**
 * The rate and update prompts, and the app's store page.
 */
public class RatingHelper {

    /** The installed version name ("" when it cannot be read). */
    public String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The update prompt: "Update" opens the store page; with cancelable, "Later" closes it. */
    public void showPrompt(final Activity activity, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rateApp(activity);
            }
        });
        if (cancelable) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    /** Opens the app's store page, in the store app or else in the browser. */
    public void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Push type 5: the rating dialog; a high rating opens the store page. */
    public void handleTypeFive(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.pmt_rate_us);
        Button remind = (Button) dialog.findViewById(R.id.remindlinear);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
        Button submit = (Button) dialog.findViewById(R.id.submitlinear);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        remind.setOnClickListener(new RatingRemindListener(activity, dialog));
        submit.setOnClickListener(new RatingSubmitListener(activity, ratingBar, dialog));
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener(activity, submit));
        dialog.show();
    }

    /** The drawer's "Rate us": straight to the store page. */
    public void perform(Activity activity) {
        rateApp(activity);
    }
}
