/*
 * Lists the files of one history entry inside HistoryAdapter's nested list, one row per path
 * string. onBindViewHolder parses each string into a File, a display name and a formatted size. It
 * stores the File on the FileHistoryHolder so the click handler can open it later. App entries get
 * their icon from the package archive on the calling thread, and other files get a thumbnail or
 * category icon from a background task. A row whose file no longer exists shows the status view,
 * and a tap on it only raises a toast.
 */
package app.transfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;
import com.telrevan.xenderfiletransfer.sender.all_acts.Video_play;

import java.io.File;
import java.util.List;

public class FileHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> paths;
    public Context context;

    public FileHistoryAdapter(List<String> paths, Context context) {
        this.context = context;
        this.paths = paths;
        paths.size();
    }

    @Override
    public int getItemCount() {
        if (paths == null) {
            return 0;
        }
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof FileHistoryHolder) {
            FileHistoryHolder fileHistoryHolder = (FileHistoryHolder) viewHolder;
            String p = paths.get(i);
            boolean isLast = i == paths.size() - 1;
            String name = "";
            String date = "";
            fileHistoryHolder.file = null;
            // entries of apps look like "/app:<name>:<apk path>:...:<size>"
            boolean isApp = p.startsWith("/app:");
            if (isApp) {
                // For "/app:Foo:/data/app/x.apk:v:2048" the split gives name "Foo", file
                // "/data/app/x.apk" and size text from 2048; at least five colon-separated fields
                // are required and sp[4] must parse as a long.
                String[] sp = p.split(":");
                name = sp[1];
                fileHistoryHolder.file = new File(sp[2]);
                date = FileUtils.formatSize(Long.parseLong(sp[4]));
            } else {
                // Other entries are "<path>" or "<path>:<size>", so for "/sdcard/a.jpg:1024" the
                // file is /sdcard/a.jpg and the size text comes from 1024; a path holding its own
                // colon is cut at it.
                String[] parts = p.split(":");
                fileHistoryHolder.file = new File(parts[0]);
                name = fileHistoryHolder.file.getName();
                if (parts.length > 1) {
                    date = FileUtils.formatSize(Long.parseLong(parts[1]));
                }
            }

            fileHistoryHolder.nameView.setText(name);
            // dateView shows the formatted size, not a date, and stays empty for a path without a
            // size field.
            fileHistoryHolder.dateView.setText(date);
            // 处理最后一个的分割线
            fileHistoryHolder.divider.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
            // The status view appears only when the recorded file is missing on disk.
            fileHistoryHolder.statusView.setVisibility(fileHistoryHolder.file.exists() ? View.GONE : View.VISIBLE);
            // 图标

            if (isApp) {
                // The generic app drawable is set first and is replaced only when loadAppIcon
                // returns a drawable for the archive path.
                fileHistoryHolder.iconView.setImageResource(R.drawable.apps_new);
                Drawable drawable = IconLoadTask.loadAppIcon(
                        fileHistoryHolder.iconView.getContext(),
                        fileHistoryHolder.file.getAbsolutePath());
                if (drawable != null) {
                    fileHistoryHolder.iconView.setImageDrawable(drawable);
                }

            } else {
                int type = FileUtils.getFileType(fileHistoryHolder.file);
                // Type 2 files go through PositionThumbnailLoader, which is handed the row
                // position; the cast means the holder's context must be an Activity.
                if (type == 2) {
                    new PositionThumbnailLoader((Activity) fileHistoryHolder.context, fileHistoryHolder.iconView, false, fileHistoryHolder.imageSize, i)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fileHistoryHolder.file.getAbsolutePath()});
                } else {
                    // Other types load from the file path, with FileUtils.getCategoryIcon(type)
                    // given to the task as its default image.
                    new IconLoadTask(fileHistoryHolder.context, fileHistoryHolder.iconView, fileHistoryHolder.imageSize, FileUtils.getCategoryIcon(type)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fileHistoryHolder.file.getAbsolutePath()});
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows inflate from the adapter's context, which the holder keeps for its icon tasks, and
        // with no parent, so root layout parameters are dropped.
        return new FileHistoryHolder(context, LayoutInflater.from(context).inflate(R.layout.file_history_list_item, null));
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public static class FileHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView dateView;
        public final TextView nameView;
        public final ImageView iconView;
        public final View divider;
        public final TextView statusView;
        public final int imageSize;
        public Context context;
        public File file;

        public FileHistoryHolder(Context context, View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.context = context;
            this.dateView = (TextView) itemView.findViewById(R.id.tv_last_transfer_date);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            this.statusView = (TextView) itemView.findViewById(R.id.iv_file_status);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_device_image);
            this.divider = itemView.findViewById(R.id.view_line);
            this.imageSize = iconView.getContext().getResources().getDimensionPixelSize(R.dimen.history_list_img_size);
        }

        @Override
        public void onClick(final View view) {
            // A null file skips this check; a missing file stops here with a toast and nothing is
            // opened.
            if (file != null && !file.exists()) {
                Toast.makeText(view.getContext(), "File not exist", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The MIME prefix picks the viewer: images go to Ima_full with the path as
                // "fileuri", videos go to Video_play with the path and modification time, and
                // anything else goes to FileUtils.openFile.
                String mime = FileUtils.getMimeType(file);
                if (mime.startsWith("image")) {
                    Intent intent = new Intent(view.getContext(), Ima_full.class);
                    intent.putExtra("fileuri", file.getPath());
                    view.getContext().startActivity(intent);
                } else if (mime.startsWith("video")) {
                    view.getContext().startActivity(new Intent(view.getContext(), Video_play.class).putExtra("boolean_videogallery", true).putExtra("timedate", file.lastModified()).putExtra("video", file.getAbsolutePath()));
                } else {
                    FileUtils.openFile(view.getContext(), file.getAbsolutePath(), null);
                }
            } catch (Exception e) {
                // Any failure while resolving or launching is only printed, so the tap then has no
                // visible effect.
                e.printStackTrace();
            }

        }

    }
}
