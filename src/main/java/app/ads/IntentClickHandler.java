/*
 * Acts on the click extras of the activity's launch intent when run. A "url" click opens an http
 * or https address in a browser through a hand-built Custom Tabs intent. A "deeplink" click picks
 * one app action by its exact value, such as rating, sharing, feedback, an update prompt or the
 * more-apps page. Nothing happens when either extra is missing, and exceptions are logged rather
 * than thrown.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.config.AppConfig2;
import app.tools.AdEnabledChecker;

import com.telrevan.xenderfiletransfer.sender.R;

import androidx.core.app.BundleCompat;

public class IntentClickHandler implements Runnable {
    public final AdManager adManager;
    public final Activity activity;

    public IntentClickHandler(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        Intent intent = activity.getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        System.out.println("AHandler.callingForMapper " + clickType + " " + clickValue);
        // Both extras must be present; if either is null, run does nothing.
        if (clickType != null && clickValue != null) {
            try {
                // The type is matched ignoring case, so "URL" and "url" both take this branch,
                // while the deeplink value below must match its case exactly.
                if (clickType.equalsIgnoreCase("url")) {
                    Uri clickUri = Uri.parse(clickValue);
                    String scheme = clickUri.getScheme();
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        return;
                    }
                    // Custom Tabs view intent without a session
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Bundle bundle = new Bundle();
                    // Custom Tabs checks whether this session key is present, so it is put even
                    // with a null binder to ask for a custom tab.
                    BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                    viewIntent.putExtras(bundle);
                    viewIntent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR",
                            ContextCompat.getColor(activity, R.color.colorPrimary));
                    viewIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
                    viewIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    viewIntent.setData(clickUri);
                    // If no activity handles the intent, the exception reaches the outer catch and
                    // is only logged.
                    ContextCompat.startActivity(activity, viewIntent, null);
                } else if (clickType.equalsIgnoreCase("deeplink")) {
                    switch (clickValue) {
                        case "gcm_moreapp":
                            // A failure here is caught locally, so the more-apps case prints a
                            // stack trace instead of the outer log line.
                            try {
                                Intent moreIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig2.moreAppsUrl));
                                moreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(moreIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "gcm_rateapp":
                            new RatingHelper().rateApp(activity);
                            break;
                        case "gcm_removeads":
                            // no action for this link
                            break;
                        case "gcm_feedback":
                            new AdEnabledChecker().sendFeedback(activity, "Please share your valuable feedback.");
                            break;
                        case "gcm_shareapp":
                            new AdEnabledChecker().shareApp(activity, "Share this cool & fast performance app with friends & family");
                            break;
                        case "gcm_force_appUpdate":
                            new AdEnabledChecker().showAppUpdate(activity);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                System.out.println("AHandler.callingForMapper excep " + e.getMessage());
            }
        }
    }
}
