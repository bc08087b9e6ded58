/*
 * Shows photos as full-width rows whose height is set from the screen size.
 * onAttachedToRecyclerView computes that height, onCreateViewHolder applies it to each inflated
 * row, and onBindViewHolder starts an ImageLoadTask that loads the photo's path at that size on
 * the thread pool.
 */
package app.gallery.adapter2;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;

import app.duplicate.photos.ImageLoadTask;
import app.duplicate.photos.ImageScanTask.Photo;

import java.util.List;

/**
 * Adapter for the list of images.
 * Presents a thumbnail image for each item in the dataset.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int thumbnailHeight;

    /**
     * Holds the caller's list by reference; getItemCount() reports its current size.
     */
    public List<Photo> items;

    public GalleryAdapter(List<Photo> items) {
        this.items = items;
        System.out.println("GalleryAdapter.GalleryAdapter "+items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast requires the RecyclerView to be created with an Activity context.
        Activity activity = (Activity) recyclerView.getContext();
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        // Sixty percent of the display height, rounded: a 1920 px tall display gives 1152.
        thumbnailHeight = Math.round(point.y * 0.6f);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GalleryViewHolder.
        GalleryViewHolder holder1 = (GalleryViewHolder) holder;

        // The thread pool lets thumbnails load in parallel rather than one task after another, and
        // the height doubles as the square resize edge, so 1152 gives a 1152 by 1152 crop.
        new ImageLoadTask(holder1.thumbnail, thumbnailHeight)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{items.get(position).path});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        // Uses thumbnailHeight as set in onAttachedToRecyclerView; before that has run it is still 0.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbnailHeight));
        return new GalleryViewHolder(v);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View overlay;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            overlay = itemView.findViewById(R.id.overlay);
        }
    }
}
