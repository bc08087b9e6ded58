/*
 * Handles a section header's close icon. It takes the group off the list without touching its
 * files, subtracts the group's selected count and size from the adapter's totals, and refreshes
 * the activity's count display.
 */
package app.duplicate.photos;

import android.view.View;

import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

public class SectionRemoveListener implements View.OnClickListener {
	public final DuplicateAdapter adapter;
	public final ImageScanTask.Section section;
	public final int position;

	/**
	 * The index is fixed at bind time and used for removal, while the section object is used for
	 * counting.
	 */
	public SectionRemoveListener(DuplicateAdapter adapter, int sectionIndex, ImageScanTask.Section section) {
		this.adapter = adapter;
		this.position = sectionIndex;
		this.section = section;
	}

	@Override
	public void onClick(View v) {

		System.out.println("CountSectionAdapter.onClick " + position + " " + (position + section.photos.size()));

		// The totals count by the adapter's current mode, as deleteSection does.
		int countSelected = adapter.countSelected(section);
		long sizeSelected = adapter.sizeSelected(section);

		System.out.println("CountSectionAdapter.onClick " + countSelected + " " + sizeSelected + " ");
		// Removal by index shifts later sections up until the next rebind gives their headers new
		// listeners.
		adapter.sections.remove(position);
		adapter.notifyDataSetChanged();
		adapter.selectedCount -= countSelected;
		adapter.selectedSize -= sizeSelected;

		System.out.println("CountSectionAdapter.onClick " + adapter.selectedCount + " " + adapter.selectedSize + " ");

		((Duplicate_ima_act_not) adapter.context).updateCountDisplay();

	}
}
