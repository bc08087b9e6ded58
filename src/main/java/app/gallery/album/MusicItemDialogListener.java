package app.gallery.album;

import android.content.DialogInterface;
import android.view.View;

import app.core.tasks.FileItem;
import app.core.tasks.ui.FileUtils;

/**
 * Long-press menu of the music tab. Option 0 plays the file and option 1 is the details entry,
 * which also gets the pressed row view.
 */
public class MusicItemDialogListener implements DialogInterface.OnClickListener {
    public final MusicFragment fragment;
    public final View view;

    public MusicItemDialogListener(MusicFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss first so the menu is gone before the player or the details view appears.
        dialogInterface.dismiss();
        final FileItem fileItem = fragment.adapter.items.get(i);
        if (i == 0) {
            FileUtils.openFile(fragment.getActivity(), fileItem.mediaPath, fileItem.mimeType);
        } else if (i == 1) {
            d.e.b.a.d.n.r.b_2.i0(fragment.getActivity(), view, fileItem, true);
        }
    }
}
