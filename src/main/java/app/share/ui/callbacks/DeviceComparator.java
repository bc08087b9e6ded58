/*
 * Orders TransferProfile entries by their parsed date string, newest first. It keeps no state, and
 * the loader passed to the constructor is not stored.
 */
package app.share.ui.callbacks;

import com.app.share.activity.Device_his_act;

import d.c.a.model.TransferProfile;
import app.util.ShareUtils;

import java.util.Comparator;
import java.util.Date;

public class DeviceComparator implements Comparator
{
    public DeviceComparator(final Device_his_act.HistoryLoader activity)
    {
    }
    @Override
    public int compare(Object lhs, Object rhs)
    {
        // Elements must be TransferProfile. Anything else throws ClassCastException.
        TransferProfile dp1 = (TransferProfile) lhs;
        TransferProfile dp2 = (TransferProfile) rhs;
        // The operands are swapped on purpose: the rhs date is compared to the lhs date. Example:
        // lhs dated yesterday and rhs dated today gives a positive result, so rhs (today) sorts
        // first.
        Date            d1  = ShareUtils.parseDate(dp2.date);
        Date            d2  = ShareUtils.parseDate(dp1.date);

        // newest first
        return d1.compareTo(d2);
    }
}
