/*
 * One peer's transfer history, with entries grouped by date; two profiles are equal when their
 * names match.
 */
package d.c.a.model;

import java.util.List;
import java.util.Map;

public class TransferProfile extends BaseRecord{

    public String name;
    public String note;
    public String date;
    /**
     * Keys are "dd-MM-yyyy" strings from ShareUtils.recordTransfer, with the newest entry first in
     * each list.
     */
    public Map<String, List<TransferEntry>> historyByDate;
    
    public TransferProfile(){}

    @Override
    public boolean equals(final Object obj) {
        if(name.equals(((TransferProfile) obj).name)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
