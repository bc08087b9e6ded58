package junk.callback;

import junk.model.JunkItem;

import java.util.ArrayList;

/**
 * Called on the scanning task's background thread, not the UI thread.
 */
public interface ScanCallback {
    /**
     * 扫描开始
     */
    public void onStart();
    
    /**
     * 扫描中调用
     * @param ji 缓存文件
     */
    public void onProgress(JunkItem ji);
    
    /**
     * 扫描结束
     * @param items junk缓存
     */
    public void onFinish(ArrayList<JunkItem> items);
}
