/*
 * Shows a no-title dialog with a file's name, last-modified day, size in kilobytes and path. The
 * video landing calls it for its own storage; because the static show method takes any Activity,
 * other landing screens can call it too.
 */
package app.video.actions;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app123.pnd.mediatracker.VideoLanding;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class VideoDetailsListener implements View.OnClickListener {
    public final VideoLanding landing;

    public VideoDetailsListener(VideoLanding landing) {
        this.landing = landing;
    }

    @Override
    public void onClick(View v) {
        show(landing, landing.storage);
    }

    /** Also the details dialog of ImageLanding and AudioLanding. */
    public static void show(Activity landing, Storage storage) {

        Dialog dialog = new Dialog(landing);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.detail_dialog);
        File file = new File(storage.getPath());
        TextView date = (TextView) dialog.findViewById(R.id.tv_time);
        TextView size = (TextView) dialog.findViewById(R.id.tv_fileSize);
        TextView path = (TextView) dialog.findViewById(R.id.tv_path);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);

        title.setText(file.getName());

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(file.lastModified());
        // For a missing file, File reports 0 as the modified time, so the epoch day is shown.
        date.setText(DateFormat.format("dd-MM-yyyy", calendar).toString());
        // Integer division rounds down, so 1536 bytes show as "1 kb" and 500 bytes show as "0 kb".
        size.setText(file.length() / 1024 + " kb");
        path.setText(file.getPath());
        dialog.show();


    }
}
