package com.telrevan.xenderfiletransfer.sender.cache_clean.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * Service that clears app caches in two ways: through the package manager's freeStorage method,
 * and by deleting each package folder's cache directory under external Android/data.
 */
public class Claner_service extends Service {
    public long cacheSize;
    public CleanListener listener;
    public static final String CHANNEL_ID = "cache_cleaner";
    public int notificationId = 1;
    public boolean cleaning;
    public LocalBinder binder = new LocalBinder();
    public Method freeStorageMethod;

    public static boolean hasClearCachePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CLEAR_APP_CACHE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // On API 26 and above a started service must call startForeground soon after starting, or
        // the system stops it. Its notification must name a channel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(notificationId, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.app_icon).build());

        }
        // The two getMethod lookups only act as a probe. If either method is absent,
        // NoSuchMethodException skips the freeStorage search and freeStorageMethod stays null.
        try {
            // Fails with NoSuchMethodException when the hidden package manager methods are missing
            Class<?> classPackageManager = getPackageManager().getClass();
            classPackageManager.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);

            Method[] methods = getPackageManager().getClass().getDeclaredMethods();
            for (Method m : methods) {
                // Takes the first declared method named freeStorage, whatever its parameter list.
                if (m.getName().equals("freeStorage")) {
                    freeStorageMethod = m;
                    return;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // Only this action starts a clean. Any other intent, or a null intent, just returns
        // START_NOT_STICKY.
        if (action != null && action.equals("com.frozendevs.cache.cleaner.CLEAN_AND_EXIT")) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

            // Without storage permission no clean is attempted, and the toast names the rationale
            // title as the reason.
            if (!hasPermission) {
                Toast.makeText(this, getString(R.string.toast_could_not_clean_reason, getString(R.string.rationale_title)), Toast.LENGTH_LONG).show();
                return START_NOT_STICKY;
            }

            listener = new CleanListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(boolean succeeded) {
                    Toast.makeText(Claner_service.this, succeeded ? R.string.cleaned : R.string.toast_could_not_clean, Toast.LENGTH_LONG).show();
                    // The service stops itself 5 seconds after the result toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    }, 5000L);
                }
            };

            new CleanTask().execute();


        }


        return START_NOT_STICKY;
    }


    public interface CleanListener {

        void onStart();

        void onFinish(boolean succeeded);
    }

    public class LocalBinder extends Binder {

    }

    public class CleanTask extends AsyncTask<Void, Object, Boolean> {

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public Boolean doInBackground(Void... input) {

            // The latch starts at 1: without clear-cache permission it is counted down at once,
            // with it when the package manager reports back; latch.await() below waits on it.
            final CountDownLatch latch = new CountDownLatch(1);

            new StatFs(Environment.getDataDirectory().getAbsolutePath());



            System.out.println("TaskClean1 " );



            try {
                // Called with a requested size of 0 and no observer. Any failure, including a null
                // method, is caught and logged so the file deletion still runs.
                freeStorageMethod.invoke(getPackageManager(), 0L, null);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (hasClearCachePermission(Claner_service.this)) {
                System.out.println("TaskClean2 " );
                // With the permission the package manager frees the caches and its observer
                // releases the latch; if the call fails, the latch is released at once.
                try {
                    getPackageManager().getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class)
                            .invoke(getPackageManager(), Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                                @Override
                                public void onRemoveCompleted(String packageName, boolean succeeded) {
                                    latch.countDown();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    latch.countDown();
                }
            } else {
                System.out.println("TaskClean3 " );
                latch.countDown();
            }
            System.out.println("TaskClean4 " );
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                System.out.println("TaskClean5 " );
                String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                String AndroidDataDirFile = externalStorage + "/Android/data";

                File file = new File(AndroidDataDirFile);

                // %s is filled with each package folder name, so "com.example" gives
                // .../Android/data/com.example/cache.
                String appsDir = file.getAbsolutePath() + "/%s/cache";

                if (file.isDirectory()) {
                    System.out.println("TaskClean6 " );
                    File[] packageDirs = file.listFiles();
                    if (packageDirs != null) {
                        for (File f : packageDirs) {
                            final String cachePackageName = String.format(appsDir, f.getName());

                            // The first deletion that reports failure ends the loop and the task
                            // returns false.
                            if (!deleteRecursively(new File(cachePackageName), true)) {
                                System.out.println("TaskClean7 " );
                                return false;
                            }

                        }
                    }

                } else {
                    System.out.println("TaskClean8 " );
                }
            } else {
                System.out.println("TaskClean9 " );
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return true;

        }

        public final boolean deleteRecursively(File file, boolean inCacheDir) {
            /**
             * When inCacheDir is set, the file is only deleted if it is a directory
             */
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return false;
            }
            // A missing file counts as success. With inCacheDir true, a path that is not a
            // directory is left alone and also counts as success.
            if (file == null || !file.exists() || (inCacheDir && file != null && !file.isDirectory()))
                return true;
            if (file != null && file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Children always get false, so plain files inside a cache directory are
                        // deleted too.
                        if (!deleteRecursively(child, false))
                            return false;
                    }
                }
            }
            // The delete result is not checked; false comes only from unmounted storage.
            file.delete();
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            System.out.println("TaskClean10 " + result);
            if (result) {
                // cacheSize is reset only when the task succeeds.
                cacheSize = 0;

            }

            if (listener != null) {
                listener.onFinish(result);
            }

            cleaning = false;
        }
    }
}
