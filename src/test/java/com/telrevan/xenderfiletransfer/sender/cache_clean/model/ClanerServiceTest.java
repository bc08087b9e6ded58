package com.telrevan.xenderfiletransfer.sender.cache_clean.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.telrevan.xenderfiletransfer.sender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClanerServiceTest {
    private static final String CLEAN = "com.frozendevs.cache.cleaner.CLEAN_AND_EXIT";

    private Claner_service clean(Application app) throws Exception {
        Claner_service service = Robolectric.buildService(Claner_service.class, new Intent(CLEAN)).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    @Test
    public void cleanAndExitEmptiesEveryAppCacheFolderAndSaysCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        File cached = new File(data, "com.example.one/cache/img/a.bin");
        File kept = new File(data, "com.example.one/files/keep.bin");
        for (File f : new File[]{cached, kept}) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }
        Claner_service service = clean(app);
        assertEquals(app.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast());
        // The foreground notification's channel exists, or API 26 and above reject it.
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel));
        assertFalse(new File(data, "com.example.one/cache").exists());
        assertTrue(kept.exists());
    }

    @Test
    public void withoutStoragePermissionNothingIsCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.two/cache/a.bin");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        clean(app);
        assertEquals(app.getString(R.string.toast_could_not_clean_reason, app.getString(R.string.rationale_title)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());
    }
}
