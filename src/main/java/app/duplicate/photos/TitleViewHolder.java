/*
 * Holds the single text view of a section footer; the adapter builds it for footers, which
 * hasFooterInSection turns off.
 */
package app.duplicate.photos;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

	public TextView title;

	public TitleViewHolder(View itemView) {

		super(itemView);

		title = (TextView) itemView.findViewById(R.id.text);

	}

}
