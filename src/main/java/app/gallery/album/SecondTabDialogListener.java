/*
 * Handles the choice made in the long-press menu that SecondTabFragment builds. Choice 0 opens the
 * row's file with its MIME type. Choice 1 shows a dialog titled with the file name that lists the
 * file's size, path and last-modified date.
 */
package app.gallery.album;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

import app.core.tasks.FileItem;
import app.core.tasks.ui.FileUtils;

public class SecondTabDialogListener implements DialogInterface.OnClickListener {
    public final SecondTabFragment fragment;
    public final int position;

    public SecondTabDialogListener(SecondTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The row is read by index when the option is clicked, not when the menu opened, so the
        // index must still be valid in adapter.items at that moment.
        final FileItem fileItem = fragment.adapter.items.get(position);
        if (i == 0) {
            FileUtils.openFile(fragment.getActivity(), fileItem.mediaPath, fileItem.mimeType);
        } else if (i == 1) {
            StringBuilder sb = new StringBuilder();
            File file = new File(fileItem.mediaPath);
            String name = file.getName();
            // Size, path and date are separated by blank lines. For a missing file, File.length()
            // and lastModified() both return 0, so the dialog then shows a zero size and the date
            // for 0.
            sb.append(fragment.getString(R.string.size_s, FileUtils.formatSize(file.length()))).append("\n\n");
            sb.append(fragment.getString(R.string.path_s, fileItem.mediaPath)).append("\n\n");
            sb.append(fragment.getString(R.string.date_s, FileUtils.formatDate(file.lastModified()))).append("\n");
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(name).setMessage(sb);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
    }
}
