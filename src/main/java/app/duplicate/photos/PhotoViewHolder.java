/*
 * Holds the views of one photo cell and makes the cell square at a third of the screen width less
 * 10 pixels, the same edge the adapter uses to load thumbnails.
 */
package app.duplicate.photos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;
import app.util.ApkActions;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

	public int itemSize;
	public RelativeLayout itemLayout;
	public TextView sizeText;
	public ImageView image;
	public CheckBox checkBox;
	public View itemView;

	public PhotoViewHolder(View itemView) {

		super(itemView);
		// On a 1080-pixel-wide screen this is 1080 / 3 − 10 = 350 pixels per side.
		itemSize = ApkActions.screenWidth(itemView.getContext()) / 3 - 10;
		itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
		itemLayout.getLayoutParams().height = itemSize;
		itemLayout.getLayoutParams().width = itemSize;
		this.itemView = itemView;
		sizeText = (TextView) itemView.findViewById(R.id.txt_size);
		image = (ImageView) itemView.findViewById(R.id.image);
		checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

	}

}
