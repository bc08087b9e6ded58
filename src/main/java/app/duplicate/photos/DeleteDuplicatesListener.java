/*
 * Handles the tap on a section header's delete icon. When the section has photos selected under
 * the adapter's current mode, it asks the hosting activity to confirm. On confirmation it deletes
 * those files, refreshes the list and counters, closes the activity and, 450 ms later, posts a
 * cleanup notification with the count. With nothing selected it shows a toast instead. The
 * adapter's context must be the duplicate-photo activity, since it is cast to that type.
 */
package app.duplicate.photos;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.notify.NotificationHelper;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

public class DeleteDuplicatesListener implements View.OnClickListener {
	public final DuplicateAdapter adapter;
	public final ImageScanTask.Section section;

	public DeleteDuplicatesListener(DuplicateAdapter adapter, ImageScanTask.Section section) {
		this.adapter = adapter;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		// The count is taken before the dialog opens and kept for the notification text, so it
		// reflects the selection at the moment of the tap.
		final int count = adapter.countSelected(section);
		if (count > 0) {
			((Duplicate_ima_act_not) adapter.context).showDeleteConfirmation(count, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					adapter.deleteSection(section);
					adapter.notifyDataSetChanged();
					((Duplicate_ima_act_not) adapter.context).updateCountDisplay();
					((Duplicate_ima_act_not) adapter.context).finish();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							new NotificationHelper().show(adapter.context, "junkphoto", adapter.context.getResources().getString(R.string.duplicate_photo_cleaned), count + " " + adapter.context.getResources().getString(R.string.duplicate_photo_cleaned_photos), true);
						}
					}, 450);


				}
			});
		} else {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.select_images), Toast.LENGTH_SHORT).show();
		}
	}
}
