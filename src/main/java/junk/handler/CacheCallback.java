/*
 * Turns the results of a cache scan into handler messages for the activity. onStart posts 4097,
 * and each onProgress posts 4098 carrying the scanned item. onFinish fills category 1 of
 * junkGroups and then posts 4099. Group items are flattened, so each group and its children sit
 * side by side in one list, and that list is then ordered with the system-cache group first and
 * the rest largest first.
 */
package junk.handler;

import android.os.Message;

import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;

import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 扫描缓存，更新UI
 */
public class CacheCallback implements ScanCallback{
    public final Junk_clean_act_adu activity;

    public CacheCallback(Junk_clean_act_adu activity){
        this.activity = activity;
    }

    @Override
    public void onStart(){
    	activity.messageHandler.obtainMessage(4097).sendToTarget();
    }

    @Override
    public void onFinish(ArrayList<JunkItem> items) {
    	JunkCategory category = activity.junkGroups.get(1);

        // Each item is added and then followed by its children. With CacheScanTask output, this
        // means one system-cache group and every package that has cached bytes.
        for (JunkItem pi : items){
        	category.items.add(pi);
            if(pi.children != null)
            	category.items.addAll(pi.children);
        }
        
        // Without accessibility, every entry is unchecked and count keeps its old value. With
        // accessibility, count becomes the flattened size, and that size includes the group entry.
        if(!activity.isAccessibilityEnabled()){
        	for (int i = 0, size = category.items.size(); i < size; i++) {
                category.items.get(i).checked = false;
            }
        }
        else
            category.count = category.items.size();
        System.out.println("JunkCleanActivity.onFinish " + category.items.size() + " " + category.count);

        // compareTo makes the system-cache label the greatest item. A sort followed by a reverse
        // therefore puts the group first and the children after it in descending size.
        Collections.sort(category.items);
        Collections.reverse(category.items);
        // Only top-level items add to totalSize, because a group's size already sums its children.
        // Adding the children as well would count their bytes twice.
        for (JunkItem item : items)
        	category.totalSize += item.size;
        System.out.println("0345 step 0");
        Message msg = activity.messageHandler.obtainMessage(4099);
        msg.sendToTarget();
    }

    @Override
    public void onProgress(JunkItem ji) {
    	Message msg = activity.messageHandler.obtainMessage(4098);
        msg.obj = ji;
        msg.sendToTarget();
    }

}
