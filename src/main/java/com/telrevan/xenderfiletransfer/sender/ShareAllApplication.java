package com.telrevan.xenderfiletransfer.sender;

import android.app.Application;

import app123.EngineAppApplication;

/**
 * The app's Application: keeps EngineAppApplication's process-lifecycle observer and holds the
 * application and the screen width for the code that has no context at hand.
 */
public class ShareAllApplication extends EngineAppApplication {
    public static Application app;
    public static int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
