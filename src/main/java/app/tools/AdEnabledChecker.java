package app.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.config.AppConfig2;

/**
 * The ads-allowed gate and the promo actions the push messages and the drawer open: share the
 * app (type 4, "Share"), send feedback (type 6, "Feedback"), and the force-update dialog.
 */
public class AdEnabledChecker {

    /** Ads are allowed when the config allows them and a network is connected. */
    public static boolean isEnabled(Context context) {
        if (!AppConfig2.isEnabled()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean check(Context context) {
        return isEnabled(context);
    }

    public static boolean isAdEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isEligible(Context context) {
        return isEnabled(context);
    }

    /** The gate for the config type given by the server (AppConfig2.textk). */
    public static boolean check(Activity activity, int type) {
        return type > 0 && isEnabled(activity);
    }

    /** The config's number; 0 when it is empty or not a number. */
    public static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void sendFeedback(Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Asks the user to update; Update opens the app's store page. */
    public void showAppUpdate(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of this app is available. Please update to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig2.storeUrl)));
                        }
                    }
                })
                .show();
    }

    public void showTypeFour(Activity activity) {
        shareApp(activity, "Share this cool & fast performance app with friends & family");
    }

    public void showTypeSix(Activity activity) {
        sendFeedback(activity, "Please share your valuable feedback.");
    }

    public void handleTypeFour(Activity activity) {
        showTypeFour(activity);
    }

    public void handleTypeSix(Activity activity) {
        showTypeSix(activity);
    }

    public void showImport(Activity activity) {
        showTypeFour(activity);
    }

    public void showSecondary(Activity activity) {
        showTypeSix(activity);
    }

    public void openPrimary(Activity activity) {
        showTypeFour(activity);
    }

    public void openSecondary(Activity activity) {
        showTypeSix(activity);
    }
}
