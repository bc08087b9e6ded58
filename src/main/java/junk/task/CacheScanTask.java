/*
 * Scans the cache size of each installed package in the background and reports to a ScanCallback.
 * On Android O and later it needs usage access; without it, the settings screen is opened and the
 * scan returns without onFinish. For each app it sums cache bytes across all storage volumes,
 * reports every package through onProgress and keeps those above zero. finishIfDone wraps the kept
 * packages into one system-cache group once all packages are counted. Below O only labels are
 * gathered, and onFinish receives an empty list.
 */
package junk.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;

import app.util.ApkActions;
import junk.callback.ScanCallback;
import junk.model.JunkItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 扫描系统缓存，缓存
 */
public class CacheScanTask extends AsyncTask<Void, Void, Void> {
    /**
     * totalCount is the number of installed packages. scannedCount rises once per package on O and
     * later, and finishIfDone compares the two.
     */
    public int totalCount, scannedCount;
    /**
     * Sum of the kept packages' cache bytes; it becomes the size of the system-cache group.
     */
    public long totalSize = 0;
    public Context context;
    public ScanCallback callback;
    public ArrayList<JunkItem> items;
    /**
     * Maps each package name to its display label.
     */
    public HashMap<String, String> labels;

    public CacheScanTask(Context context, ScanCallback callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        // onStart and the later callbacks run on this worker thread. The callbacks shown here hand
        // their work to the activity's handler as messages.
        callback.onStart();

        PackageManager packageManager = ShareAllApplication.app.getPackageManager();
        List<ApplicationInfo> infos = packageManager.getInstalledApplications(256);
        int i = 0;
        scannedCount = 0;
        totalCount = infos.size();
        items = new ArrayList<>();
        labels = new HashMap<>();

        // Below Android O, only labels are gathered and no cache sizes are measured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ApplicationInfo info;
            while (i < totalCount) {
                try {
                    info = infos.get(i);
                    labels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                i++;
            }
            callback.onFinish(new ArrayList<JunkItem>());
        } else {
            // Returning here means onStart has fired but onFinish never will for this run.
            if(!ApkActions.hasUsageAccess(context)){
                context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                return null;
            }

            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if(storageManager == null || storageStatsManager == null)
                return null;
            List<StorageVolume> volumes = storageManager.getStorageVolumes();
            UserHandle user = Process.myUserHandle();
            try {
                for(ApplicationInfo info : infos) {
                    labels.put(info.packageName, packageManager.getApplicationLabel(info).toString());
                    long cacheBytes = 0;
                    for (StorageVolume storageVolume : volumes) {
                        String uuidStr = storageVolume.getUuid();
                        try {
                            // A null UUID marks primary storage, which StorageStatsManager
                            // addresses as UUID_DEFAULT. A volume id that UUID.fromString cannot
                            // parse throws a RuntimeException, which is caught, and that volume
                            // adds nothing.
                            UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                            StorageStats stats = storageStatsManager.queryStatsForPackage(uuid, info.packageName, user);
                            cacheBytes += stats.getCacheBytes();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every package is counted and reported, even when it has zero cache bytes.
                    // Only packages with positive bytes are kept.
                    scannedCount++;
                    JunkItem junkItem = new JunkItem();
                    junkItem.packageName = info.packageName;
                    junkItem.label = labels.get(junkItem.packageName);
                    junkItem.size = cacheBytes;
                    if(cacheBytes > 0){
                        items.add(junkItem);
                        totalSize += junkItem.size;
                    }
                    callback.onProgress(junkItem);
                    // scannedCount reaches totalCount only on the last package. With 120 packages,
                    // for example, onFinish fires once, after the 120th.
                    finishIfDone();
                }
            }catch (Exception e){
                e.printStackTrace();
                callback.onFinish(new ArrayList<JunkItem>());
            }
        }

        return null;
    }

    public final void finishIfDone(){
        if(scannedCount == totalCount){
            JunkItem systemCache = new JunkItem();
            systemCache.label = ShareAllApplication.app.getString(R.string.system_cache);
            systemCache.size = totalSize;
            Collections.sort(items);
            Collections.reverse(items);
            // The group's children are the same list as items, now ordered largest first.
            systemCache.children = items;
            systemCache.isGroup = true;
            systemCache.selectable = false;

            ArrayList<JunkItem> itemsArr = new ArrayList<>();
            itemsArr.add(systemCache);

            callback.onFinish(itemsArr);
        }
    }
}
