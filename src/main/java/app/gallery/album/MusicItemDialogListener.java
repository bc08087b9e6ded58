/*
 * Handles the music tab's long-press menu. Choice 0 opens the row's file with its MIME type
 * through FileUtils. Choice 1 shows ApkActions file details for the pressed row's view. The item
 * is read from the fragment's adapter by position only when a choice is made.
 */
package app.gallery.album;

import android.content.DialogInterface;
import android.view.View;

import app.core.tasks.FileItem;
import app.util.ApkActions;
import app.core.tasks.ui.FileUtils;

public class MusicItemDialogListener implements DialogInterface.OnClickListener {
    public final MusicFragment fragment;
    public final View view;
    public final int position;

    public MusicItemDialogListener(MusicFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        final FileItem fileItem = fragment.adapter.items.get(position);
        if (i == 0) {
            FileUtils.openFile(fragment.getActivity(), fileItem.mediaPath, fileItem.mimeType);
        } else if (i == 1) {
            ApkActions.showFileDetails(fragment.getActivity(), view, fileItem, true);
        }
    }
}
