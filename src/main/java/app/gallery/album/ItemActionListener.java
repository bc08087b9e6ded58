package app.gallery.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.core.tasks.FileItem;

import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;

/**
 * Handles the long-press dialog of MediaGridFragment. Option 0 opens Ima_full with the path under
 * the "fileuri" extra; option 1 passes the item and the pressed view to b_2.i0.
 */
public class ItemActionListener implements DialogInterface.OnClickListener {

    public final View anchor;
    public final MediaGridFragment owner;

    public ItemActionListener(MediaGridFragment owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the choice is acted on.
        dialog.dismiss();
        FileItem selectedItem = owner.adapter.items.get(which);
        if (which == 0) {
            Intent intent = new Intent(owner.l(), Ima_full.class);
            intent.putExtra("fileuri", selectedItem.mediaPath);
            owner.u0(intent);
            return;
        }
        if (which == 1) {
            d.e.b.a.d.n.r.b_2.i0(owner.l(), this.anchor, selectedItem, false);
        }
    }
}
