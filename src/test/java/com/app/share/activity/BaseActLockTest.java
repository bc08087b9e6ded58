package com.app.share.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.config.AppConfig2;

import b.w.AppHelper;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActLockTest {
    public static class LockedScreen extends Base_act {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @After
    public void restoreConfig() {
        AppConfig2.passwordCheckEnabled = false;
    }

    private Intent returnToScreen(ActivityController<LockedScreen> screen) {
        screen.pause().stop();
        screen.restart().resume();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void lockOffOrNotYetArmedShowsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<LockedScreen> screen = Robolectric.buildActivity(LockedScreen.class).setup();
        AppConfig2.passwordCheckEnabled = true;
        assertNull(returnToScreen(screen));

        // lock on but the check not yet armed: skipped once, armed for the next return
        AppHelper.putBoolean(context, "PREF_SHOW_PASSWORD", true);
        AppConfig2.passwordCheckEnabled = false;
        assertNull(returnToScreen(screen));
        assertTrue(AppConfig2.passwordCheckEnabled);

        // a screen of the app opened after leaving clears the flag: no page on return
        screen.pause().stop();
        Robolectric.buildActivity(LockedScreen.class).create();
        screen.restart().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
