/*
 * Forwards the entry picked in the history delete dialog to the holder's adapter through
 * notifyDelete, together with the row position fixed at construction, after dismissing the dialog.
 */
package app.transfer.adapter;

import android.content.DialogInterface;

public class HistoryDeleteListener implements DialogInterface.OnClickListener {
    public final HistoryAdapter.HistoryHolder holder;
    public final int position;
    public HistoryDeleteListener(HistoryAdapter.HistoryHolder holder,int positon) {
        super();
        this.holder = holder;
        this.position = positon;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.adapter.notifyDelete(which,position);
    }
}
