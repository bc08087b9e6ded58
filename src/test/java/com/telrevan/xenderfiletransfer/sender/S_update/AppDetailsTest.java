package com.telrevan.xenderfiletransfer.sender.S_update;

import static com.telrevan.xenderfiletransfer.sender.all_acts.BackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.receiver.App_broad_recive;

import app.notify.AppSettings;
import app.update.request.NetworkUpdateChecker;
import app.update.server.StoreServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {
    private static final String PKG = "com.example.one";
    private Context context;
    private StoreServerStub store;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        store = new StoreServerStub().start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(NetworkUpdateChecker.KEY_STORE_PAGE_URL, store.storePageUrl())
                .putString(NetworkUpdateChecker.KEY_BACKEND_URL, store.backendUrl()).commit();
        File apk = new File(context.getFilesDir(), "one.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "One";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() throws Exception {
        store.stop();
    }

    private Donload_app open() throws Exception {
        final Donload_app activity = Robolectric.buildActivity(Donload_app.class,
                new Intent(context, Donload_app.class).putExtra("PackageName", PKG)).setup().get();
        waitFor(() -> activity.updateHintView.getText().length() > 0);
        return activity;
    }

    @Test
    public void detailsShowTheAppAndANewerStoreVersionOffersTheUpdate() throws Exception {
        store.pages.put(PKG, StoreServerStub.pageWithVersion("2.0"));
        Donload_app activity = open();
        assertEquals("One", activity.appNameView.getText().toString());
        assertEquals("1.0", activity.versionView.getText().toString());
        assertEquals("2 KB", activity.apkSizeView.getText().toString());
        assertEquals(context.getString(R.string.buttonUpdate), activity.updateButton.getText().toString());

        activity.updateButton.performClick();
        assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(activity).getNextStartedActivity().getData());
        activity.launchButton.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePageWithoutAVersionIsNoUpdate() throws Exception {
        Donload_app activity = open();
        assertEquals(context.getString(R.string.buttonUpdatechange), activity.updateButton.getText().toString());
        assertFalse(activity.updateButton.isClickable());
    }

    @Test
    public void storeAtTheInstalledVersionIsNoUpdateAndVariesWithDeviceAsksTheBackend() throws Exception {
        store.pages.put(PKG, StoreServerStub.pageWithVersion("1.0"));
        assertEquals(context.getString(R.string.buttonUpdatechange), open().updateButton.getText().toString());

        store.pages.put(PKG, StoreServerStub.pageWithVersion("Varies with device"));
        store.versions.put(PKG, "2.0");
        Donload_app activity = open();
        assertEquals(1, store.backendRequests);
        assertEquals("2.0", activity.statusView.getText().toString());
        assertEquals(context.getString(R.string.buttonUpdate), activity.updateButton.getText().toString());
    }

    @Test
    public void uninstallAsksTheSystemAndTheRemovalLeavesTheUpdateList() throws Exception {
        AppSettings settings = new AppSettings(context);
        settings.saveUpdateList(new ArrayList<>(Arrays.asList("com.example.zero", PKG, "com.example.two")));
        Donload_app activity = open();
        activity.uninstallButton.performClick();
        ShadowActivity.IntentForResult delete = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, delete.intent.getAction());
        assertEquals(Uri.parse("package:" + PKG), delete.intent.getData());

        shadowOf(context.getPackageManager()).removePackage(PKG);
        new App_broad_recive().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG))
                .putExtra(Intent.EXTRA_UID, 10123));
        assertEquals(Arrays.asList("com.example.zero", "com.example.two"), settings.restoreUpdateList());

        shadowOf(activity).receiveResult(delete.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("data", false));
    }
}
