/*
 * Confirm-delete handler for the full image screen: it removes the file's MediaStore entry,
 * deletes the file at path, and when the file is gone posts a sticky SizeValue, closes the screen
 * and shows a toast.
 */
package app.gallery.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.gallery.util.FileUtils;
import app.gallery.util.SizeValue;

import com.app.whatsapp.cleaner.activity.activity.Image_full;
import com.telrevan.xenderfiletransfer.sender.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ImageDeleteListener implements DialogInterface.OnClickListener {

    public final Image_full activity;
    public final String path;

    public ImageDeleteListener(Image_full activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // This runs before anything is deleted, so a missing AdManager instance stops the handler
        // with the file untouched.
        if (AdManager.getInstance() == null) {
            throw new NullPointerException();
        }
        AppConfig2.isEnabled();

        File file = new File(path);
        System.out.println("asdf my path is here " + file);
        // The result is only logged; the file delete below alone decides whether the screen
        // closes.
        boolean removedFromStore = FileUtils.deleteFromMediaStore(activity.getContentResolver(), new File(path));
        System.out.println("asdf my path is here01 " + removedFromStore);
        // Stops only when the delete failed and the file is still there; a file already gone
        // counts as deleted.
        if (!file.delete() && file.exists()) {
            return;
        }
        // Sticky, so the grid under this screen gets it when it registers again in onStart.
        EventBus.getDefault().postSticky(new SizeValue(9001L));
        activity.finish();
        Toast.makeText(activity, activity.getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
    }
}
