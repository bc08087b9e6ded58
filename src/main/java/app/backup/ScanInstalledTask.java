package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fills the app cache from installed packages once. "fetch_info" records the first complete run,
 * and after that the task does nothing.
 */
public class ScanInstalledTask extends AsyncTask<Void, Void, Void> {
    /**
     * A weak reference, so the running task does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;

    public ScanInstalledTask(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public void start() {
        // The thread pool lets this run alongside tasks queued on the serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Void doInBackground(Void... args) {
        if (!BackupPreferences.getInstance(this.contextRef.get()).preferences.getBoolean("fetch_info", false)) {
            AppCacheDbHelper db = AppCacheDbHelper.getInstance(this.contextRef.get());
            PackageManager pManager = (this.contextRef.get()).getPackageManager();
            List<PackageInfo> packageInfos = pManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (PackageInfo packageInfo : packageInfos) {
                try {
                    // Only launchable packages are cached. A failure on one package skips just
                    // that one.
                    if (this.contextRef.get().getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
                        db.insertApp(packageInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BackupPreferences backupPrefs = BackupPreferences.getInstance(this.contextRef.get());
            SharedPreferences.Editor editor = backupPrefs.preferences.edit();
            editor.putBoolean("fetch_info", true);
            // Set only after the loop finishes. commit blocks, which is acceptable on this
            // background thread.
            editor.commit();
        }
        return null;
    }

    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
