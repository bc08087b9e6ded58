package com.telrevan.xenderfiletransfer.sender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * "Start the app as a user would", hosted by Robolectric: launches the manifest's launcher
 * activity, taps through the start flow to the home screen (Start, storage access, the first-run
 * profile), then opens the drawer and the settings. For each screen it prints the visible texts
 * and writes a screenshot to target/tour/NN-Screen.png (texts also in target/tour/screens.txt).
 * Run: mvn -B test -Dtest=AppTour  (surefire's name patterns leave it out of the plain test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {
    private final File out = new File(System.getProperty("tour.out", "target/tour"));
    private final List<String> report = new ArrayList<>();
    private int shot;

    @Test
    public void tour() throws Exception {
        out.mkdirs();
        // nothing serves the ad and campaign requests in the tour: they fail on loopback
        app.campaign.CampaignRequest.CAMPAIGN_URL = "http://127.0.0.1:9/campaigns";

        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = launchers.get(0).activityInfo.name;
        launch.setClassName(context, launcher);

        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        idle(1500);
        screen(splash);
        // the user taps Start and allows storage access
        View start = find(splash.getWindow().getDecorView(), "Start");
        if (start != null) {
            ((View) start.getParent()).performClick();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(context).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        idle(2100);

        Intent toHome = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(toHome.getComponent().getClassName()).asSubclass(Activity.class), toHome).setup().get();
        idle(500);
        // first run: the profile screen opens over the home screen
        ShadowActivity.IntentForResult profileIntent = shadowOf(home).getNextStartedActivityForResult();
        if (profileIntent != null && profileIntent.intent.getComponent() != null) {
            Activity profile = Robolectric.buildActivity(Class.forName(profileIntent.intent.getComponent().getClassName()).asSubclass(Activity.class), profileIntent.intent).setup().get();
            idle(500);
            screen(profile);
            EditText name = firstEdit(profile.getWindow().getDecorView());
            if (name != null) {
                name.setText("Alex");
            }
            profile.findViewById(R.id.btn_save).performClick();
            shadowOf(home).receiveResult(profileIntent.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        }
        shadowOf(home).clearNextStartedActivities();
        idle(2100);
        screen(home);

        // the drawer, then the settings from the toolbar icon
        androidx.drawerlayout.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(android.view.Gravity.START, false);
        idle(500);
        screenNamed(home, "Drawer");
        drawer.closeDrawer(android.view.Gravity.START, false);
        home.findViewById(R.id.img_settings).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Class.forName(toSettings.getComponent().getClassName()).asSubclass(Activity.class), toSettings).setup().get();
        idle(500);
        screen(settings);

        try (PrintWriter w = new PrintWriter(new File(out, "screens.txt"), "UTF-8")) {
            for (String line : report) {
                w.println(line);
            }
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void screen(Activity a) throws Exception {
        screenNamed(a, a.getClass().getSimpleName());
    }

    private void screenNamed(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String head = "== Screen " + (++shot) + ": " + name;
        System.out.println(head);
        report.add(head);
        for (String t : texts) {
            System.out.println("   " + t);
            report.add("   " + t);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(out, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        report.add("   -> " + png.getPath());
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
