/*
 * Builds the flat list the history screen shows: each date key, newest first, followed by every
 * entry stored under that date. A non-null device name limits the list to the first profile with
 * that name; null merges all profiles of the owner's list. When it finishes, the owner activity's
 * dialog is dismissed and a HistoryAdapter is attached to the owner's list.
 */
package app.transfer.history;

import android.os.AsyncTask;

import com.app.share.activity.Base_act;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.backup.BackupPreferences;
import app.transfer.adapter.HistoryAdapter;
import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

public class LoadHistoryTask extends AsyncTask<String, Void, List<Object>> {

    public final HistoryListFragment owner;

    public LoadHistoryTask(HistoryListFragment owner) {
        this.owner = owner;
    }

    /**
     * Appends each date bucket of history to the matching bucket in allDates. If profiles A and B
     * both hold "d1" with [x] and [y], allDates ends with "d1" -> [x, y]; the first sighting
     * copies into a fresh list, so later appends never change a profile's own lists.
     */
    public final void mergeEntries(TransferProfile history, Map<String, List<TransferEntry>> allDates) {
        if (history.historyByDate != null && history.historyByDate.size() > 0) {
            Set<Map.Entry<String, List<TransferEntry>>> entrySet = history.historyByDate.entrySet();
            for (Map.Entry<String, List<TransferEntry>> entry : entrySet) {
                String key = entry.getKey();
                List<TransferEntry> values = entry.getValue();

                List<TransferEntry> currentList = allDates.get(key);
                if (currentList == null) {
                    currentList = new ArrayList<TransferEntry>();
                }

                currentList.addAll(values);
                allDates.put(key, currentList);
            }
        }
    }

    @Override
    protected List<Object> doInBackground(String... deviceName) {
        // Null is returned when there is no history, or below when the named device is not found.
        if (owner.historyItems == null || owner.historyItems.size() == 0)
            return null;

        TransferProfile transferProfile = null;
        List<Object> dataList = null;
        Map<String, List<TransferEntry>> allDates = new HashMap<>();
        // Only the first parameter is read; both callers pass exactly one value, which may be
        // null.
        if (deviceName[0] != null) {
            for (TransferProfile history : owner.historyItems) {
                if (deviceName[0].equals(history.name)) {
                    transferProfile = history;
                    break;
                }
            }
            if (transferProfile == null)
                return null;
            mergeEntries(transferProfile, allDates);
        } else {
            for (TransferProfile history : owner.historyItems) {
                mergeEntries(history, allDates);
            }
        }
        List<String> sortedDates = new ArrayList<>(allDates.keySet());
        // Sorting the keys with NameComparator puts the newest date group first.
        Collections.sort(sortedDates, new NameComparator());
        dataList = new ArrayList<>();
        for (String date : sortedDates) {
            List<TransferEntry> entries = allDates.get(date);
            // header row for the date group
            TransferEntry dateEntry = new TransferEntry();
            // The synthetic entry carries only a date and priority 12, and its group's entries
            // follow it directly.
            dateEntry.priority = 12;
            dateEntry.date = date;
            dataList.add(dateEntry);
            dataList.addAll(entries);
        }
        return dataList;
    }

    @Override
    protected void onPostExecute(final List<Object> result) {
        super.onPostExecute(result);
        Base_act activity = (Base_act) owner.getActivity();
        if (activity != null) {
            activity.dismissDialog();
        }
        // The view may be gone by the time the task finishes; the dialog is dismissed whenever the
        // activity is still attached.
        if (owner.getView() != null) {
            owner.recyclerView.setAdapter(new HistoryAdapter(owner.getContext(), (List) result, BackupPreferences.getInstance(owner.getContext()).getUserName(), owner));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
