/*
 * Orders date strings newest first by parsing both through ShareUtils.parseDate.
 */
package app.transfer.history;

import java.util.Comparator;
import java.util.Date;

import app.util.ShareUtils;

public class NameComparator implements Comparator<String> {
    /**
     * Sorts date keys newest first.
     */
    @Override
    public int compare(String lhs, String rhs) {
        Date a = ShareUtils.parseDate(lhs);
        Date b = ShareUtils.parseDate(rhs);
        // Comparing b to a reverses natural order: with lhs newer than rhs the result is negative,
        // so lhs sorts first.
        return b.compareTo(a);
    }
}
