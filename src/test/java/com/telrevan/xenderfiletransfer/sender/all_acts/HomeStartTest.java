package com.telrevan.xenderfiletransfer.sender.all_acts;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.backup.BackupPreferences;
import app.campaign.CampaignRequest;

import b.w.AppHelper;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Start: Splash_act to MainActivity, and notification routing through Mapper_act_ud. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackupPreferences.instance = null;
        // nothing listens there: the campaign request fails on loopback and the start goes on
        CampaignRequest.CAMPAIGN_URL = "http://127.0.0.1:9/campaigns";
        BackupPreferences.getInstance(app).preferences.edit().putBoolean("is_profile_setup", true).commit();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    @Test
    public void startButtonWithAccessGrantedOpensTheHomeScreen() {
        grantStorage();
        Splash_act splash = Robolectric.buildActivity(Splash_act.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        splash.findViewById(R.id.layoutStart).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Launch", intent.getStringExtra("full_ads_type"));
        assertTrue(splash.isFinishing());
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(app).getBoolean("splash_pref", true));
    }

    @Test
    public void laterLaunchesHandOverAfterTwoSeconds() {
        grantStorage();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_pref", false).commit();
        Splash_act splash = Robolectric.buildActivity(Splash_act.class).setup().get();
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchLeftBeforeTwoSecondsOpensNothing() {
        grantStorage();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_pref", false).commit();
        ActivityController<Splash_act> controller = Robolectric.buildActivity(Splash_act.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(next(controller.get()));
    }

    @Test
    public void withoutAccessTheStartAsksAndEitherRequestCodeLeadsOn() {
        Splash_act splash = Robolectric.buildActivity(Splash_act.class).setup().get();
        splash.findViewById(R.id.layoutStart).performClick();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(splash));
        assertNull(next(splash));
        grantStorage();
        splash.onRequestPermissionsResult(199, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void notificationClicksReachTheScreenTheirValueNames() {
        Intent click = new Intent(app, Mapper_act_ud.class).putExtra("click_type", "deeplink").putExtra("click_value", "software_update");
        Mapper_act_ud mapper = Robolectric.buildActivity(Mapper_act_ud.class, click).create().get();
        Intent toSplash = shadowOf(mapper).getNextStartedActivity();
        assertEquals(Splash_act.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("Update Found", toSplash.getStringExtra("click_value"));

        grantStorage();
        Intent junk = new Intent(app, Splash_act.class).putExtra("click_type", "deeplink").putExtra("click_value", "junkfile");
        Splash_act splash = Robolectric.buildActivity(Splash_act.class, junk).setup().get();
        splash.findViewById(R.id.layoutStart).performClick();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals("junkfile", toMain.getStringExtra("click_value"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(Junk_clean_act_adu.class.getName(), next(main));

        Intent url = new Intent(app, MainActivity.class).putExtra("click_type", "url").putExtra("click_value", "http://127.0.0.1/page");
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, url).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent view = shadowOf(main2).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/page"), view.getData());
        assertNull(next(main2));
    }

    @Test
    public void unknownNotificationValueOpensTheSplash() {
        Intent click = new Intent(app, Mapper_act_ud.class).putExtra("click_type", "deeplink").putExtra("click_value", "nope");
        Mapper_act_ud mapper = Robolectric.buildActivity(Mapper_act_ud.class, click).create().get();
        assertEquals(Splash_act.class.getName(), next(mapper));
        assertTrue(mapper.isFinishing());
    }

    @Test
    public void rateNoticeOpensTheStorePage() {
        grantStorage();
        Intent click = new Intent(app, Mapper_act_ud.class).putExtra("click_type", "deeplink").putExtra("click_value", "gcm_rateapp");
        Intent toSplash = shadowOf(Robolectric.buildActivity(Mapper_act_ud.class, click).create().get()).getNextStartedActivity();
        Splash_act splash = Robolectric.buildActivity(Splash_act.class, toSplash).setup().get();
        splash.findViewById(R.id.layoutStart).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTheLockOnAFreshStartAsksForThePinOnce() {
        AppHelper.putString(app, "PREF_SAVE_PASSWORD", "1234");
        AppHelper.putBoolean(app, "PREF_SHOW_PASSWORD", true);
        Base_act.sessionFlag = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(Password_page_actad.class.getName(), lock.getComponent().getClassName());
        assertNull(next(main));
        Password_page_actad page = Robolectric.buildActivity(Password_page_actad.class, lock).setup().get();
        ((EditText) page.findViewById(R.id.etv_pin)).setText("1234");
        assertTrue(page.isFinishing());
    }
}
