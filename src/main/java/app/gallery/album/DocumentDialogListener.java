package app.gallery.album;

import android.content.DialogInterface;
import android.view.View;

import app.core.tasks.FileItem;
import app.core.tasks.ui.FileUtils;

/**
 * Handles the open and details dialog from DocumentsFragment. which is the chosen option index.
 */
public class DocumentDialogListener implements DialogInterface.OnClickListener {


    public final DocumentsFragment fragment;
    public final View anchorView;

    public DocumentDialogListener(DocumentsFragment fragment, View view) {
        this.fragment = fragment;
        anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileItem file = (FileItem) fragment.adapter.items.get(which);
        if (which == 0) {
            // Opens the file by its path, using its own MIME type.
            FileUtils.openFile(fragment.l(), file.mediaPath, file.mimeType);
        } else if (which == 1) {
            d.e.b.a.d.n.r.b_2.i0(fragment.l(), anchorView, file, true);
        }
    }
}
