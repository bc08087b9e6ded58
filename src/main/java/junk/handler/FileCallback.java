/*
 * Sorts the results of a file scan into the activity's groups by file extension and signals the
 * UI. It posts 4129 on start, 4130 with each scanned item, and 4131 once every result has been
 * filed. Each finished item is a group, and the path of its first child picks the category that
 * all of its children join.
 */
package junk.handler;

import android.os.Message;

import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.util.ArrayList;

/**
 * 扫描文件，更新UI
 */
public class FileCallback implements ScanCallback {
    public final Junk_clean_act_adu activity;

    public FileCallback(Junk_clean_act_adu activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
    	activity.messageHandler.obtainMessage(4129).sendToTarget();
    }

    @Override
    public void onProgress(JunkItem ji) {
        System.out.println("JunkCleanActivity.onProgress " + ji.path);
    	Message msg = activity.messageHandler.obtainMessage(4130);
        msg.obj = ji;
        msg.sendToTarget();
    }

    @Override
    public void onFinish(ArrayList<JunkItem> items) {
        System.out.println("JunkCleanActivity.onFinish size " + items.size());
        // Every item must have at least one child, because children.get(0) is read with no check.
        int i = 0, count = items.size();
        for(; i < count; i++){
            JunkItem onScanned = items.get(i);
            String child = onScanned.children.get(0).path;
            System.out.println("JunkCleanActivity.onFinish " + child);

            // The extension picks the index: ".apk" gives 2, ".log" gives 4, and ".tmp" or ".temp"
            // gives 3. Anything else stays at 0, the process group. For example, "x/b.temp" lands
            // in group 3. endsWith matches case-sensitively.
            int idx = 0;
            if(child.endsWith(".apk"))
                idx = 2;
            else if(child.endsWith(".log"))
                idx = 4;
            else if(child.endsWith(".tmp") || child.endsWith(".temp"))
                idx = 3;

            JunkCategory category = activity.junkGroups.get(idx);
            category.items.addAll(onScanned.children);
            // count is taken from the whole list after each add, so it keeps growing across items
            // that fall into the same category.
            category.count = category.items.size();
            category.totalSize += onScanned.size;
            System.out.println("JunkCleanActivity.on " + category.index + " " + category.items.size());
        }
    	Message msg = activity.messageHandler.obtainMessage(4131);
        msg.sendToTarget();
    }

}
