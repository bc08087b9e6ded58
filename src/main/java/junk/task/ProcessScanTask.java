/*
 * Lists running app processes from /proc, reports each with its resident memory, and then sends
 * the whole set ordered largest first. Directories with numeric names are taken as pids, and
 * AndroidAppProcess rejects those that are not app processes. Each entry is made a non-selectable
 * group that holds the package name, the size in bytes and the app label.
 */
package junk.task;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Statm;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;

import junk.callback.ScanCallback;
import junk.model.JunkItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 扫描junk进程
 */
public class ProcessScanTask extends AsyncTask<Void, Void, Void> {
    public ScanCallback callback;

    public ProcessScanTask(ScanCallback callback){
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        callback.onStart();

        ArrayList<AndroidAppProcess> processes = new ArrayList<>();
        for (File file : new File("/proc").listFiles()) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // Non-numeric entries under /proc are not pids and are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.NotAndroidAppProcessException | IOException e) {
                    // not an app process or not readable, skip it
                }
            }
        }

        ArrayList<JunkItem> junks = new ArrayList<>();
        JunkItem junkItem;
        for(AndroidAppProcess process : processes) {
            junkItem = new JunkItem();
            junkItem.selectable = false;
            junkItem.isGroup = true;
            junkItem.packageName = process.getPackageName();

            try {
                // second column of statm is the resident set size
                junkItem.size = Long.parseLong(Statm.get(process.pid)
                        .fields[1]) * 1024L;
                try {
                    junkItem.label = ShareAllApplication.app.getPackageManager()
                            .getPackageInfo(process.getPackageName(), 0).
                                    applicationInfo.loadLabel(ShareAllApplication.app.getPackageManager()).toString();
                    // An item is reported and kept only after its label resolves. A process whose
                    // package lookup fails is neither reported nor included in onFinish.
                    callback.onProgress(junkItem);
                    junks.add(junkItem);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // These entries never carry the system-cache label, so sort and reverse order them purely
        // by size, descending.
        Collections.sort(junks);
        Collections.reverse(junks);
        callback.onFinish(junks);
        return null;
    }
}
