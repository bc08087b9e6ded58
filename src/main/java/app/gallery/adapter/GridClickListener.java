/*
 * Checkbox click handler tied to one grid position: it toggles that file in the adapter's
 * selectedFiles, sets the box to match, shows the new count in the host activity's toolbar and
 * posts a SizeValue event. It updates only the tapped box instead of rebinding the grid.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.gallery.util.SizeValue;

import com.app.whatsapp.cleaner.activity.activity.FIle_dis_grid;
import com.app.whatsapp.cleaner.activity.activity.File_dis_singl;

import org.greenrobot.eventbus.EventBus;

public class GridClickListener implements View.OnClickListener {

    public final FileGridAdapter adapter;
    public final int position;

    public GridClickListener(FileGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is set only on the cell checkbox.
        CheckBox box = (CheckBox) view;
        if (adapter.selectedFiles.contains(adapter.files.get(position))) {
            adapter.selectedFiles.remove(adapter.files.get(position));
            box.setChecked(false);
        } else {
            adapter.selectedFiles.add(adapter.files.get(position));
            box.setChecked(true);
        }
        Context context = adapter.context;
        // Example: with two files selected, ticking a third sets the title to "Selected (3)"; a
        // context of any other type gets no title change.
        if (context instanceof FIle_dis_grid) {
            ((FIle_dis_grid) context).toolbar.setTitle("Selected (" + adapter.selectedFiles.size() + ")");
        } else if (context instanceof File_dis_singl) {
            ((File_dis_singl) context).toolbar.setTitle("Selected (" + adapter.selectedFiles.size() + ")");
        }
        EventBus.getDefault().post(new SizeValue(3545L));
        adapter.selectedFiles.size();

    }
}
