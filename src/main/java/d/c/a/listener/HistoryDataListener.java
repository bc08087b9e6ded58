package d.c.a.listener;

import d.c.a.model.TransferEntry;

/**
 * Deletes a history entry; action is "delete_file", "delete_history" or "delete_both".
 */
public interface HistoryDataListener
{
    void deleteEntry(TransferEntry entry, String action);
}
