/*
 * Lays out search results as titled sections of grid cells in a RecyclerView, on top of
 * SectionedAdapter's section bookkeeping. headers gives a title per section and sections holds the
 * FileItems of each, read by section index and index inside it. Cell sizes are worked out once in
 * the constructor from the screen width and dimension resources, then applied on every bind, with
 * video and cover-art cells switched to a video height. Thumbnails load on AsyncTask's pool, while
 * app icons come straight from the PackageManager. Taps and long presses are turned into a section
 * and an index inside it before reaching the callbacks.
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

import app.core.tasks.FileItem;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;
import app.core.tasks.ui.SectionedAdapter;
import app.util.LogUtil;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_file_act_use;
import com.telrevan.xenderfiletransfer.sender.all_acts.Search_act;

import java.util.List;

public class SearchResultAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {

	/**
	 * Gets the section as group, the index inside it as child, and the adapter position.
	 */
	public interface ClickCallback
	{
		void onItemClick(View view, int group, int child, int position);
	}

	public interface LongClickCallback {
		void onItemLongClick(View view, int group, int child, int position);
	}

	/**
	 * Side length for app cells, set to five grid horizontal spacings.
	 */
	public	int	appItemSize;
	/**
	 * Height for video and cover-art cells.
	 */
	public int videoSize;
	/**
	 * Height of a standard cell, one third of the usable screen width.
	 */
	public	int	gridItemSize;
	public LongClickCallback longClickCallback;
	public ClickCallback clickCallback;
	public	List<List<FileItem>> sections;
	public	PackageManager packageManager;
	public	Context context;
	public List<String> headers;


	/**
	 * The lists are stored as given, not copied, so edits to them show after the next notify call.
	 */
	public SearchResultAdapter(Context context, List<String> headers, List<List<FileItem>> sections)
	{
		this.headers = headers;
		this.sections =	sections;
		this.context =	context;
		this.packageManager = context.getPackageManager();
		// Removes two spacings and two paddings from the width, then splits it in three; for
		// example width 1080, spacing 8 and padding 12 give (1080 - (16 + 24)) / 3 = 346, with
		// integer division dropping any remainder.
		this.gridItemSize =	(ShareAllApplication.screenWidth - (context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace) * 2
						+ (context.getResources().getDimensionPixelSize(R.dimen.fm_grid_padding) * 2))) / 3;
		this.appItemSize = context.getResources().getDimensionPixelSize(R.dimen.fm_grid_horizontalspace) * 5 ;
		this.videoSize = (int) context.getResources().getDimensionPixelSize(R.dimen.video_size);
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Types 1, 2 and 3 pick their own layout, and any other type falls back to a header.
		if (viewType == VIEW_TYPE_HEADER)
		{
			return new HeaderViewHolder(LogUtil.inflate(parent,
					R.layout.search_grid_header, parent, false));
		}
		else
		if(viewType == 1)
			return new GridMediaViewHolder(LogUtil.inflate(parent,
				R.layout.search_list_item_media, parent, false));
		else
		if(viewType == 2)
			return new AppViewHolder(LogUtil.inflate(parent,
				R.layout.search_list_item_appapp, parent, false));
		else
		if(viewType == 3)
			return new GridItemViewHolder(LogUtil.inflate(parent,
				R.layout.search_grid_item, parent, false));
		else
			return new HeaderViewHolder(LogUtil.inflate(parent,
			R.layout.search_grid_header, parent, false));

	}

	/**
	 * Only grid cells get their card animation cleared; other holders are left as they are.
	 */
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (holder instanceof GridItemViewHolder)
			((GridItemViewHolder)holder).container.clearAnimation();
	}

	/**
	 * Headers are read by section index; a position equal to headers.size() is moved back one, so
	 * with three headers position 3 shows the last title. A position still out of range leaves the
	 * old text.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPos) {
		HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
		if(groupPos == headers.size()){
			groupPos =	groupPos	-	1;
		}
		if (groupPos > -1 && headers.size() > 0 && groupPos < headers.size()){
			headerViewHolder.headerText.setText(headers.get(groupPos));
		}
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int group, int flat) {
		// section picks the list and group is the index inside it; flat, the adapter position, is
		// used only by the video loader.
		FileItem fileItem		=	sections.get(section).get(group);
		// This cast holds because getItemViewType always returns 3, which builds GridItemViewHolder.
		GridItemViewHolder inflater	=	(GridItemViewHolder) holder;
		// Heights go back to the grid size on every bind because types 2 and 3 below raise them to
		// videoSize, and a recycled holder would keep that height for another type.
		inflater.thumbnail.getLayoutParams().height	=	gridItemSize;
		inflater.checkFrame.getLayoutParams().height	=	gridItemSize;
		if (fileItem.mediaType == 4) {
			if (fileItem.appInfo != null) {

				// The field is fetched again if it has been set to null.
				if (packageManager == null) {
					packageManager = context.getPackageManager();
				}
				inflater.thumbnail.setImageDrawable(packageManager
						.getApplicationIcon(fileItem.appInfo));
			} else {
				// read the icon from the APK file at mediaPath
				PackageInfo packageInfo = null;
				// The package info is read from the file at mediaPath. Pointing both source dirs at
				// mediaPath makes the icon load from that file. Any failure shows the generic apps
				// icon instead.
				try {
					packageInfo = context.getPackageManager().getPackageArchiveInfo(
							fileItem.mediaPath, PackageManager.GET_PERMISSIONS);
					packageInfo.applicationInfo.sourceDir = fileItem.mediaPath;
					packageInfo.applicationInfo.publicSourceDir = fileItem.mediaPath;
					inflater.thumbnail.setImageDrawable(context
							.getPackageManager().getApplicationIcon(
									packageInfo.applicationInfo));
				} catch (Exception e) {
					e.printStackTrace();
					inflater.thumbnail.setImageResource(R.drawable.apps_new);
				}

			}
		}
		else
		if(fileItem.mediaType	==	2){
			// Video cells take the video height but ask the loader for a gridItemSize image, keyed
			// by the flat position.
			inflater.thumbnail.getLayoutParams().height	=	videoSize;
			inflater.checkFrame.getLayoutParams().height	=	videoSize;
			inflater.thumbnail.setPadding(0,0,0,0);
			// context must be an Activity here, or the cast throws ClassCastException.
			new PositionThumbnailLoader((Activity)context, inflater.thumbnail,
					false, gridItemSize, flat)
					.start(AsyncTask.THREAD_POOL_EXECUTOR, fileItem.mediaPath);
		}
		else
		if(fileItem.mediaType == 3){
			// Cover art is loaded from coverPath, not mediaPath, at videoSize, with the category
			// icon passed along.
			inflater.thumbnail.getLayoutParams().height	=	videoSize;
			inflater.checkFrame.getLayoutParams().height	=	videoSize;
			System.out.println("RViewHolder.bindView "+fileItem.coverPath);
			inflater.thumbnail.setPadding(0,0,0,0);
			new IconLoadTask(context, inflater.thumbnail, videoSize, FileUtils
					.getCategoryIcon(fileItem.mediaType))
					.start(AsyncTask.THREAD_POOL_EXECUTOR, fileItem.coverPath);
		}
		else{
			System.out.println("RViewHolder.bindView "+fileItem.mediaType);
			inflater.thumbnail.setPadding(0,0,0,0);

			// Other types load from mediaPath at a third of the screen width.
			new IconLoadTask(context, inflater.thumbnail, ShareAllApplication.screenWidth/3, FileUtils
					.getCategoryIcon(fileItem.mediaType))
					.start(AsyncTask.THREAD_POOL_EXECUTOR, fileItem.mediaPath);
		}

		// Types 1 and 2 hide the title; the text is also cleared so a recycled holder does not
		// keep an old name.
		if(fileItem.mediaType != 2 && fileItem.mediaType != 1) {
			inflater.nameText.setVisibility(View.VISIBLE);
			inflater.nameText.setText(fileItem.title);
		}else{
			inflater.nameText.setVisibility(View.GONE);
			inflater.nameText.setText("");
		}

		// Selection comes from the host activity by path; a host of any other type always hides
		// the check frame.
		if (context instanceof Receive_file_act_use) {
			if (((Receive_file_act_use) context).isSelected(fileItem.mediaPath)) {
				inflater.checkFrame.setVisibility(View.VISIBLE);
			}
			else {
				inflater.checkFrame.setVisibility(View.GONE);
			}
		}else if(context instanceof Search_act){
			if (((Search_act) context).isSelected(fileItem.mediaPath)) {
				inflater.checkFrame.setVisibility(View.VISIBLE);
			}
			else {
				inflater.checkFrame.setVisibility(View.GONE);
			}
		}else {
			inflater.checkFrame.setVisibility(View.GONE);
		}

	}

	@Override
	public int getSectionCount() {
		return sections.size();
	}

	@Override
	public int getSectionItemCount(int group) {
		// group here is a section index.
		return sections.get(group).size();
	}

	/**
	 * Since this never returns 1 or 2, item cells never use the media or app layouts from
	 * onCreateViewHolder.
	 */
	@Override
	public int getItemViewType(int section, int group, int flat){
		return 3;
	}

	/**
	 * Shared tap handling for the media, app and grid holders; headers extend ViewHolder directly
	 * and get no listeners.
	 */
	public class RViewHolderBase extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {

		public RViewHolderBase(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			System.out.println("RViewHolderBase.onClick");
			if (clickCallback != null)
			{
				// The pair from getSectionAndRelativePosition is read as group, then child.
				int[] index = getSectionAndRelativePosition(this.getAdapterPosition());
				clickCallback.onItemClick(itemView,
						index[0], index[1], this.getAdapterPosition());
			}
		}

		@Override
		public boolean onLongClick(View view)
		{
			if (longClickCallback != null)
			{
				int[] index = getSectionAndRelativePosition(this.getAdapterPosition());
				longClickCallback.onItemLongClick(itemView,
						index[0], index[1], this.getAdapterPosition());
			}
			// Returning true consumes the long press, so the release is not also delivered as a
			// tap.
			return true;
		}
	}

	/**
	 * Holder for the media list layout, with size and length text views.
	 */
	public class GridMediaViewHolder extends RViewHolderBase {
		public CardView container;
		public ImageView thumbnail;
		public TextView nameText,sizeText,lengthText;
		public FrameLayout checkFrame;
		public FrameLayout	imageFrame;

		 public GridMediaViewHolder(View itemView) {
			super(itemView);
			container	=	itemView.findViewById(R.id.container);
			thumbnail	=	itemView.findViewById(R.id.img_category);
			nameText	=	(TextView)itemView.findViewById(R.id.txt_medianame);
			checkFrame	=	itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			imageFrame	=	itemView.findViewById(R.id.image_frame);
			 sizeText	=	itemView.findViewById(R.id.txt_mediasize);
			 lengthText	=	itemView.findViewById(R.id.txt_media_length);
		}

	}

	/**
	 * Holder for every item cell; its image and check frame start at gridItemSize, and each bind
	 * sets them again.
	 */
	public class GridItemViewHolder extends RViewHolderBase {
		public CardView container;
		public ImageView thumbnail;
		public TextView nameText;
		public FrameLayout checkFrame;
		public GridItemViewHolder(View itemView) {
			super(itemView);
			container	=	itemView.findViewById(R.id.container);
			thumbnail	=	(ImageView) itemView.findViewById(R.id.img_category);
			nameText	=	(TextView)itemView.findViewById(R.id.txt_medianame);
			checkFrame	=	itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			thumbnail.getLayoutParams().height = gridItemSize;
			checkFrame.getLayoutParams().height = gridItemSize;
		}
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {

		public TextView headerText;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			headerText = (TextView) itemView.findViewById(R.id.header);
		}
	}

	/**
	 * Holder for the app layout; the image frame width and the image and check heights are all set
	 * to appItemSize once, at creation.
	 */
	public class AppViewHolder extends RViewHolderBase {
		public CardView container;
		public ImageView thumbnail;
		public TextView nameText,sizeText;
		public FrameLayout checkFrame;
		public FrameLayout	imageFrame;
		public TextView actionText;
		public AppViewHolder(View itemView) {
			super(itemView);
			container	=	itemView.findViewById(R.id.container);
			thumbnail	=	(ImageView) itemView.findViewById(R.id.img_category);
			nameText	=	(TextView)itemView.findViewById(R.id.txt_medianame);
			checkFrame	=	itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			imageFrame	=	itemView.findViewById(R.id.image_frame);
			sizeText	=	itemView.findViewById(R.id.txt_mediasize);
			actionText	=	itemView.findViewById(R.id.app_action);
			imageFrame.getLayoutParams().width = appItemSize;
			thumbnail.getLayoutParams().height = appItemSize;
			checkFrame.getLayoutParams().height = appItemSize;
		}
	}



}
