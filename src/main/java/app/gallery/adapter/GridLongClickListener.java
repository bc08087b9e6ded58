/*
 * Long-press handler for one cell that turns on selection mode, posts a SizeValue event, toggles
 * that cell's file in selectedFiles and rebinds every cell so all checkboxes show.
 */
package app.gallery.adapter;

import android.view.View;

import app.gallery.util.SizeValue;

import org.greenrobot.eventbus.EventBus;

public class GridLongClickListener implements View.OnLongClickListener {

    public final FileGridAdapter adapter;
    public final int position;

    public GridLongClickListener(FileGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View view) {

        System.out.println("GridListViewAdaptorSingle.onLongClick here " + position);

        adapter.selectionMode = true;
        EventBus.getDefault().post(new SizeValue(9999L));

        if (adapter.selectionMode) {
            if (adapter.selectedFiles.contains(adapter.files.get(position)))

                adapter.selectedFiles.remove(adapter.files.get(position));

            else
                adapter.selectedFiles.add(adapter.files.get(position));
        }

        adapter.notifyDataSetChanged();
        // Returning false leaves the long press unconsumed, so Android may also deliver a click
        // for it; ViewHolder.onClick then returns at once because selectionMode is already true.
        return false;
    }
}
