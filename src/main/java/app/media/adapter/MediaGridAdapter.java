/*
 * Fills a RecyclerView grid with FileItem cells, each showing a thumbnail, file name and check
 * mark. The constructor copies the list and derives a square cell size for three cells across;
 * each bind sizes the thumbnail and overlay from it, chooses the image by mediaType and reads
 * selection from whichever host activity is the context. App entries (type 4) use a smaller
 * centered icon from PackageManager, others load in the background through IconLoadTask. Taps go
 * out through the AdapterView listener fields.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.tasks.FileItem;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.ui.FileUtils;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter {
    public Context context;

    public List<FileItem> items;

    /**
     * Pixels taken off each side length for app cells; with a 346 cell the icon is 226 square.
     */
    public int inset = 120;

    public int viewType = 1;

    /**
     * Read only when a view holder is built, so a later change affects new holders only.
     */
    public boolean showTitle = true;

    public PackageManager packageManager;

    public AdapterView.OnItemClickListener itemClickListener;

    public AdapterView.OnItemLongClickListener itemLongClickListener;

    public int size;

    public MediaGridAdapter(Context c, List<FileItem> files) {
        if (c != null) {
            // Copies the caller's list, so later changes to it are not seen; with a null context
            // nothing is set, items included.
            items = new ArrayList<>(files);
            context = c;
            packageManager = c.getPackageManager();

            int scrrenwidth = ShareAllApplication.screenWidth;
            int spaceTotal = (context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace) * 2
                    + context.getResources().getDimensionPixelSize(R.dimen.fm_grid_padding) * 2);
            // E.g. width 720, space 6 and padding 10 give spaceTotal 32 and size (720 - 32) / 3 =
            // 229.
            size = (scrrenwidth - spaceTotal) / 3;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GridViewHolder vh = (GridViewHolder) viewHolder;
        // always true, so every cell is shown as a media item
        if (viewType == viewType) {
            vh.container.setVisibility(View.VISIBLE);
            vh.adsLayout.setVisibility(View.GONE);
            FileItem item = items.get(i);

            // media type 4 is shown with its application icon
            if (item.mediaType == 4) {
                vh.thumbnail.getLayoutParams().height = size - inset;
                vh.thumbnail.getLayoutParams().width = size - inset;
                // dpToPx(0, ...) yields 0, so the overlay is exactly the thumbnail's size.
                vh.checkOverlay.getLayoutParams().height = size - inset - dpToPx(0, item.mediaType);
                vh.checkOverlay.getLayoutParams().width = size - inset - dpToPx(0, item.mediaType);
            } else {
                vh.thumbnail.getLayoutParams().height = size;
                vh.thumbnail.getLayoutParams().width = size;
                vh.checkOverlay.getLayoutParams().height = size - dpToPx(0, item.mediaType);
                vh.checkOverlay.getLayoutParams().width = size  - dpToPx(0, item.mediaType);

            }
            // Selection is asked of MainActivity2 through isSelectedPath or of Send_act through
            // isFileSelected; with any other context the overlay keeps its previous visibility.
            if (context instanceof MainActivity2) {
                if (((MainActivity2) context).isSelectedPath(item.mediaPath))
                    vh.checkOverlay.setVisibility(View.VISIBLE);
                else
                    vh.checkOverlay.setVisibility(View.GONE);
            } else if (context instanceof Send_act) {
                if (((Send_act) context).isFileSelected(item.mediaPath))
                    vh.checkOverlay.setVisibility(View.VISIBLE);
                else
                    vh.checkOverlay.setVisibility(View.GONE);
            }
            if (item.mediaType==4) {
                FrameLayout.LayoutParams gravity = (FrameLayout.LayoutParams) vh.thumbnail.getLayoutParams();
                // Centers the smaller app icon in its cell; the cast requires the thumbnail's
                // parent to be a FrameLayout.
                gravity.gravity = Gravity.CENTER;
                if (item.appInfo != null) {
                    vh.thumbnail.setImageDrawable(packageManager.getApplicationIcon(item.appInfo));
                }
                else {
                    // Without an ApplicationInfo the trans_img drawable is shown instead.
                    vh.thumbnail.setImageResource(R.drawable.trans_img);
                }
            } else {
                if (item.mediaType==3) {
                    // Type 3 loads from coverPath and type 1 from mediaPath, each with the
                    // FileUtils category icon as placeholder.
                    IconLoadTask imageLoader = new IconLoadTask(context, vh.thumbnail, size, FileUtils.getCategoryIcon(item.mediaType));

                    imageLoader.executeOn(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{items.get(i).coverPath});
                }else   if (item.mediaType==1) {
                    IconLoadTask imageLoader = new IconLoadTask(context, vh.thumbnail, size, FileUtils.getCategoryIcon(item.mediaType));

                    imageLoader.executeOn(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{items.get(i).mediaPath});
                } else {
                    IconLoadTask imageLoader = new IconLoadTask(context, vh.thumbnail, size, FileUtils.getCategoryIcon(item.mediaType));

                    // Other types pass a one-element array holding null, so no path reaches the
                    // task.
                    imageLoader.executeOn(AsyncTask.THREAD_POOL_EXECUTOR, new String[1]);
                }

            }
            // Shows the text after the last slash, e.g. /sdcard/DCIM/a.jpg gives a.jpg; with no
            // slash lastIndexOf is -1 and the whole path shows.
            vh.titleView.setText((items.get(i).mediaPath.substring(item.mediaPath.lastIndexOf("/") + 1)));

        } else {

            vh.container.setVisibility(View.GONE);
            vh.adsLayout.removeAllViews();
            AdManager.getInstance().addBannerAd(vh.adsLayout, (Activity) context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fil_media_gridrow, viewGroup, false);

        GridViewHolder photoRowViewHoder = new GridViewHolder(v);

        return photoRowViewHoder;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnail;

        public FrameLayout checkOverlay;

        public TextView titleView;
        public LinearLayout adsLayout;

        public CardView container;

        public GridViewHolder(View itemView) {
            super(itemView);
            adsLayout = (LinearLayout) itemView.findViewById(R.id.adsLayout);

            container = (CardView) itemView.findViewById(R.id.container);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_category);

            titleView = (TextView) itemView.findViewById(R.id.txt_medianame);


            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            // Hides the name row when showTitle is off.
            if (!showTitle) {
                titleView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The parent is passed as null and the position may be NO_POSITION (-1) during
                // layout changes.
                itemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(null, itemView, getAdapterPosition(), getItemId());
            }
            // Returning false leaves the long press unconsumed, so a click may follow on release.
            return false;
        }
    }

    /**
     * Clears any running animation on the card before the holder is reused.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((GridViewHolder) holder).container.clearAnimation();
    }

    /**
     * Converts dp to pixels using the horizontal dpi xdpi against the 160 default, rounded; app
     * entries (type 4) get 0. E.g. 4 dp at xdpi 320 is 4 * 2 = 8.
     */
    public int dpToPx(int dps, int mediaType) {
        int padding = 0;
        if(mediaType== 4)
            padding = 0;
        else {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float px = dps * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
            padding = Math.round(px);
        }

        return padding;
    }

}
