/*
 * Backs a sectioned grid of duplicate-photo groups, where each section is one group with a header
 * and a square thumbnail per photo. autoSelect chooses one of two selection modes: in auto mode a
 * photo counts as selected when its keep flag is false, and in manual mode when its checked flag
 * is true. selectBestPictures sets the keep flags and totals, the bound listeners adjust
 * selectedCount and selectedSize or remove sections, and deleteSection removes files from storage.
 * Each change to the totals is followed by the activity's updateCountDisplay, so the context must
 * be that activity.
 */
package app.duplicate.photos;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import app.util.ApkActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DuplicateAdapter extends SectionedRecyclerViewAdapter<SectionViewHolder, PhotoViewHolder, TitleViewHolder> {

	/**
	 * Listeners hold sections by index or by object, so a removal shifts later positions until
	 * notifyDataSetChanged rebinds them.
	 */
	public List<ImageScanTask.Section> sections = new ArrayList<>();
	/**
	 * Running totals of photos and bytes marked for deletion, across all sections.
	 */
	public int selectedCount;
	public long selectedSize;
	public int totalCount;
	/**
	 * True for auto mode, which reads keep flags; false for manual mode, which reads checked
	 * flags.
	 */
	public boolean autoSelect = true;
	public Context context = null;
	public int itemSize;

	public DuplicateAdapter(Context ctx) {
		context = ctx;
		// Thumbnail edge in pixels is a third of the screen width less 10, so a 1080-pixel-wide
		// screen gives 350.
		itemSize = ApkActions.screenWidth(ctx) / 3 - 10;
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(context);
	}

	@Override
	protected int getSectionCount() {
		return sections.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		return sections.get(section).photos.size();
	}

	// Sections have a header with their date and no footer.
	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected SectionViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		return new SectionViewHolder(getInflater().inflate(R.layout.dup_section_header, parent, false));
	}

	@Override
	protected TitleViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return new TitleViewHolder(getInflater().inflate(R.layout.dup_section_footer, parent, false));
	}

	@Override
	protected PhotoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new PhotoViewHolder(getInflater().inflate(R.layout.dup_photo_item, parent, false));
	}

	/**
	 * The header shows the section's date; its close icon drops the section, its delete icon
	 * deletes the section's selected photos.
	 */
	@Override
	protected void onBindSectionHeaderViewHolder(SectionViewHolder holder, int section) {
		ImageScanTask.Section current = sections.get(section);
		holder.title.setText(current.name);
		holder.closeButton.setOnClickListener(new SectionRemoveListener(this, section, current));
		holder.deleteButton.setOnClickListener(new DeleteDuplicatesListener(this, current));
	}

	@Override
	protected void onBindSectionFooterViewHolder(TitleViewHolder holder, int section) {
		holder.title.setText(sections.get(section).name);
	}

	/**
	 * A photo's box is checked when it is to be deleted: not kept in auto mode, checked in manual
	 * mode. Tapping the photo opens the group in the gallery.
	 */
	@Override
	protected void onBindItemViewHolder(PhotoViewHolder holder, int section, int position) {
		ImageScanTask.Photo photo = sections.get(section).photos.get(position);
		holder.sizeText.setText(ApkActions.formatSize(photo.size));
		holder.checkBox.setChecked(autoSelect ? !photo.keep : photo.checked);
		holder.checkBox.setOnClickListener(new PhotoCheckListener(this, section, position));
		holder.image.setOnClickListener(new OpenGalleryListener(this, section, position));
		// Each bind starts a new load on the shared thread pool, sized to itemSize.
		new ImageLoadTask(holder.image, itemSize).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{photo.path});
	}

	/**
	 * Switches mode and rebuilds the totals. In auto mode each section keeps its largest photo,
	 * and ties go to the later one: sizes 3, 5, 5 keep only the third. In manual mode the totals
	 * stay at zero and the checked flags are left as they are.
	 */
	public void selectBestPictures(boolean auto) {
		autoSelect = auto;
		totalCount = 0;
		selectedCount = 0;
		selectedSize = 0;

		if (autoSelect) {
			for (int i = 0; i < sections.size(); i++) {
				ImageScanTask.Photo best = null;
				for (ImageScanTask.Photo photo : sections.get(i).photos) {
					if (best == null) {
						photo.keep = true;
						best = photo;
					} else if (photo.size >= best.size) {
						best.keep = false;
						photo.keep = true;
						best = photo;
					}
				}

				for (ImageScanTask.Photo photo : sections.get(i).photos)
					if (!photo.keep) {
						selectedSize += photo.size;
					}

				totalCount += sections.get(i).photos.size();
			}
			// Counts one kept photo per section, so sections of 3 and 2 photos give 5 in total and
			// 3 selected.
			selectedCount = totalCount - sections.size();
			System.out.println("CountSectionAdapter.findBestPictures " + totalCount + " " + selectedCount + " " + selectedSize);
		}

		((Duplicate_ima_act_not) context).updateCountDisplay();
		notifyDataSetChanged();
	}

	/**
	 * Deletes from storage each photo selected under the current mode and passes every file
	 * actually removed to MediaScanner. It then drops the section and subtracts its selected count
	 * and size from the totals. Any exception, including a section not in the list (index -1), is
	 * caught and printed before the section is removed, so the list keeps it.
	 */
	public final void deleteSection(ImageScanTask.Section section) {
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

			// Counted after deletion from the flags, which deleting the files does not change.
			int countSelected = countSelected(section);
			long sizeSelected = sizeSelected(section);
			sections.remove(index);
			selectedCount -= countSelected;
			selectedSize -= sizeSelected;
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Counts by the current mode only: photos not kept in auto mode, checked ones by hand.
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

	/**
	 * Sums sizes by the same rule countSelected uses, so the count and size stay in step.
	 */
	public final long sizeSelected(ImageScanTask.Section section) {
		long size = 0;
		for (ImageScanTask.Photo photo : section.photos) {
			if (autoSelect ? !photo.keep : photo.checked) size += photo.size;
		}
		return size;
	}
}
