/*
 * Applies a thumbnail checkbox tap to the photo it was bound to and to the adapter's running
 * totals, then refreshes the activity's count display.
 */
package app.duplicate.photos;

import android.view.View;
import android.widget.CheckBox;

import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

public class PhotoCheckListener implements View.OnClickListener {
	public final DuplicateAdapter adapter;
	public final int sectionPosition;
	public final int photoPosition;

	public PhotoCheckListener(DuplicateAdapter adapter, int sectionPosition, int photoPosition) {
		this.adapter = adapter;
		this.sectionPosition = sectionPosition;
		this.photoPosition = photoPosition;
	}

	@Override
	public void onClick(View v) {
		ImageScanTask.Photo photo = adapter.sections.get(sectionPosition).photos.get(photoPosition);
		System.out.println("CountSectionAdapter.onClick " + photo.keep);
		// The checkbox has already toggled when the click arrives, so this is its new state. In
		// auto mode checked means "not kept", so keep gets the inverse.
		boolean isChecked = ((CheckBox) v).isChecked();

		if (adapter.autoSelect) {
			photo.keep = !isChecked;
		} else {
			photo.checked = isChecked;
		}

		System.out.println("CountSectionAdapter.onClick " + photo.keep);
		// Totals move by one photo and its size in either direction, so they follow each tap.
		if (isChecked) {
			adapter.selectedCount++;
			adapter.selectedSize += photo.size;
		} else {
			adapter.selectedCount--;
			adapter.selectedSize -= photo.size;
		}

		((Duplicate_ima_act_not) adapter.context).updateCountDisplay();
	}
}
