package com.app.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telrevan.xenderfiletransfer.sender.all_acts.Password_page_actad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfig2;
import b.w.d0;

/** The lock switch d0 writes is the one Base_act checks when the user comes back to the app. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPrefsAgreementTest {

    public static class LockedScreen extends Base_act {
    }

    private Intent leaveAndComeBack(ActivityController<LockedScreen> controller) {
        controller.pause().stop().restart().resume();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void lockSetThroughD0OpensThePasswordPageOnReturn() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppConfig2.passwordCheckEnabled = true;
        ActivityController<LockedScreen> controller = Robolectric.buildActivity(LockedScreen.class).setup();
        assertNull(leaveAndComeBack(controller));

        d0.J(ctx, "PREF_SHOW_PASSWORD", true);
        Intent next = leaveAndComeBack(controller);
        assertEquals(Password_page_actad.class.getName(), next.getComponent().getClassName());

        d0.J(ctx, "PREF_SHOW_PASSWORD", false);
        assertNull(leaveAndComeBack(controller));
    }
}
