/*
 * Handles the archive long-tap dialog for the item at the fragment's selected position. Index 0
 * installs the archive and 1 shows details. Index 2 shares the file through a FileProvider content
 * URI in a chooser. Index 3 deletes the file, then removes the row and tells the activity and the
 * media scanner.
 */
package app.backup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.duplicate.photos.MediaScanner;
import app.util.ApkActions;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Backup_act;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class BackupOptionListener implements DialogInterface.OnClickListener {
    public final ApkBackupFragment fragment;

    public final View view;

    public BackupOptionListener(ApkBackupFragment apkBackupFragment, View view) {
        this.fragment = apkBackupFragment;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int action) {
        dialog.dismiss();
        // The position comes from the long-click listener, which set it just before showing this
        // dialog.
        int position = this.fragment.selectedPosition;
        AppInfo item = this.fragment.adapter.apps.get(position);
        if (action == 0) {
            this.fragment.selectedApps.add(item);
            ApkActions.installApk(this.fragment.getActivity(), item.path);
        } else if (action == 1) {
            ApkActions.showAppDetails(this.fragment.getActivity(), this.view, item);
        } else if (action == 2) {
            // A one-element path list, turned into content URIs by the loop below.
            ArrayList files = new ArrayList();
            files.add(item.path);
            Backup_act backupActivity = (Backup_act) this.fragment.getActivity();
            if (backupActivity == null) {
                throw null;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            shareIntent.setType("application");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Files to Share");
            // This call replaces the type set two lines above, so the APK MIME type is the one
            // sent.
            shareIntent.setType("application/vnd.android.package-archive");
            ArrayList<Uri> shareUris = new ArrayList();
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File fileToShare = new File((String) it.next());
                // Made readable for all users as well as handing out the content URI.
                fileToShare.setReadable(true, false);
                // The authority is the package name plus ".provider"; FileProvider throws
                // IllegalArgumentException unless a provider with that authority is declared and
                // covers the file's folder.
                shareUris.add(FileProvider.getUriForFile(backupActivity, backupActivity.getPackageName() + ".provider", fileToShare));
            }
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", shareUris);
            // Lets the receiving app read the URIs without holding storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            backupActivity.startActivityForResult(Intent.createChooser(shareIntent, backupActivity.getString(R.string.share_using)), 101);
        } else if (action == 3) {
            File backupFile = new File(item.path);
            // Nothing changes in the list or the activity unless the file was actually removed.
            if (backupFile.delete()) {
                // The deleted item is handed to the activity's backupApps with isSelecting set.
                Toast.makeText(this.fragment.getActivity(), "Backup deleted successfully", Toast.LENGTH_SHORT).show();
                ((Backup_act) this.fragment.getActivity()).isSelecting = true;
                ((Backup_act) this.fragment.getActivity()).backupApps.add(item);
                new MediaScanner(this.fragment.getContext(), backupFile);
                // Removes from the fragment's list by position and then notifies a one-item
                // removal at that same position.
                this.fragment.apps.remove(position);
                this.fragment.adapter.notifyItemRangeRemoved(position, 1);
                if (this.fragment.apps.size() == 0) {
                    this.fragment.emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
