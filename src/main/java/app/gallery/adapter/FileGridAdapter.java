/*
 * Backs a RecyclerView grid of files where onBindViewHolder picks each cell's look from the
 * fileType string. Images and wallpapers load through the Picasso.get() singleton, videos and gifs
 * go as "video:" requests through a separate Picasso built with VideoThumbnailHandler, and the
 * other types show a fixed icon with the file size. Selection state lives in selectionMode and
 * selectedFiles, which GridLongClickListener, GridClickListener and the bulk methods here all
 * change; a long press turns selection mode on, and the rebind that follows shows every cell's
 * checkbox. setImages must supply a non-null type before any cell binds, and plain taps reach the
 * ItemClickCallback only outside selection mode.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.util.FileUtils;
import app.gallery.util.SizeValue;
import app.gallery.util.VideoThumbnailHandler;

import com.telrevan.xenderfiletransfer.sender.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class FileGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate cells, load drawables and strings, show toasts and start the share chooser;
     * the ViewHolder constructor also takes its application context to build picasso.
     */
    public Context context;
    public ItemClickCallback listener;
    /**
     * While true, cells show their checkbox and ViewHolder.onClick ignores taps, so toggling goes
     * through the checkbox or a long press.
     */
    public boolean selectionMode;
    /**
     * Matched with File.equals, so a file counts as selected when a File with the same path is in
     * the list; selectAll and both click listeners avoid adding duplicates.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * setImages stores the caller's list by reference, so later changes to that list appear after
     * a rebind; deleteSelected removes entries from it directly.
     */
    public ArrayList<File> files = new ArrayList<>();

    @Override
    public int getItemCount() {
        ArrayList<File> arrayList = this.files;
        // The null check lets setImages take a null list, and the grid then shows no cells.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Creating a holder also runs the picasso setup in the ViewHolder constructor, so picasso
        // exists before any cell binds.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.clean_gall_wp_i, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        File file = this.files.get(i);
        String fileType = this.fileType;
        // The holder keeps the bound File so ViewHolder.onClick can report it without indexing
        // files again.
        viewHolder.file = file;
        // Checkbox visibility and tick are set on every bind because holders are recycled;
        // otherwise a reused cell would keep the previous file's state.
        if (!selectionMode) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            if (selectedFiles.contains(file)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // c starts at a value no case assigns, so an unmatched type skips every branch below and
        // leaves the recycled cell's views as they were.
        char c = 65535;
        // Switches on String.hashCode and confirms with equals, since different strings can share
        // a hash; fileType must be non-null or hashCode throws. Example: "Doc" hashes to 68888,
        // equals matches, c becomes 5, and the document-icon branch runs.
        switch (fileType.hashCode()) {
            case -1808614382:
                if (fileType.equals("Status")) {
                    c = '\t';
                    break;
                }
                break;
            case -845857342:
                if (fileType.equals("WallPaper")) {
                    c = '\b';
                    break;
                }
                break;
            case 68888:
                if (fileType.equals("Doc")) {
                    c = 5;
                    break;
                }
                break;
            case 71588:
                if (fileType.equals("Gif")) {
                    c = 2;
                    break;
                }
                break;
            case 63613878:
                if (fileType.equals("Audio")) {
                    c = 3;
                    break;
                }
                break;
            case 70760763:
                if (fileType.equals("Image")) {
                    c = 0;
                    break;
                }
                break;
            case 82650203:
                if (fileType.equals("Video")) {
                    c = 1;
                    break;
                }
                break;
            case 82833682:
                if (fileType.equals("Voice")) {
                    c = 4;
                    break;
                }
                break;
            case 890814273:
                if (fileType.equals("ProfilePic")) {
                    c = 7;
                    break;
                }
                break;
            case 1854109083:
                if (fileType.equals("Database")) {
                    c = 6;
                    break;
                }
                break;
        }
        // fit() sizes the decoded image to the thumbnail view and centerCrop() fills it without
        // distortion; the size label is hidden for images.
        if (c == 0) {
            RequestCreator request = Picasso.get().load(new File(file.getPath()));
            request.fit();
            request.centerCrop();
            request.into(viewHolder.thumbnail, null);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setVisibility(View.GONE);
        } else if (c == 1) {
            // This request goes through this.picasso, the instance built with
            // VideoThumbnailHandler in its list, not through Picasso.get().
            this.picasso.load("video:" + file.getPath()).into(viewHolder.thumbnail, null);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setVisibility(View.GONE);
        } else if (c == 2) {
            // Gif uses the same "video:" request through this.picasso as Video and also shows the
            // play icon.
            this.picasso.load("video:" + file.getPath()).into(viewHolder.thumbnail, null);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setVisibility(View.GONE);
        } else if (c == 3) {
            // Audio, voice, document, database and profile picture cells share this layout: a
            // fixed drawable in typeIcon, no thumbnail, and the size text; file.length() gives 0
            // when the file no longer exists.
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_audios));
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText("" + FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == 4) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_voices));
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText("" + FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == 5) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_document));
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText("" + FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == 6) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_database));
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText("" + FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == 7) {
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_profile));
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText("" + FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == '\b') {
            // Wallpaper loads like Image but keeps the size label visible.
            RequestCreator request = Picasso.get().load(new File(file.getPath()));
            request.fit();
            request.centerCrop();
            request.into(viewHolder.thumbnail, null);
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fileSizeText.setText(FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.VISIBLE);
        } else if (c == '\t') {
            // Status cells choose the loader by extension: a path ending in ".mp4" goes through
            // this.picasso with the play icon, anything else loads as an image.
            if (file.getAbsolutePath().endsWith(".mp4")) {
                this.picasso.load("video:" + file.getPath()).into(viewHolder.thumbnail, null);
                viewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                RequestCreator request = Picasso.get().load(new File(file.getPath()));
                request.fit();
                request.centerCrop();
                request.into(viewHolder.thumbnail, null);
                viewHolder.playIcon.setVisibility(View.GONE);
            }
            viewHolder.typeIcon.setVisibility(View.GONE);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.fileSizeText.setText(FileUtils.formatSize(file.length()));
            viewHolder.fileSizeText.setVisibility(View.GONE);
        }
        // Both listeners keep the bind-time position i and call files.get(i) when fired, so every
        // change to files needs a rebind, as setImages and deleteSelected do through
        // notifyDataSetChanged.
        viewHolder.itemLayout.setOnLongClickListener(new GridLongClickListener(this,i));
        viewHolder.checkBox.setOnClickListener(new GridClickListener(this,i));
        }

    /**
     * A new VideoThumbnailHandler is assigned each time a ViewHolder is created, while picasso is
     * built only once, so picasso keeps the handler from the first holder.
     */
    public VideoThumbnailHandler requestHandler;
    /**
     * Null until the first ViewHolder is constructed; video, gif and status video cells load
     * through it rather than through Picasso.get().
     */
    public Picasso picasso;
    /**
     * Set by setImages; compared against the type strings in onBindViewHolder.
     */
    public String fileType;

    /**
     * Holds one cell's views and its bound file, and serves as the tap handler for both the cell
     * root and its inner layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public File file;
        public ImageView playIcon;
        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public TextView fileSizeText;
        public ImageView typeIcon;
        public CheckBox checkBox;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.fileSizeText = itemView.findViewById(R.id.fileSize);
            this.thumbnail = itemView.findViewById(R.id.galleryImage);
            this.playIcon = itemView.findViewById(R.id.videoPlay);
            this.itemLayout = itemView.findViewById(R.id.rl);
            this.typeIcon = itemView.findViewById(R.id.imageDefault);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.itemLayout.setOnClickListener(this);
            // Builds the image loader with the video thumbnail handler registered
            FileGridAdapter fileGridAdapter = FileGridAdapter.this;
            fileGridAdapter.requestHandler = new VideoThumbnailHandler();
            // The Builder receives the application context, so the Picasso instance kept in the
            // adapter does not reference the Activity.
            Context applicationContext = fileGridAdapter.context.getApplicationContext();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }


            Context context = applicationContext.getApplicationContext();
            VideoThumbnailHandler videoThumbnailHandler = FileGridAdapter.this.requestHandler;
            if (videoThumbnailHandler == null) {
                throw new IllegalArgumentException("RequestHandler must not be null.");
            }

            ArrayList<RequestHandler> arrayList = new ArrayList<>();
            if (arrayList.contains(videoThumbnailHandler)) {
                throw new IllegalStateException("RequestHandler already registered.");
            }

            arrayList.add(videoThumbnailHandler);
            // Built once per adapter, with the video thumbnail handler registered.
            if (fileGridAdapter.picasso == null) {
                fileGridAdapter.picasso = new Picasso.Builder(context).addRequestHandler(videoThumbnailHandler).build();
            }
        }

        @Override
        public void onClick(View view) {
            // Taps on the cell do nothing in selection mode or when no callback was given.
            if (selectionMode || FileGridAdapter.this.listener == null) {
                return;
            }
            selectionMode = false;
            // layout position of this holder
            FileGridAdapter.this.listener.onFileClicked(this.file, getLayoutPosition());
        }
    }



    /**
     * Receives the tapped file and the holder's layout position.
     */
    public interface ItemClickCallback {
        void onFileClicked(File file, int i);
    }

    /**
     * Deletes each selected file that still exists and drops it from files once deleted; files already gone
     * from disk stay in files. Afterwards the selection is cleared and selection mode ends.
     */
    public void deleteSelected() {
        boolean failed = false;
        // Removing from files inside this loop is fine because the loop iterates selectedFiles,
        // which is cleared only after the loop ends.
        for (File file : this.selectedFiles) {
            if (file.exists()) {
                // Removal from files happens only when the delete succeeds.
                if (file.delete()) {
                    this.files.remove(file);
                } else {
                    failed = true;
                }
                // The media scan runs for each file that existed when checked, whether or not its
                // delete succeeded.
                FileUtils.scanMediaFile(this.context, file);
            }
        }
        System.out.println("GridListViewAdaptorSingle.selectedItemDelete single");
        this.selectedFiles.clear();
        this.selectionMode = false;
        // Sticky, so Main_cleaner under this screen rescans when it registers again in onStart.
        EventBus.getDefault().postSticky(new SizeValue(8888L));
        // Example: with three selected files where one delete returns false, the failure message
        // shows even though the other two were removed from disk and from files.
        Toast.makeText(this.context, failed ? "Some files could not be deleted" : "File deleted sucessfully!", Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    /**
     * Builds content URIs for the selected files from the last index down to 0, so a selection [a,
     * b, c] is sent as [c, b, a]; an empty selection still opens the chooser with an empty stream
     * list.
     */
    public void shareSelected() {
        ArrayList<File> arrayList = this.selectedFiles;
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        while (true) {
            int index = size - 1;
            if (size > 0) {
                // FileProvider.getUriForFile needs a provider with authority packageName +
                // ".provider" and throws IllegalArgumentException for a file outside its
                // configured paths, which ends the share before the chooser opens.
                arrayList2.add(FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", arrayList.get(index)));
                size = index;
            } else {
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi, Download this cool and fast performance  " + this.context.getResources().getString(R.string.app_name) + " app from https://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList2);
                // Lets the receiving app read the content URIs in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.context.startActivity(Intent.createChooser(intent, "Share Image"));
                // The selection is kept after sharing; only the cells are rebound.
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Shows list as the grid's files, drawn as type.
     */
    public void setImages(ArrayList<File> list, String type) {
        this.files = list;
        this.fileType = type;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectionMode = false;
        this.selectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds every file not yet selected, so repeated calls add nothing twice; it leaves
     * selectionMode unchanged, so checkboxes appear only if a long press already turned it on.
     */
    public void selectAll() {
        this.files.size();
        for (int i = 0; i < this.files.size(); i++) {
            if (!this.selectedFiles.contains(this.files.get(i))) {
                this.selectedFiles.add(this.files.get(i));
            }
        }
        this.selectedFiles.size();
        notifyDataSetChanged();
    }


    /**
     * files starts empty and fileType null, so no cell binds until setImages gives a non-empty
     * list with its type.
     */
    public FileGridAdapter(Context context,
                           ItemClickCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Deletes children before their parent because File.delete removes only empty directories;
     * when listFiles returns null, only the delete of file itself runs, and no result is reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }


}
