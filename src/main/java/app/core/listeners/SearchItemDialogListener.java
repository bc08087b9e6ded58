/*
 * Handles the two-entry item dialog in Search_act. Entry 0 opens the item and entry 1 shows a
 * details dialog with its size, path and modification date. An item with mediaType 4 is first
 * tried as an installed package, using item.note as the package name; otherwise item.mediaPath is
 * opened as a file with its mimeType.
 */
package app.core.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import app.core.tasks.FileItem;
import app.core.tasks.ui.FileUtils;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Search_act;

import java.io.File;

public class SearchItemDialogListener implements DialogInterface.OnClickListener {
    public final Search_act activity;
    public final FileItem item;

    // Constructor
    public SearchItemDialogListener(Search_act activity, FileItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list dialog is closed before any action, so the details dialog appears on its own;
        // any index other than 0 or 1 only closes it.
        dialog.dismiss();

        if (which == 0) {
            // Open item
            if (item.mediaType == 4) {
                // Launch the app if its package is installed
                PackageManager pm = activity.getPackageManager();
                boolean installed = false;

                try {
                    // This lookup throws NameNotFoundException when the package is absent, which
                    // leaves installed false and falls through to the file opener.
                    pm.getPackageInfo(item.note, PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // Not installed
                }

                // Once the package is found the method returns, even if getLaunchIntentForPackage
                // gives null for a package without a launcher entry, so such an item opens
                // nothing.
                if (installed) {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(item.note);
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent);
                }
                    return;
                }
            }

            // Otherwise open as file
            FileUtils.openFile(activity, item.mediaPath, item.mimeType);

        } else if (which == 1) {
            // Show file details
            Context context = activity;
                    StringBuilder sb = new StringBuilder();
                    // File.length and lastModified return 0 for a missing path, so a file that has
                    // vanished shows a zero size and a zero timestamp instead of throwing.
                    File file = new File(item.mediaPath);

                    String name = file.getName();
                    // The size and path lines are followed by a blank line each; the date line
                    // ends with a single newline.
                    sb.append(context.getString(R.string.size_s, FileUtils.formatSize(file.length()))).append("\n\n");
                    sb.append(context.getString(R.string.path_s, item.mediaPath)).append("\n\n");
                    sb.append(context.getString(R.string.date_s, FileUtils.formatDate(file.lastModified()))).append("\n");

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(name);
                    builder.setMessage(sb);
                    // A null listener on the OK button means tapping it just closes the details
                    // dialog.
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
        }
    }
}
