/*
 * Represents one junk entry: a process, a package cache or a file. It may be a group that holds
 * children, and it starts out checked and selectable. Under the natural order, an item labelled
 * with the system_cache string ranks above everything else, and all other items are compared by
 * size. Callers sort and then reverse to get the system-cache entry first and the rest largest
 * first.
 */
package junk.model;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;

import java.util.ArrayList;

/**
 * 某个进程或文件
 */
public class JunkItem implements Comparable{
    /**
     * junk名称
     */
    public String label;
    
    /**
     * 包名
     */
    public String packageName;
    
    /**
     * 文件路径
     */
    public String path;
    
    /**
     * 大小
     */
    public long size;
    
    /**
     * 子目录
     */
    public ArrayList<JunkItem> children = new ArrayList<JunkItem>();
    
    /**
     * 是否为分组项目
     */
    public boolean isGroup = false;
    
    /**
     * 是否可选
     */
    public boolean selectable = true;
    
    /**
     * 是否已被选中
     */
    public boolean checked = true;

    @Override
    public int compareTo(Object another) {
        JunkItem junk = (JunkItem) another;
        String system_cache = ShareAllApplication.app.getString(R.string.system_cache);
        // When both items carry the system-cache label, this test is checked first and returns 1.
        if(this.label != null && this.label.equals(system_cache)){
            return 1;
        }
        
        if(junk.label != null && junk.label.equals(system_cache)){
            return -1;
        }
        
        // For example, comparing 2048 bytes with 1024 returns 1, so after sort and reverse the
        // 2048-byte entry comes first.
        if(this.size > junk.size){
            return 1;
        }else if(this.size < junk.size){
            return -1;
        }else{
            return 0;
        }
    }
}
