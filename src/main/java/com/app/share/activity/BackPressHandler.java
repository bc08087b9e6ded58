package com.app.share.activity;

import androidx.activity.ComponentActivity;

/**
 * Back handling for Base_act: runs the activity's back dispatcher, so fragment back stacks pop
 * first and otherwise the screen closes, as super.onBackPressed() would.
 */
public class BackPressHandler {
    public static void handle(ComponentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
