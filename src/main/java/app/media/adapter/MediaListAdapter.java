/*
 * Shows a flat list of media files in a RecyclerView, one row per FileItem, and passes taps and
 * long presses to listeners set from outside. Each bind fills a row from the item at that
 * position: a check frame from the host activity's selection state, a thumbnail chosen by
 * mediaType, the file name cut from mediaPath, the formatted date and the formatted size.
 * Thumbnails for types 2 and 3 load on AsyncTask's thread pool, so the final image can appear
 * after the bind returns. updateItems swaps in a copy of a new list and redraws every row.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.tasks.FileItem;
import app.core.tasks.icon.IconLoadTask;
import android.os.AsyncTask;
import app.core.tasks.icon.PositionThumbnailLoader;
import app.core.tasks.ui.FileUtils;
import app.util.LogUtil;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaListAdapter extends RecyclerView.Adapter  {

	/**
	 * Holds a copy of the caller's list, so later edits to that list are not seen until
	 * updateItems runs.
	 */
	public List<FileItem> items;
	public AdapterView.OnItemClickListener itemClickListener;
	public AdapterView.OnItemLongClickListener itemLongClickListener;
	public Context context;
	public PackageManager packageManager;
	/**
	 * getItemViewType returns this for every position, and the click handlers pass it in the id
	 * slot.
	 */
	public int viewType	=	1;
	public Fragment fragment;
	/**
	 * When ctxt is null nothing is assigned, so items, context and packageManager stay null.
	 */
	public MediaListAdapter(Context ctxt, List<FileItem> theItems)
	{
		if(ctxt != null) {
			this.items = new ArrayList<FileItem>(theItems);
			this.context = ctxt;
			packageManager = ctxt.getPackageManager();
		}
	}


	/**
	 * An inner class so it can reach the adapter's listener fields; it registers itself for both
	 * kinds of click on the whole row.
	 */
	public class ListMediaViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener
	{
		public CardView container;
		public TextView nameText;
		public TextView pathText;
		public TextView sizeText;
		public ImageView thumbnail;
		public FrameLayout checkFrame;
		public LinearLayout adsContainer;


		public ListMediaViewHolder(View itemView) {
			super(itemView);


			adsContainer		= (LinearLayout) itemView.findViewById(R.id.adsLayout);
			container			= (CardView) itemView.findViewById(R.id.container);
			thumbnail			=	(ImageView) itemView.findViewById(R.id.img_category);
			nameText			=	(TextView)itemView.findViewById(R.id.txt_medianame);
			pathText			=	(TextView)itemView.findViewById(R.id.txt_mediapath);
			sizeText			=	(TextView)itemView.findViewById(R.id.txt_mediasize);
			checkFrame			=	(FrameLayout) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			if (itemClickListener != null)
			{
				// The parent argument is null, the row view is the view, and the item view type
				// fills the id slot, so listeners cannot rely on a parent or a real row id.
				itemClickListener.onItemClick(null, itemView,
						this.getAdapterPosition(), this.getItemViewType());
			}
		}

		@Override
		public boolean onLongClick(View view)
		{
			if (itemLongClickListener != null)
				itemLongClickListener.onItemLongClick(null,
						itemView, this.getAdapterPosition(), this.getItemViewType());

			// Returning false leaves the long press unconsumed.
			return false;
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
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{

		ListMediaViewHolder inflater = (ListMediaViewHolder) holder;
		if(getItemViewType(position) == viewType){
			inflater.container.setVisibility(View.VISIBLE);
			inflater.adsContainer.setVisibility(View.GONE);
		}else{
			inflater.container.setVisibility(View.GONE);
			inflater.adsContainer.removeAllViews();
			inflater.adsContainer.addView(AdManager.getInstance().createRewardAd((Activity) context));
			return;
		}
		// Selection is asked of the host activity by path; a host of any other type leaves the
		// check frame as the layout or an earlier bind set it.
		if(context instanceof MainActivity2) {
			if (((MainActivity2) context).isSelectedPath(items.get(position).mediaPath)) {
				inflater.checkFrame.setVisibility(View.VISIBLE);
			}
			else {
				inflater.checkFrame.setVisibility(View.GONE);
			}
		}else if(context instanceof Send_act){
			if (((Send_act) context).isFileSelected(items.get(position).mediaPath)) {
				inflater.checkFrame.setVisibility(View.VISIBLE);
			}
			else {
				inflater.checkFrame.setVisibility(View.GONE);
			}
		}
		// Type 4 uses the icon of its ApplicationInfo, type 3 loads coverPath into a thumbnail
		// resized from dimension resources, type 2 loads a thumbnail of mediaPath tied to this
		// position, and any other type shows its category icon at once.
		if (items.get(position).mediaType == 4)
			inflater.thumbnail.setImageDrawable(packageManager.getApplicationIcon(items.get(position).appInfo));
		else if (items.get(position).mediaType == 3)
		{
			int height = (int)context.getResources().getDimension(R.dimen.fm_list_img_height);
			int width = (int) context.getResources().getDimension(R.dimen.default_dimension);
			inflater.thumbnail.getLayoutParams().height = height;
			inflater.thumbnail.getLayoutParams().width = width;
			new IconLoadTask(context, inflater.thumbnail, width, FileUtils
					.getCategoryIcon(items.get(position).mediaType))
					.start(AsyncTask.THREAD_POOL_EXECUTOR, items.get(position).coverPath);
		}
		else if (items.get(position).mediaType == 2)
		{
			new PositionThumbnailLoader(
					fragment, inflater.thumbnail, false,
					(int) context.getResources().getDimension(R.dimen.default_dimension), position)
					.start(AsyncTask.THREAD_POOL_EXECUTOR, items.get(position).mediaPath);
		}

		else
		{
			inflater.thumbnail.setImageResource(
					FileUtils.getCategoryIcon(items.get(position).mediaType));
		}

		try {
			// Keeps the text after the last slash, so "/sdcard/Music/a.mp3" gives "a.mp3"; with no
			// slash lastIndexOf is -1, so the whole path shows. A failure such as a null path is
			// logged and the old text stays.
			inflater.nameText.setText(items.get(position).mediaPath.substring(items.get(position).mediaPath.lastIndexOf("/") + 1));
		} catch (Exception e){
			e.printStackTrace();
		}
		// This view shows the date added, upper-cased in the default locale.
		inflater.pathText.setText(FileUtils.formatDate(items.get(position).dateAdded)
				.toUpperCase(Locale.getDefault()));
		inflater.sizeText.setText(FileUtils.formatSize(items.get(position).size));

	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
			return new ListMediaViewHolder(LogUtil.inflate(parent,
					R.layout.fil_media_listrow_music_psdf, parent, false));
	}

	/**
	 * Clears any animation still running on the card so it does not carry over to the next item
	 * bound here.
	 */
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		((ListMediaViewHolder)holder).container.clearAnimation();

	}

	/**
	 * notifyDataSetChanged rebinds every row, since no per-item change is worked out.
	 */
	public void updateItems(List<FileItem> theItemList) {
		this.items = new ArrayList<FileItem>(theItemList);
		notifyDataSetChanged();
	}
	
	
}
