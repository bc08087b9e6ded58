/*
 * Copies installed apps' APK files into the archive folder while a progress dialog is shown. The
 * caller sets appName and executes the task with one list of apps. Each non-system app's base APK
 * is copied to a file named from its name and version code, and its path is pointed at the copy.
 * The apps that were copied are collected and passed to the callback on the UI thread after the
 * dialog closes. Mode 2 adds a title, a maximum and one progress step per app.
 */
package app.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExtractApkTask extends AsyncTask<List<AppInfo>, String, Boolean> {
    /**
     * Only apps whose copy finished are added, so the callback can tell success from failure by
     * whether this list is empty.
     */
    public List<AppInfo> extractedApps = new ArrayList();
    public ExtractCallback callback;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Only the value 2 changes behaviour; any other value shows just the message.
     */
    public int mode = 0;
    public String appName = "";

    public interface ExtractCallback {
        void onApksExtracted(List<AppInfo> list);
    }

    public ExtractApkTask(ExtractCallback cb, Context c) {
        this.callback = cb;
        this.context = c;
    }

    public void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        // Style 0 is the spinner style.
        this.progressDialog.setProgressStyle(0);
        if (this.mode == 2) {
            this.progressDialog.setTitle(this.context.getString(R.string.gen_apk));
        }
        this.progressDialog.setCancelable(false);
        // The appName string is inserted into the backing_up format string with the device locale.
        this.progressDialog.setMessage(String.format(Locale.getDefault(), this.context.getString(R.string.backing_up), this.appName));
        this.progressDialog.show();
    }

    public Boolean doInBackground(List<AppInfo>... items) {
        try {
            List<AppInfo> apps = items[0];
            // A exception thrown while the loop runs is caught below, so the remaining apps in the
            // list are not attempted.
            if (this.mode == 2) {
                this.progressDialog.setMax(apps.size());
            }
            for (AppInfo app : apps) {
                String appname = app.appName;
                if (this.mode == 2) {
                    // The first value is the increment and the second the message, as parsed in
                    // onProgressUpdate.
                    publishProgress("1", appname);
                }
                System.out.println("<<<checking ExtractAPK.makeApk " + app.path);
                extractApk(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True when at least one app was copied.
        return this.extractedApps.size() > 0;
    }

    public void onPostExecute(Boolean result) {
        this.progressDialog.dismiss();
        // The callback always receives the list, including when it is empty.
        this.callback.onApksExtracted(this.extractedApps);
    }

    public final void extractApk(AppInfo app) {
        System.out.println("<<<checking ExtractAPK.extractApkOld1 " + app.packageName);
        PackageInfo packageInfo = null;
        try {
            // A package no longer installed leaves packageInfo null, so the app is skipped.
            packageInfo = this.context.getPackageManager().getPackageInfo(app.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so system apps are never copied.
        if (packageInfo != null && (packageInfo.applicationInfo.flags & 1) == 0) {
            // publicSourceDir points at the installed base APK, which is the file being copied.
            File file = new File(packageInfo.applicationInfo.publicSourceDir);
            try {
                String appName = app.appName;
                File folder;
                // "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external
                // storage the copy goes to the app's cache folder.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    folder = new File(Backup_act.archive_directory);
                } else {
                    folder = this.context.getCacheDir();
                }


                if (folder.exists() || folder.mkdirs()) {
                    System.out.println("<<<checking ExtractAPK.extractApkOld " + appName + " - " + appName.contains("/"));
                    // A slash would make the name a subfolder path, so it is replaced with a
                    // space.
                    if (appName.contains("/")) {
                        appName = appName.replace('/', ' ');
                    }
                    // Example: app "Maps" with versionCode 42 gives "<folder>/Maps_V42.apk".
                    File dest = new File(folder.getPath() + "/" + appName + "_V" + app.versionCode + ".apk");
                    // An existing file with the same name is overwritten, since FileOutputStream
                    // truncates it.
                    if (dest.createNewFile() || dest.exists()) {
                        FileInputStream fis = new FileInputStream(file);
                        FileOutputStream fos = new FileOutputStream(dest);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int n = fis.read(buffer);
                            // read returns -1 at end of file, which ends the 1 KB copy loop.
                            if (n <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, n);
                        }
                        fis.close();
                        fos.close();
                        // The same AppInfo object now points at the copy, which later steps read
                        // as the archive path.
                        app.path = dest.getAbsolutePath();
                        this.extractedApps.add(app);
                        return;
                    }
                    System.out.println("<<<checking ExtractAPK.extractApkOld unable to create file");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onProgressUpdate(String... values) {
        this.progressDialog.incrementProgressBy(Integer.parseInt(values[0]));
        this.progressDialog.setMessage(values[1]);
    }
}
