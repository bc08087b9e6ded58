/*
 * Binds the TransferItems of a running or finished transfer to rows, each with a progress bar, a
 * title, a size or progress text, an icon and an action button. onBindViewHolder picks the icon by
 * item type: type 4 from the package manager, type 2 through PositionThumbnailLoader, type 3 from
 * album art looked up in the audio media store, and others through IconLoadTask. A row whose item
 * is not yet done can be cancelled, which only sets the item's hidden flag and greys the row.
 * Tapping a finished row opens its file, and the item is read from the ReceiveProgressFragment's
 * receivedFiles list rather than from this adapter's list.
 */
package app.transfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;
import app.transfer.history.ReceiveProgressFragment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;
import com.telrevan.xenderfiletransfer.sender.all_acts.Video_play;

import d.c.a.model.TransferItem;

import java.io.File;
import java.util.List;

public class FileTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final boolean showCheckbox;
    /**
     * This is read only when a holder is created, so a fragment assigned after some holders exist
     * reaches only holders created afterwards; while it is null, taps on rows do nothing.
     */
    public ReceiveProgressFragment listener;
    public List<TransferItem> items;
    public boolean cancelled = true;

    public FileTransferAdapter(Context context, List<TransferItem> items, boolean showCheckbox) {
        this.items = items;
        this.context = context;
        this.showCheckbox = showCheckbox;
        inflater = LayoutInflater.from(context);
        listener = null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        items.size();
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FileTransferHolder fileTransferHolder = (FileTransferHolder) viewHolder;
        final TransferItem item = items.get(i);
        if (showCheckbox) {
            // The check overlay is shown only in checkbox mode and only once the item is done.
            fileTransferHolder.checkBox.setVisibility(item.done ? View.VISIBLE : View.GONE);
        } else {
            fileTransferHolder.checkBox.setVisibility(View.GONE);
        }
        fileTransferHolder.progressBar.setVisibility(item.done ? View.GONE : View.VISIBLE);

        // While the item runs, mimeType carries the progress text; when it is null the text falls
        // back to "0 KB / " followed by the total formatted from timestamp.
        String info = item.mimeType;
        if (info == null) {
            info = "0 KB / " + FileUtils.formatSize((long)items.get(i).timestamp);
        }
        // Negative counts are clamped, so a count of -1 shows an empty bar.
        int progress = item.count < 0 ? 0 : item.count;
        fileTransferHolder.progressBar.setProgress(progress);
        if (!item.done) {
            fileTransferHolder.transferText.setText(info);
        } else {
            fileTransferHolder.transferText.setText(FileUtils.formatSize((long)items.get(i).timestamp));
        }
        fileTransferHolder.mediaName.setText(item.title);
        int type = item.type;

        if (type == 4) {
            try {
                System.out.println("FileTransferAdapter.getView " + item.path);
                if (showCheckbox) {
                    // In checkbox mode path is treated as an installed package name; otherwise
                    // label is an archive file whose icon is read through getPackageArchiveInfo.
                    fileTransferHolder.fileIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.path));
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(item.label, 0);
                    // Pointing both source paths at the archive lets getApplicationIcon load the
                    // icon resources from that file.
                    packageInfo.applicationInfo.sourceDir = item.label;
                    packageInfo.applicationInfo.publicSourceDir = item.label;
                    fileTransferHolder.fileIcon.setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));

                }
            } catch (Exception e) {
                // Any failure, including an unparsable archive that leaves packageInfo null, falls
                // back to the generic app drawable.
                fileTransferHolder.fileIcon.setImageResource(R.drawable.apps_new);
            }
        } else if (type == 2) {
            // Thumbnails use the fm_list_img_height dimension as their size, and no load starts
            // without a label.
            int imageHeight = (int) context.getResources().getDimension(R.dimen.fm_list_img_height);
            if (item.label != null) {
                new PositionThumbnailLoader((Activity) context, fileTransferHolder.fileIcon, false, imageHeight, i)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{item.label});
            }
        } else if (type == 3) {
            int imageHeight = (int) context.getResources().getDimension(R.dimen.fm_list_img_height);
            if (item.label != null) {
                IconLoadTask iconTask = new IconLoadTask(context, fileTransferHolder.fileIcon, imageHeight, FileUtils.getCategoryIcon(item.type));
                // look up the album art of the track in the media store
                File file = new File(item.label);
                // The track is matched by absolute path among music rows to get its album_id,
                // which then selects the album_art path from the albums table.
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"album_id"}, "is_music=1 AND _data = ?", new String[]{file.getAbsolutePath()}, null);
                // This ends as the album-art path, as null when the album lookup fails or finds no
                // row, or as an empty string when the track has no music row. Each of these is
                // handed to the icon task, whose default is the type's category icon.
                String albumArt;
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                    // The first cursor is closed before the second query opens, so at most one
                    // cursor is held at a time.
                    cursor.close();
                    Cursor albumCursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            new String[]{"album_art"}, "_id=?", new String[]{Long.toString(albumId)}, null);
                    if (albumCursor != null) {
                        albumArt = albumCursor.moveToFirst() ? albumCursor.getString(0) : null;
                        albumCursor.close();
                    } else {
                        albumArt = null;
                    }
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    albumArt = "";
                }
                iconTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{albumArt});
            }
        } else {
            // Every other type loads from label at a fixed size of 120 instead of a dimension
            // resource.
            new IconLoadTask(context, fileTransferHolder.fileIcon, 120, FileUtils.getCategoryIcon(item.type))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{items.get(i).label});
        }

        if (!item.done) {
            fileTransferHolder.actionButton.setText(context.getString(R.string.action_cancel));
            // hidden is stored on the item, so a cancelled row stays greyed and unclickable when
            // it is rebound.
            if (!item.hidden) {
                fileTransferHolder.actionButton.setClickable(true);
                fileTransferHolder.actionButton.setVisibility(View.VISIBLE);
                fileTransferHolder.mediaName.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                fileTransferHolder.transferText.setTextColor(ContextCompat.getColor(context, R.color.fm_maintext_color));
                // The listener is replaced on every bind so it always captures the item currently
                // shown in this holder.
                fileTransferHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("FileTransferAdapter.onClick cancel");
                        // Cancelling sets the item's hidden flag and updates this row in place
                        // without a rebind.
                        item.hidden = true;
                        fileTransferHolder.actionButton.setClickable(false);
                        fileTransferHolder.actionButton.setOnClickListener(null);
                        fileTransferHolder.actionButton.setVisibility(View.INVISIBLE);
                        fileTransferHolder.mediaName.setTextColor(ContextCompat.getColor(context, R.color.disable_black));
                        fileTransferHolder.transferText.setTextColor(ContextCompat.getColor(context, R.color.disable_fm_maintext_color));
                    }
                });
            } else {
                fileTransferHolder.actionButton.setClickable(false);
                fileTransferHolder.actionButton.setVisibility(View.INVISIBLE);
                fileTransferHolder.actionButton.setOnClickListener(null);
                fileTransferHolder.mediaName.setTextColor(ContextCompat.getColor(context, R.color.disable_black));
                fileTransferHolder.transferText.setTextColor(ContextCompat.getColor(context, R.color.disable_fm_maintext_color));
            }
        } else if (!showCheckbox) {
            fileTransferHolder.actionButton.setClickable(false);
            fileTransferHolder.actionButton.setVisibility(View.VISIBLE);
            fileTransferHolder.actionButton.setOnClickListener(null);
            fileTransferHolder.mediaName.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            fileTransferHolder.transferText.setTextColor(ContextCompat.getColor(context, R.color.fm_maintext_color));
            // Type 4 items are checked by the package name in path; getPackageInfo throwing
            // NameNotFoundException means the package is not installed.
            if (item.type == 4) {
                boolean installed = false;
                String packageName = item.path;
                try {
                    context.getPackageManager().getPackageInfo(packageName, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e2) {
                    installed = false;
                }
                if (!installed) {
                    fileTransferHolder.actionButton.setText(context.getString(R.string.option_install));
                    fileTransferHolder.actionButton.setVisibility(View.GONE);
                    // The early return skips the play or open label, and the button is already
                    // gone here.
                    return;
                }
            }
            if (item.type == 2 || item.type == 3) {
                // Types 2 and 3 get the play label, and every other finished type gets the open
                // label.
                fileTransferHolder.actionButton.setText(context.getString(R.string.option_play));
            } else {
                fileTransferHolder.actionButton.setText(context.getString(R.string.option_open));
            }
        } else {
            // In checkbox mode a finished row has no action, so the button is cleared and
            // detached.
            fileTransferHolder.actionButton.setText("");
            fileTransferHolder.actionButton.setClickable(false);
            fileTransferHolder.actionButton.setVisibility(View.GONE);
            fileTransferHolder.actionButton.setOnClickListener(null);
            fileTransferHolder.mediaName.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            fileTransferHolder.transferText.setTextColor(ContextCompat.getColor(context, R.color.fm_maintext_color));
        }
        // This is set last on every path that reaches here, so the button ends hidden whichever
        // branch ran above.
        fileTransferHolder.actionButton.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows inflate with no parent, so layout parameters on the row's root are dropped.
        View convertView = inflater.inflate(R.layout.file_transfer_row, null);
        return new FileTransferHolder(convertView, listener);
    }

    public static class FileTransferHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout checkBox;
        public ImageView fileIcon;
        public TextView mediaName;
        public TextView transferText;
        public ProgressBar progressBar;
        public TextView actionButton;
        public final ReceiveProgressFragment listener;

        public FileTransferHolder(View view, ReceiveProgressFragment listener) {
            super(view);
            this.fileIcon = (ImageView) view.findViewById(R.id.img_category);
            this.mediaName = (TextView) view.findViewById(R.id.txt_medianame);
            this.transferText = (TextView) view.findViewById(R.id.txt_transfer);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_transfer);
            this.actionButton = (TextView) view.findViewById(R.id.btn_action);
            this.checkBox = (FrameLayout) view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            this.listener = listener;
            // The whole row is the click target; the action button gets its own listener during
            // binding.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The adapter position indexes the fragment's receivedFiles, so that list must
                // hold the same items in the same order as this adapter's list.
                int position = getAdapterPosition();
                TransferItem item = listener.receivedFiles.get(position);
                // Only finished items open, and label is used as the local file path.
                if (item.done) {
                    File file = new File(item.label);
                    String mime = FileUtils.getMimeType(file);
                    // Routing matches FileHistoryAdapter: images go to Ima_full, videos go to
                    // Video_play, and anything else goes to FileUtils.openFile with the label.
                    if (mime.startsWith("image")) {
                        Intent intent = new Intent(listener.getActivity(), Ima_full.class);
                        intent.putExtra("fileuri", file.getPath());
                        listener.getActivity().startActivity(intent);
                    } else if (mime.startsWith("video")) {
                        listener.getActivity().startActivity(new Intent(listener.getActivity(), Video_play.class).putExtra("boolean_videogallery", true).putExtra("timedate", file.lastModified()).putExtra("video", file.getAbsolutePath()));
                    } else {
                        FileUtils.openFile(listener.getActivity(), item.label, null);
                    }
                }
            }
        }
    }
}
