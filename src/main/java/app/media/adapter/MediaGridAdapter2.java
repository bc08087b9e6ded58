/*
 * Shows media files in a sectioned grid with one header per section and three cells across.
 * Sections and their names come in as parallel lists. SectionedAdapter maps adapter positions to
 * headers and cells through getSectionCount and getSectionItemCount, and turns a tapped position
 * back into a section and index for the click callbacks. Each cell chooses how to load its image
 * from the item's mediaType, and its check overlay asks the hosting activity whether the item's
 * path is selected.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_file_act_use;
import com.telrevan.xenderfiletransfer.sender.all_acts.Search_act;

import app.core.tasks.FileItem;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;
import app.core.tasks.ui.SectionedAdapter;

import app.util.LogUtil;

import java.util.List;

public class MediaGridAdapter2 extends SectionedAdapter<RecyclerView.ViewHolder> {

    /**
     * Indexed in step with names; its size sets the number of sections.
     */
    public List<List<FileItem>> sections;
    public List<String> names;
    public Context context;
    public int columnWidth;
    public PackageManager packageManager = null;
 
    public MediaGridAdapter2(Context context, List<String> names, List<List<FileItem>> sections) {

        this.names = names;
        this.sections = sections;
        this.context = context;
        this.packageManager = context.getPackageManager();


        // Column width is the screen width minus both grid spacings on each side, split three ways
        // with integer division; with a 1080px screen, 8px spacing and 12px padding it is (1080 -
        // 40) / 3 = 346.
        int totalPadding = context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace) * 2;
        int totalHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.fm_grid_padding) * 2;
        this.columnWidth = (ShareAllApplication.screenWidth - (totalPadding + totalHorizontalPadding)) / 3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // A header type builds a header row and an item type a grid cell; any other type falls
            // back to a header.
            case VIEW_TYPE_HEADER : return new HeaderHolder(LogUtil.inflate(parent, R.layout.search_grid_header, parent, false));
            case VIEW_TYPE_ITEM : return new MediaItemHolder(LogUtil.inflate(parent, R.layout.search_grid_item, parent, false));
        }
        return new HeaderHolder(LogUtil.inflate(parent, R.layout.search_grid_header, parent, false));
    }

    // Stops the running animation of an item card
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder h) {
        if (h instanceof MediaItemHolder)
            ((MediaItemHolder) h).cardContainer.clearAnimation();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder h, int section, int itemPositionInSection, final int adapterPosition) {
        // The cast holds because getItemViewType always returns VIEW_TYPE_ITEM.
        MediaItemHolder holder = (MediaItemHolder) h;
        FileItem item = sections.get(section).get(itemPositionInSection);
        if (item.mediaType == 4) { // cases for category
            // App icons get a 40px inset on every side; the other branches reset padding to 0
            // because holders are reused across types.
            holder.thumbnail.setPadding(40, 40, 40, 40);

            // When the item carries appInfo the icon is taken from it directly. Otherwise note is
            // used as the package name and mediaPath as the APK location, and a failed lookup
            // clears the image.
            if (item.appInfo != null) {

                if(this.packageManager == null)
                    this.packageManager = this.context.getPackageManager();

                    holder.thumbnail.setImageDrawable(this.packageManager.getApplicationIcon(item.appInfo));
            }else {
                    PackageInfo packageInfo = null;
                    try{
                        packageInfo = this.context.getPackageManager().getPackageInfo(item.note, PackageManager.GET_PERMISSIONS);
                        packageInfo.applicationInfo.sourceDir = item.mediaPath;
                        packageInfo.applicationInfo.publicSourceDir = item.mediaPath;
                        holder.thumbnail.setImageDrawable(this.context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                    }catch (Exception e){holder.thumbnail.setImageBitmap(null);}
            }

        }else if(item.mediaType == 2)   {
            holder.thumbnail.setPadding(0,0,0,0);

            // The context is cast to Activity here, so this adapter must be created with an
            // Activity whenever mediaType 2 items are shown; the target size is a third of the
            // screen width, and the adapter position is passed along.
            PositionThumbnailLoader ph = new PositionThumbnailLoader((Activity)context, holder.thumbnail,
                    false, ShareAllApplication.screenWidth / 3, adapterPosition);
            ph.load(AsyncTask.THREAD_POOL_EXECUTOR, item.mediaPath);
        }else   {
            holder.thumbnail.setPadding(0,0,0,0);
            // Other types pass the category icon that FileUtils gives for the mediaType; both
            // loaders are handed the shared AsyncTask thread-pool executor.
            IconLoadTask t = new IconLoadTask(context, holder.thumbnail,
                    ShareAllApplication.screenWidth / 3, FileUtils.getCategoryIcon(item.mediaType));
            t.load(AsyncTask.THREAD_POOL_EXECUTOR, item.mediaPath);

        }


        // Types 1 and 2 hide the caption and clear its text; all other types show item.title.
        if (item.mediaType == 2 || item.mediaType == 1 ) {
            holder.titleView.setVisibility(View.GONE);
            holder.titleView.setText("");
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.title);
        }

        // do dealing for default state
        if (context instanceof Receive_file_act_use) {
            boolean selected = ((Receive_file_act_use)context).isSelected(item.mediaPath);
            if (selected) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        }
        else if (context instanceof Search_act){

            boolean selected = ((Search_act)context).isSelected(item.mediaPath);
            if (selected) {
                holder.checkOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.checkOverlay.setVisibility(View.GONE);
            }
        }
        else {
            holder.checkOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder h, int section) {
        HeaderHolder holder = (HeaderHolder) h;
        // A section equal to names.size() is moved back to the last name: with 3 names, section 3
        // shows names[2]. With no names it becomes -1 and, like any index still out of range,
        // leaves the header text unchanged.
        if (section == names.size()) {
            section -= 1;
        }

        if (section > -1) {
            if (names.size() > 0) {
                if (section < names.size()) {
                    holder.headerText.setText(names.get(section));
                }
            }
        }
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getSectionItemCount(int sectionIndex) {
        return sections.get(sectionIndex).size();
    }

    @Override
    public int getItemViewType(int section, int idx, int globalPosition) {
        // Every child is a grid cell; onBindItemViewHolder relies on this.
        return VIEW_TYPE_ITEM;
    }

    /**
     * Both callbacks are optional; when one is null, the matching gesture does nothing.
     */
    public MediaGridAdapter2.LongClickCallback longClickCallback;

    public MediaGridAdapter2.ClickCallback clickCallback;

    public interface ClickCallback {
        void onItemClick(int section, int itemPositionInSection, int adapterPosition, View itemView);
    }

    public interface LongClickCallback {
        void onItemLongClick(int section, int itemPositionInSection, int adapterPosition);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header);
        }
    }


    public class MediaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public ImageView thumbnail;
        public TextView titleView;
        public FrameLayout checkOverlay;
        public CardView cardContainer;

        public MediaItemHolder(View itemView) {
            super(itemView);

            this.cardContainer = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.img_category);
            titleView = itemView.findViewById(R.id.txt_medianame);

            checkOverlay = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            // Thumbnail and overlay heights are fixed to columnWidth so every cell has the same
            // height whatever its image.
            thumbnail.getLayoutParams().height = columnWidth;

            checkOverlay.getLayoutParams().height = columnWidth;
        }

        @Override
        public void onClick(View v) {
            if (clickCallback != null) {
                // getSectionAndRelativePosition returns the section in r[0] and the index within
                // that section in r[1].
                int[] r = getSectionAndRelativePosition(this.getAdapterPosition());
                clickCallback.onItemClick(r[0], r[1], this.getAdapterPosition(), this.itemView);
            }
        }

        @Override
        public boolean onLongClick(View v) {

            if (longClickCallback != null) {
                int[] r = getSectionAndRelativePosition(this.getAdapterPosition());
                longClickCallback.onItemLongClick(r[0], r[1], this.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

}
