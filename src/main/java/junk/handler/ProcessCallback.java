/*
 * Feeds the results of a process scan into group 0 of the activity's junkGroups and signals the UI
 * through its handler. It posts 4113 at start, 4114 with each process item, and 4115 when done.
 * Items are appended, so count and totalSize grow on top of whatever the group already held.
 */
package junk.handler;

import android.os.Message;

import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.util.ArrayList;

/**
 * 扫描进程，更新UI
 */
public class ProcessCallback implements ScanCallback{
    public final Junk_clean_act_adu activity;

    public ProcessCallback(Junk_clean_act_adu activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
    	activity.messageHandler.obtainMessage(4113).sendToTarget();
    }

    @Override
    public void onProgress(JunkItem ji) {
    	Message msg = activity.messageHandler.obtainMessage(4114);
        msg.obj = ji;
        msg.sendToTarget();
    }

    @Override
    public void onFinish(ArrayList<JunkItem> items) {
    	JunkCategory junkCategory = activity.junkGroups.get(0);
        junkCategory.items.addAll(items);
        junkCategory.count = junkCategory.items.size();
        
        // Only the new items are summed, using the sizes in bytes that ProcessScanTask computed
        // from statm.
        for (JunkItem item : items){
        	junkCategory.totalSize += item.size;
        }
        
        Message msg = activity.messageHandler.obtainMessage(4115);
        msg.sendToTarget();
    }
}
