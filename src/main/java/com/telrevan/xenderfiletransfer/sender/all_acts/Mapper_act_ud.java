/*
 * Routes an incoming launch to another screen by its "click_type" and "click_value" extras, after
 * initializing AdManager. A "url" type and most recognized "deeplink" values go to Splash_act with
 * both values as extras, while "gcm_applaunch" opens MainActivity directly. Everything else opens
 * Splash_act with no extras: a missing or unknown type, a missing or unrecognized value, or an
 * exception while routing.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

/**
 * Has no layout of its own: every branch of onCreate calls finish and starts one other activity.
 */
public class Mapper_act_ud extends AppCompatActivity {

    /**
     * The empty defaults are overwritten in onCreate by the extras, which are null when absent.
     */
    public String clickType = "";
    public String clickValue = "";

    /**
     * Passes both values to Splash_act under the same extra keys this activity reads.
     */
    public final void startSplash(String type, String value) {
        Intent intent = new Intent(this, Splash_act.class);
        intent.putExtra("click_type", type);
        intent.putExtra("click_value", value);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before any branch, so it happens on every launch, including those that only reach
        // the splash screen.
        AdManager.getInstance().init(this);
        Intent intent = getIntent();
        this.clickType = intent.getStringExtra("click_type");
        this.clickValue = intent.getStringExtra("click_value");
        String type = this.clickType;
        /* If no click type */
        if (type == null) {
            // finish only marks this activity to close; the startActivity call after it still runs
            // from this context.
            finish();
            startActivity(new Intent(this, Splash_act.class));
        }
        /* Forward url clicks to the splash screen */
        else if (type.equalsIgnoreCase("url")) {
            finish();
            // The url value is forwarded unchanged, null included.
            startSplash(this.clickType, this.clickValue);
        }
        /* Event if click type is 'deeplink' */
        else if (this.clickType.equalsIgnoreCase("deeplink")) {
            // Holds the click type as received, so Splash_act gets its original casing, for
            // example "DeepLink".
            String deeplinkType = this.clickType;
            String value = this.clickValue;
            /* check value */
            if (value != null) {
                // Most values are forwarded unchanged. "software_update" and
                // "update_notification_key" both become "Update Found". "_splash_launch" opens the
                // splash screen with no extras, and "gcm_applaunch" goes straight to MainActivity.
                // A value matching none of these opens the splash screen with no extras.
                try {
                    // Matches ignore case but forward the constant rather than the input:
                    // "GCM_Force_AppUpdate" reaches Splash_act as "gcm_force_appUpdate".
                    if (value.equalsIgnoreCase("gcm_force_appUpdate")) {
                        finish();
                        startSplash(deeplinkType, "gcm_force_appUpdate");
                    } else if (value.equalsIgnoreCase("_splash_launch")) {
                        /* open splash activity */
                        finish();
                        startActivity(new Intent(this, Splash_act.class));
                    } else if (value.equalsIgnoreCase("gcm_applaunch")) {
                        /* open app */
                        finish();
                        startActivity(new Intent(this, MainActivity.class));
                    } else if (value.equalsIgnoreCase("gcm_moreapp")) {
                        finish();
                        startSplash(deeplinkType, "gcm_moreapp");
                    } else if (value.equalsIgnoreCase("gcm_feedback")) {
                        finish();
                        startSplash(deeplinkType, "gcm_feedback");
                    } else if (value.equalsIgnoreCase("gcm_rateapp")) {
                        finish();
                        startSplash(deeplinkType, "gcm_rateapp");
                    } else if (value.equalsIgnoreCase("gcm_shareapp")) {
                        finish();
                        startSplash(deeplinkType, "gcm_shareapp");
                    } else if (value.equalsIgnoreCase("gcm_removeads")) {
                        finish();
                        startSplash(deeplinkType, "gcm_removeads");
                    } else if (value.equalsIgnoreCase("batchuninstaller")) {
                        finish();
                        startSplash(deeplinkType, "batchuninstaller");
                    } else if (value.equalsIgnoreCase("ccleaner")) {
                        finish();
                        startSplash(deeplinkType, "ccleaner");
                    } else if (value.equalsIgnoreCase("junkfile")) {
                        finish();
                        startSplash(deeplinkType, "junkfile");
                    } else if (value.equalsIgnoreCase("smart_tool")) {
                        finish();
                        startSplash(deeplinkType, "smart_tool");
                    } else if (value.equalsIgnoreCase("_history_")) {
                        finish();
                        startSplash(deeplinkType, "_history_");
                    } else if (value.equalsIgnoreCase("received")) {
                        finish();
                        startSplash(deeplinkType, "received");
                    } else if (value.equalsIgnoreCase("app_settings")) {
                        finish();
                        startSplash(deeplinkType, "app_settings");
                    } else if (value.equalsIgnoreCase("software_update")) {
                        finish();
                        startSplash(deeplinkType, "Update Found");
                    } else if (value.equalsIgnoreCase("junkphoto")) {
                        finish();
                        startSplash(deeplinkType, "junkphoto");
                    } else if (value.equalsIgnoreCase("update_notification_key")) {
                        finish();
                        startSplash(deeplinkType, "Update Found");
                    } else {
                        /* open splash screen */
                        finish();
                        startActivity(new Intent(this, Splash_act.class));
                    }
                } catch (Exception e) {
                    // Any exception thrown while routing a deeplink falls back to the plain splash
                    // screen.
                    finish();
                    startActivity(new Intent(this, Splash_act.class));
                }
            } else {
                /* open splash screen */
                finish();
                startActivity(new Intent(this, Splash_act.class));
            }
        }
        /* open splash activity */
        else {
            // Any other click type, such as an empty string, also opens the splash screen without
            // extras.
            finish();
            startActivity(new Intent(this, Splash_act.class));
        }
    }
}
