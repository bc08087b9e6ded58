/*
 * Binds a list of AppInfo entries to card rows in a RecyclerView for either backing up or
 * restoring apps. The mode given to the constructor picks the action button label when each row
 * holder is created, and decides whether the check overlay follows each app's selected flag. Row
 * clicks and long clicks go to the optional AdapterView listeners with the row's adapter position.
 * setItems swaps the whole list and redraws it.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;

import app.util.LogUtil;

import java.util.List;

public class AppsBackupAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AppInfo> apps;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * 1 means backup and 2 restore; it is read when holders are made, so changing it later leaves
     * existing rows with their old button label.
     */
    public int mode = 0;

    public AppsBackupAdapter(Context context, List<AppInfo> apps, int mode) {

        this.context = context;
        this.apps = apps;

        boolean[] selected = new boolean[apps.size()];
        this.mode = mode;
    }

    @Override
    public int getItemCount() {

        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        AppViewHolder view = (AppViewHolder) h;

        final AppInfo app = this.apps.get(position);

        if (app != null) {

            Bitmap icon = app.icon;
            System.out.println("<<<checking AppsBackupRecyclerAdapter.onBindViewHolder " + app.packageName+ " "+icon);

            try {
                // The icon comes from the package manager with the source paths pointed at the
                // cached APK path, not from app.icon. If the package can't be resolved, the image
                // is cleared so a recycled row doesn't keep another app's icon.
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
                packageInfo.applicationInfo.sourceDir = app.path;
                packageInfo.applicationInfo.publicSourceDir = app.path;
                view.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
            }catch (Exception e) {
                System.out.println("<<<checking AppsBackupRecyclerAdapter.onBindViewHolder " + e);
                view.icon.setImageBitmap(null);
            }

            view.nameView.setText(app.appName);

            // In modes other than 1 and 2 the overlay visibility is not touched and keeps whatever
            // the recycled view last had.
            if(this.mode == 1){ // Denotes Backup

                if(app.selected){
                    view.checkOverlay.setVisibility(View.VISIBLE);
                }else{
                    view.checkOverlay.setVisibility(View.GONE);
                }

            }else if(this.mode == 2){ // Denotes Restore
                view.checkOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new AppViewHolder(LogUtil.inflate(parent, R.layout.file_appbp_row, parent, false));
    }

    // Stops the running animation of a row card
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder h) {
        ((AppViewHolder) h).card.clearAnimation();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public CardView card;

        public ImageView icon;
        public TextView nameView;
        public ImageView checkOverlay;
        public Button actionButton;

        public AppViewHolder(View itemView) {
            super(itemView);

            this.card = itemView.findViewById(R.id.container);
            this.icon = itemView.findViewById(R.id.img_category);
            this.nameView = itemView.findViewById(R.id.txt_medianame);
            this.checkOverlay  = itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            this.actionButton = itemView.findViewById(R.id.app_status);

            if(mode == 2)
                this.actionButton.setText(context.getString(R.string.option_restore));
            else
                this.actionButton.setText(context.getString(R.string.option_backup));

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (itemClickListener != null) {
                // The listener gets no parent view, so callers must rely on the position and the
                // item view.
                itemClickListener.onItemClick(null, this.itemView, this.getAdapterPosition(), this.getItemId());
            }
        }

        @Override
        public boolean onLongClick(View view) {

            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(null, this.itemView, this.getAdapterPosition(), this.getItemId());
            }
            // Returning false leaves the long press unconsumed, so the view may also report a
            // click when the touch ends.
            return false;
        }
    }

    public AppInfo getItem(int position){

        return this.apps.get(position);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setItems(List<AppInfo> apps) {

        this.apps = apps;
        boolean[] selected = new boolean[apps.size()];
        notifyDataSetChanged();
    }
}
