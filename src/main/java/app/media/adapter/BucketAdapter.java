/*
 * Feeds a RecyclerView grid of media folders, one card per MediaItem with a thumbnail, title and
 * item count. The constructor derives a square cell size from the screen width, and each bind
 * starts a background thumbnail load at that size: PositionThumbnailLoader with the loader
 * fragment for video, IconLoadTask with a placeholder otherwise. Clicks reach the AdapterView
 * listener fields with the adapter position.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.tasks.MediaItem;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.gallery.album.VideoBucketFragment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.util.ArrayList;

public class BucketAdapter extends RecyclerView.Adapter
    {
    public Context context;

    /**
     * Placeholder shown while an image thumbnail loads; the constructor swaps in the video icon
     * when isVideo is set.
     */
    public int placeholderFileIconId = R.drawable.fmanager_ic_cat_image;

    public int viewType = 1;

    /**
     * Held by reference, so changes made by the caller show on the next bind or count.
     */
    public ArrayList<MediaItem> mediaItems;

    /**
     * Not set by this class; whatever is assigned is handed to every PositionThumbnailLoader
     * created for video rows.
     */
    public VideoBucketFragment loader;

    public boolean isVideo;

    public int size;

    public AdapterView.OnItemClickListener itemClickListener;

    public AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * Highest position that has played the entry animation; starting at -1 lets position 0
     * animate.
     */
    public int selectedPosition = - 1;

    public BucketAdapter(Context _context, ArrayList<MediaItem> mediaClass, boolean isVideo)
        {
        this.mediaItems = mediaClass;
        this.context = _context;
        this.isVideo = isVideo;
        if (isVideo)
            placeholderFileIconId = R.drawable.fmanager_ic_cat_video;
        int scrrenwidth = ShareAllApplication.screenWidth;
        int spaceTotal = (context.getResources().getDimensionPixelSize(R.dimen.grid_horizontalspace) * 2
                + context.getResources().getDimensionPixelSize(R.dimen.grid_padding) * 2);
        // Cell edge in pixels: the width left after two horizontal spaces and two paddings, split
        // three ways. E.g. width 1080, space 8, padding 12: (1080 - 40) / 3 = 346, with integer
        // division dropping the remainder.
        size = (scrrenwidth - spaceTotal) / 3;
        }

    @Override
    public int getItemCount()
        {
        return mediaItems.size();
        }

    @Override
    public int getItemViewType (int position)
        {
        return viewType;
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
        BucketAdapter.BucketViewHolder vh = (BucketAdapter.BucketViewHolder) viewHolder;
        // always true, so every row is shown as a bucket
        if (viewType == viewType)
            {
            vh.container.setVisibility(View.VISIBLE);
            vh.adsLayout.setVisibility(View.GONE);
            // The context is cast to Send_act, so this adapter only works inside that activity;
            // the check mark follows whether the bucket path is selected there.
            if (((Send_act) context).isFileSelected(mediaItems.get(i).path))
                vh.checkOverlay.setVisibility(View.VISIBLE);
            else
                vh.checkOverlay.setVisibility(View.GONE);
            if (isVideo)
                {
                PositionThumbnailLoader imageLoader = new PositionThumbnailLoader(loader,vh.thumbnail,false,size,i);

                // The bucket path is the single task argument, and the load runs on the shared
                // pool so several cells can fill in parallel.
                imageLoader.executeOn(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mediaItems.get(i).path});
                }
            else
                {
                IconLoadTask imageLoader = new IconLoadTask(context,vh.thumbnail, size, placeholderFileIconId);

                imageLoader.executeOn(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mediaItems.get(i).path});
                }

            vh.titleView.setText(mediaItems.get(i).title);
            // The count is wrapped in brackets, e.g. 12 shows as (12).
            vh.countView.setText("(" + mediaItems.get(i).count + ")");

            CardView xfab = vh.container;
            // Only positions past any bound before animate, so scrolling down plays the slide-up
            // once per row while scrolling back up does not; e.g. after binding 0 to 5, rebinding
            // 3 plays nothing.
            if (i > selectedPosition)
                {
                xfab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_to_top));
                selectedPosition = i;
                }
            }
        else
            {

            vh.container.setVisibility(View.GONE);
            vh.adsLayout.removeAllViews();
            AdManager.getInstance().addBannerAd(vh.adsLayout, (Activity) context);
            }
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filemanager_bucket_row, viewGroup, false);

        BucketViewHolder bucketViewHolder = new BucketViewHolder(v);

        return bucketViewHolder;
        }

    public class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
        {
        public ImageView thumbnail;

        public TextView titleView;

        public LinearLayout adsLayout;

        public FrameLayout checkOverlay;

        public TextView countView;

        public CardView container;

        public BucketViewHolder(View itemView)
            {
            super(itemView);
            adsLayout = (LinearLayout) itemView.findViewById(R.id.adsLayout);
            container = (CardView) itemView.findViewById(R.id.container);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            titleView = (TextView) itemView.findViewById(R.id.txt_medianame);
            countView = (TextView) itemView.findViewById(R.id.totalcount);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            }

        @Override
        public void onClick(View view)
            {
            if (itemClickListener != null)
                {
                // The AdapterView parent is passed as null, and the position can be NO_POSITION
                // (-1) if the row is being removed or laid out.
                itemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
                }
            }

        @Override
        public boolean onLongClick(View view)
            {
            if (itemLongClickListener != null)
                {
                itemLongClickListener.onItemLongClick(null, itemView, getAdapterPosition(), getItemId());
                }
            // Returning true consumes the long press, so no click follows it.
            return true;
            }
        }

    /**
     * Stops a card's running entry animation so it does not carry over into the position the
     * holder is reused for.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
        {
        ((BucketViewHolder) holder).container.clearAnimation();
        }
    }
