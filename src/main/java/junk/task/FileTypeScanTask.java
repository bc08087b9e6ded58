package junk.task;

import android.os.AsyncTask;
import android.os.Environment;

import junk.callback.ScanCallback;
import junk.model.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 扫描文件: walks external storage for .apk, .log, .tmp and .temp files. Each extension that has
 * files gives one JunkItem whose children are the files (path, size, name as label) and whose
 * size is their total.
 */
public class FileTypeScanTask extends AsyncTask<Void, Void, Void> {
    public ScanCallback callback;
    public LinkedHashMap<String, JunkItem> groups = new LinkedHashMap<>();

    public FileTypeScanTask(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        callback.onStart();
        for (String ext : new String[]{".apk", ".log", ".tmp", ".temp"}) {
            JunkItem group = new JunkItem();
            group.label = ext;
            group.isGroup = true;
            groups.put(ext, group);
        }
        scan(Environment.getExternalStorageDirectory());
        ArrayList<JunkItem> items = new ArrayList<>();
        for (JunkItem group : groups.values()) {
            if (!group.children.isEmpty()) {
                items.add(group);
            }
        }
        callback.onFinish(items);
        return null;
    }

    public final void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            JunkItem group = dot < 0 ? null : groups.get(name.substring(dot));
            if (group == null) {
                continue;
            }
            JunkItem item = new JunkItem();
            item.path = file.getAbsolutePath();
            item.label = name;
            item.size = file.length();
            item.isGroup = true;
            item.selectable = false;
            group.children.add(item);
            group.size += item.size;
            callback.onProgress(item);
        }
    }
}
