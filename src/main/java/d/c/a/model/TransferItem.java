/*
 * Details of one shared item; lists of these are Java-serialized by ShareUtils.writeTransferList
 * and read back through readTransferList's class filter.
 */
package d.c.a.model;

import java.io.Serializable;

public class TransferItem
implements Serializable
{
    public String owner;
    public String title;
    public String path;
    public String label;
    public String mimeType;
    public boolean done;
    public int count;
    public int type;
    public long timestamp;
    public long size;
    public boolean hidden;
    
}
