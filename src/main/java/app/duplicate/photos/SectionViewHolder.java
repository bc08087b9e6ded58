/*
 * Holds a section header's date text and its close and delete icons; on each bind the adapter
 * attaches SectionRemoveListener and DeleteDuplicatesListener to the icons.
 */
package app.duplicate.photos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {

	public TextView title;
	public ImageView closeButton, deleteButton;

	public SectionViewHolder(View itemView) {

		super(itemView);

		title = (TextView) itemView.findViewById(R.id.text);
		closeButton = (ImageView) itemView.findViewById(R.id.close_current_section);
		deleteButton = (ImageView) itemView.findViewById(R.id.del_current_section);

	}

}
