/*
 * Fills the app cache database once with every installed package that has a launcher entry. The
 * task holds its context weakly, does nothing if that context is gone, and skips the scan if the
 * "fetch_info" preference is already true. After the scan it sets that preference, so later runs
 * return at once. Call start() to run it on the thread pool.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScanInstalledTask extends AsyncTask<Void, Void, Void> {
    /**
     * A weak reference lets the caller be freed while the scan runs; the task then returns without
     * scanning.
     */
    public final WeakReference<Context> contextRef;

    public ScanInstalledTask(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Void doInBackground(Void... args) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        }
        // The application context is used for the database and preference singletons and the
        // package manager.
        context = context.getApplicationContext();
        if (!BackupPreferences.getInstance(context).preferences.getBoolean("fetch_info", false)) {
            AppCacheDbHelper db = AppCacheDbHelper.getInstance(context);
            PackageManager pManager = context.getPackageManager();
            List<PackageInfo> packageInfos = pManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (PackageInfo packageInfo : packageInfos) {
                try {
                    // Packages without a launcher entry are not stored.
                    if (pManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                        db.insertApp(packageInfo);
                    }
                } catch (Exception e) {
                    // A failure on one package is printed and the loop goes on with the next.
                    e.printStackTrace();
                }
            }
            BackupPreferences backupPrefs = BackupPreferences.getInstance(context);
            SharedPreferences.Editor editor = backupPrefs.preferences.edit();
            editor.putBoolean("fetch_info", true);
            // commit writes synchronously, which happens here on the background thread.
            editor.commit();
        }
        return null;
    }

    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
