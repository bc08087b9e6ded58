/*
 * Deletes the shown image after a dialog is confirmed: first its MediaStore entry, then the file
 * at imagePath, and then it shows a toast and closes the activity.
 */
package app.core.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;

import app.gallery.util.FileUtils;

import java.io.File;

public class ImageDeleteListener implements DialogInterface.OnClickListener {
    public final Ima_full imageActivity;
    public final String imagePath;

    public ImageDeleteListener(Ima_full imageActivity, String imagePath) {
        this.imageActivity = imageActivity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File imagePath1 = new File(imagePath);
        System.out.println("asdf my path is here " + imagePath1);
        // This result is only logged. The toast and finish follow once the file is gone.
        boolean isDeleted = FileUtils.deleteFromMediaStore(imageActivity.getContentResolver(),new File(imagePath));
        System.out.println("asdf my path is here01 " + isDeleted);

        // It returns here only when delete() fails and the file is still present. A delete that
        // fails on a file that is already missing still counts as gone.
        if (!imagePath1.delete() && imagePath1.exists()) {
            return;
        }
        Toast.makeText(imageActivity, imageActivity.getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
        imageActivity.finish();
    }
}
