/*
 * Handles the video long-press menu of MediaListFragment. Choice 0 starts Video_play for the row's
 * file. Choice 1 shows ApkActions file details for the pressed row's view. The item is looked up
 * by position in the fragment's adapter only when a choice is made, so the index must still be
 * valid in that list at that moment.
 */
package app.gallery.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.Video_play;

import app.core.tasks.FileItem;
import app.util.ApkActions;

public class VideoItemDialogListener implements DialogInterface.OnClickListener {
    public final MediaListFragment fragment;
    public final View view;
    public final int position;

    public VideoItemDialogListener(MediaListFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        final FileItem fileItem = fragment.adapter.items.get(position);
        if (i == 0) {
            // Video_play receives "boolean_videogallery" set to true, the item's dateModified
            // (MediaStore seconds) in milliseconds as "timedate" and its path as "video".
            fragment.startActivity(new Intent(fragment.getActivity(), Video_play.class)
                    .putExtra("boolean_videogallery", true)
                    .putExtra("timedate", fileItem.dateModified * 1000)
                    .putExtra("video", fileItem.mediaPath));
        } else if (i == 1) {
            // The details call gets the activity, the pressed row's view and the item, with the
            // same final flag as the music menu.
            ApkActions.showFileDetails(fragment.getActivity(), view, fileItem, true);
        }
    }
}
