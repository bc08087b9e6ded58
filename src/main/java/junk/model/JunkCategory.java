package junk.model;

import java.util.ArrayList;

/**
 * 每一类junk清理，例如进程junk，缓存junk均使用此类
 */
public class JunkCategory {
    /**
     * 分类名称
     */
    public String name;
    
    /**
     *  项目数
     */
    public int count;
    
    /**
     * 总大小
     */
    public long totalSize;
    
    /**
     * 分组位置
     */
    public int index;
    
    /**
     * 项目列表
     */
    public ArrayList<JunkItem> items = new ArrayList<>();
}
