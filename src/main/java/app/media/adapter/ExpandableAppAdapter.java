/*
 * Lists apps in titled sections of a RecyclerView on top of SectionedAdapter, which maps each flat
 * position to a section and an item index. children gives the section and row counts while headers
 * gives each section's title, so the two are parallel lists. Each row shows the app icon, name and
 * APK size plus a check mark read from the hosting Send_act, and taps go out through the two
 * callback interfaces.
 */
package app.media.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.AppInfo;
import app.core.tasks.ui.SectionedAdapter;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.io.File;
import java.util.List;

public class ExpandableAppAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {
    /**
     * Both lists are kept by reference; a section whose index is beyond headers keeps its header
     * view unchanged.
     */
    public ExpandableAppAdapter(Context con, List<String> _groups, List<List<AppInfo>> _childs) {
        this.headers = _groups;
        this.children = _childs;
        context = con;
    }

    // A section header or an app row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_fr_header, parent, false));
        } else if (viewType == VIEW_TYPE_ITEM) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_appwors, parent, false));
        }
        // Any other view type falls back to the header layout.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_fr_header, parent, false));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Clears a running animation on the row container before the holder is reused.
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).container.clearAnimation();

        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex, int i) {
        AppViewHolder objHolder = (AppViewHolder) holder;
        // Rows are read from children by section and item index; a null entry leaves the recycled
        // views as they were.
        AppInfo model = children.get(sectionIndex).get(itemIndex);
        if (model != null) {

            try {
                File file = new File(model.path);
                // Size is the length of the file at model.path, which File.length reports as 0
                // when the file is missing.
                objHolder.sizeView.setText(app.util.ApkActions.formatSize(file.length()));
                if (model.icon != null)
                    objHolder.iconView.setImageBitmap(model.icon);

                else {
                    // Without a cached icon, the installed package is looked up by name and its
                    // source paths pointed at model.path so the icon is read from that APK. If the
                    // package is not installed, NameNotFoundException jumps to the catch and the
                    // name and check mark are not set.
                    PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                            model.packageName, PackageManager.GET_PERMISSIONS);
                    packInfo.applicationInfo.sourceDir = model.path;
                    packInfo.applicationInfo.publicSourceDir = model.path;
                    objHolder.iconView.setImageDrawable(context.getPackageManager()
                            .getApplicationIcon(packInfo.applicationInfo));
                }
                objHolder.nameView.setText(model.appName);


                String title = model.appName;
                // Selection key in the form app:name:path:package, e.g.
                // app:Notes:/sdcard/notes.apk:notes.pkg; the check shows only when Send_act holds
                // exactly this string.
                String fileUrl = "app:" + title + ":" + model.path + ":" + model.packageName;
                if (((Send_act) context).isFileSelected(fileUrl))
                    objHolder.checkOverlay.setVisibility(View.VISIBLE);
                else
                    objHolder.checkOverlay.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {

        // Skips binding when sectionIndex has no header string, avoiding an
        // IndexOutOfBoundsException.
        if(headers.size()>0 && headers.size()>sectionIndex) {
            AppViewHolder objHolder = (AppViewHolder) holder;
            objHolder.headerView.setText(headers.get(sectionIndex));
        }

    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public FrameLayout checkOverlay;
        public FrameLayout container;
        public TextView headerView;

        public AppViewHolder(final View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            iconView = (ImageView) itemView.findViewById(R.id.img_category);

            nameView = (TextView) itemView.findViewById(R.id.txt_medianame);

            sizeView = (TextView) itemView.findViewById(R.id.txt_mediasize);
            checkOverlay = (FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);


            headerView = (TextView) itemView.findViewById(R.id.header);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (clickCallback != null) {
                // SectionedAdapter turns the flat position into section index x[0] and item index
                // x[1].
                int x[] = getSectionAndRelativePosition(getAdapterPosition());
                clickCallback.onAppClick(itemView, x[0], x[1], getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickCallback != null) {
                int x[] = getSectionAndRelativePosition(getAdapterPosition());
                longClickCallback.onAppLongClick(itemView, x[0], x[1], getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so releasing it may also fire
            // onClick.
            return false;
        }
    }

    public Context context;

    public List<String> headers;

    public List<List<AppInfo>> children;

    public AppClickCallback clickCallback;

    public AppLongClickCallback longClickCallback;

    @Override
    public int getSectionCount() {
        // The section count comes from children, not headers.
        return children.size();
    }

    @Override
    public int getSectionItemCount(int sectionIndex) {
        return children.get(sectionIndex).size();
    }


    /**
     * Every child row uses VIEW_TYPE_ITEM, the app row layout.
     */
    @Override
    public int getItemViewType(int sectionIndex, int itemIndex, int i) {
        return VIEW_TYPE_ITEM;
    }

    public interface AppClickCallback {
        void onAppClick(View v, int sectionIndex, int itemIndex, int itemPos);
    }

    public interface AppLongClickCallback {
        void onAppLongClick(View v, int sectionIndex, int itemIndex, int itemPos);
    }
}
