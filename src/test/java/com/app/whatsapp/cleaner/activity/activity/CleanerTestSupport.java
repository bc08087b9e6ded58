package com.app.whatsapp.cleaner.activity.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import app.config.AppConfig2;


import com.squareup.picasso.Picasso;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test data and waits shared by the cleaner tests. */
public final class CleanerTestSupport {
    private CleanerTestSupport() {
    }

    /**
     * Ad texts set, a new EventBus (no subscribers or sticky events of another test), FileProvider roots read again
     * (each test has its own storage folder), and a media store that knows no rows.
     */
    public static void reset() throws Exception {
        AppConfig2.textn2 = "1";
        AppConfig2.texti2 = "1";
        // A fresh bus: screens of earlier tests stay registered on the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        org.robolectric.Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
    }

    /** The media store of the tests: no rows; deletes remove nothing. */
    public static class EmptyMediaStore extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A file of size bytes in the WhatsApp folder under external storage. */
    public static File waFile(String folder, String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/" + folder);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Runs the main looper until cond holds (the scans run on AsyncTask threads); fails after 10 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picasso's provider is not started under Robolectric: a fresh singleton for this test's context. */
    public static void picasso(Context context) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, new Picasso.Builder(context).build());
    }
}
