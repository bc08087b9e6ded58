package com.telrevan.xenderfiletransfer.sender.cache_clean.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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

    private void clean(Application app) throws Exception {
        Robolectric.buildService(Claner_service.class, new Intent(CLEAN)).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        clean(app);
        assertEquals(app.getString(R.string.cleaned), ShadowToast.getTextOfLatestToast());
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
