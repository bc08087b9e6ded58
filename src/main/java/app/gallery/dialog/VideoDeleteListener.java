/*
 * Confirm-delete handler for the full video screen: it removes the video's MediaStore row by its
 * path, deletes the file, then closes the screen with a toast once the file is gone. The path
 * comes from videoUri.getPath(), so the URI has to carry a filesystem path.
 */
package app.gallery.dialog;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.app.whatsapp.cleaner.activity.activity.Video_full_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.io.IOException;

public class VideoDeleteListener implements DialogInterface.OnClickListener {

    public final Video_full_act activity;

    public VideoDeleteListener(Video_full_act activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.tempFile = new File(activity.videoUri.getPath());

        ContentResolver resolver = activity.getContentResolver();
        File currentFileToDelete = new File(activity.videoUri.getPath());
        boolean deleted;
        String cPath;
        try {
            // The canonical path resolves "." and ".." segments and symlinks; if that throws, the
            // absolute path is used instead.
            currentFileToDelete.getCanonicalPath();
            cPath = currentFileToDelete.getCanonicalPath();
        } catch (IOException e) {
            cPath = currentFileToDelete.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        // Deletes rows whose DATA column equals the path and returns how many matched. Example:
        // for "/x/a/../v.mp4" the canonical "/x/v.mp4" is tried first, and if no row matches, the
        // unnormalised absolute "/x/a/../v.mp4" is tried as well.
        int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{cPath});
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result);
        if (result == 0) {
            // Retry with the absolute path when it differs from the canonical one
            final String sPath = currentFileToDelete.getAbsolutePath();
            if (!sPath.equals(cPath)) {
                int result2 = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{sPath});
                System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() " + result2);
                // Counts as removed only when exactly one row matched.
                deleted = (result2 == 1);
            } else {
                deleted = false;
            }
        } else {
            deleted = true;
        }
        // deleted is only logged; closing the screen depends on the file itself.
        if (activity.tempFile != null) {
            System.out.println("delete here on fun " + deleted);

            // Closes with the toast when the delete succeeds or the file is already missing;
            // otherwise the screen stays open with no message.
            if (activity.tempFile.delete() || !activity.tempFile.exists()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.video_deleted), Toast.LENGTH_SHORT).show();

                activity.finish();
            }
        }

    }
}
