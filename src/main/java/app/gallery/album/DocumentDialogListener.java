/*
 * Performs the option chosen in a document's long-press dialog. which 0 opens the file through
 * FileUtils using its stored path and MIME type, and which 1 shows its details anchored to the
 * pressed view.
 */
package app.gallery.album;

import android.content.DialogInterface;
import android.view.View;

import app.core.tasks.FileItem;
import app.core.tasks.ui.FileUtils;
import app.util.ApkActions;

/**
 * Handles the open and details dialog from DocumentsFragment for the row at position. which is
 * the chosen option index.
 */
public class DocumentDialogListener implements DialogInterface.OnClickListener {


    public final DocumentsFragment fragment;
    public final View anchorView;
    public final int position;

    public DocumentDialogListener(DocumentsFragment fragment, View view, int position) {
        this.fragment = fragment;
        anchorView = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The item is looked up when the option is chosen, so it is whatever sits at position in
        // the adapter's list at that moment.
        FileItem file = (FileItem) fragment.adapter.items.get(position);
        if (which == 0) {
            FileUtils.openFile(fragment.getActivity(), file.mediaPath, file.mimeType);
        } else if (which == 1) {
            ApkActions.showFileDetails(fragment.getActivity(), anchorView, file, true);
        }
    }
}
