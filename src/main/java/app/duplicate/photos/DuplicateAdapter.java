package app.duplicate.photos;

import android.content.Context;
import android.view.LayoutInflater;

import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;
import d.e.b.a.d.n.r.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs the duplicate list. sections, selectedCount and selectedSize are shared with the
 * listeners, which change them directly.
 */
public class DuplicateAdapter extends d.j.a.a_2<SectionViewHolder, PhotoViewHolder, TitleViewHolder> {

	public List<ImageScanTask.Section> sections = new ArrayList<>();
	public int selectedCount;
	public long selectedSize;
	public int totalCount;
	public boolean autoSelect = true;
	public Context context = null;
	public int itemSize;

	public DuplicateAdapter(Context ctx) {
		context = ctx;
		itemSize = b_2.l0(ctx) / 3 - 10;
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(context);
	}

	/**
	 * Resets all totals. Only in auto mode does it mark photos to keep and count the rest as
	 * selected; in manual mode the totals stay at zero.
	 */
	public void selectBestPictures(boolean auto) {
		autoSelect = auto;
		totalCount = 0;
		selectedCount = 0;
		selectedSize = 0;

		if (autoSelect) {
			for (int i = 0; i < sections.size(); i++) {
				ImageScanTask.Photo previous = null;
				for (ImageScanTask.Photo photo : sections.get(i).photos) {
					if (previous == null) {
						photo.keep = true;
					} else if (photo.size >= previous.size) {
						previous.keep = false;
						photo.keep = true;
					}
					previous = photo;
				}

				for (ImageScanTask.Photo photo : sections.get(i).photos)
					if (!photo.keep) {
						selectedSize += photo.size;
					}

				totalCount += sections.get(i).photos.size();
			}
			// This assumes one kept photo per section. For example, 3 sections of 4 photos give 12
			// - 3 = 9.
			selectedCount = totalCount - sections.size();
			System.out.println("CountSectionAdapter.findBestPictures " + totalCount + " " + selectedCount + " " + selectedSize);
		}

		((Duplicate_ima_act_not) context).updateCountDisplay();
		notifyDataSetChanged();
	}

	/**
	 * Deletes the files the current mode marks and passes each deleted file to MediaScanner. It
	 * then drops the section and subtracts its totals.
	 */
	public final void deleteSection(ImageScanTask.Section section) {
		// Any failure, including a section not in the list (index -1), is only printed.
		try {
			int index = sections.indexOf(section);
			for (ImageScanTask.Photo photo : sections.get(index).photos) {
				if (autoSelect) {
					if (!photo.keep) {
						File file = new File(photo.path);
						boolean deleted = file.delete();
						if (deleted)
							new MediaScanner(context, file);
					}
				} else {
					if (photo.checked) {
						File file = new File(photo.path);
						boolean deleted = file.delete();
						if (deleted)
							new MediaScanner(context, file);
					}
				}
			}

			int countSelected = section.countSelected();
			long sizeSelected = section.sizeSelected();
			sections.remove(index);
			selectedCount -= countSelected;
			selectedSize -= sizeSelected;
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Counts by the current mode only. Section.countSelected instead counts photos that are
	 * checked or not kept.
	 */
	public final int countSelected(ImageScanTask.Section section) {
		int count = 0;
		for (ImageScanTask.Photo photo : section.photos) {
			if (autoSelect) {
				if (!photo.keep) count++;
			} else {
				if (photo.checked) count++;
			}
		}
		return count;
	}
}
