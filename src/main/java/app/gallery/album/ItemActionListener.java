package app.gallery.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.core.tasks.FileItem;
import app.util.ApkActions;

import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;

/**
 * Handles the long-press dialog of MediaGridFragment. Option 0 opens Ima_full with the path under
 * the "fileuri" extra; option 1 passes the item and the pressed view to ApkActions.showFileDetails.
 */
public class ItemActionListener implements DialogInterface.OnClickListener {

    public final View anchor;
    public final MediaGridFragment owner;
    public final int position;

    public ItemActionListener(MediaGridFragment owner, View anchor, int position) {
        this.owner = owner;
        this.anchor = anchor;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the choice is acted on.
        dialog.dismiss();
        FileItem selectedItem = owner.adapter.items.get(position);
        if (which == 0) {
            Intent intent = new Intent(owner.getActivity(), Ima_full.class);
            intent.putExtra("fileuri", selectedItem.mediaPath);
            owner.startActivity(intent);
            return;
        }
        if (which == 1) {
            ApkActions.showFileDetails(owner.getActivity(), this.anchor, selectedItem, false);
        }
    }
}
