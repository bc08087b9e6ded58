/*
 * Comparator for Date values that puts later dates before earlier ones when sorting.
 */
package app.core.tasks;

import java.util.Comparator;
import java.util.Date;

// sorts dates newest first
public class DateComparator implements Comparator<Object>
    {

    public DateComparator(FileFetchTask loader)
        {
        }

    @Override
    public int compare(Object arg0, Object arg1)
        {
        // Both arguments are cast to Date, so any other type throws ClassCastException.
        if (((Date) arg0).after((Date) arg1))
            return -1;
        else if (((Date) arg0).equals(arg1))
            return 0;
        else
            return 1;
        }
    }
