/*
 * Receives a scan's results as a ScanListener and turns them into a notification. Groups arrive
 * through onGroupFound and are added to the shared DuplicateResult; the other progress callbacks
 * do nothing. When the scan finishes, onFinished picks the photo to keep in each group and totals
 * the rest as duplicates. If the duplicate-photo alert preference is on and there is at least one
 * duplicate, it posts a high-importance notification that opens the app's junk-photo screen. The
 * callback must be a Noti_alarm_receiver.ImageScanCallback, since onFinished casts it.
 */
package app.duplicate.photos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notify.NotificationHelper;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Mapper_act_ud;
import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

import java.util.Collections;

public class ScanResultHandler implements ImageScanTask.ScanListener {
	public final DuplicateResult result;
	public final DuplicateResult.ResultCallback callback;

	public ScanResultHandler(DuplicateResult result, DuplicateResult.ResultCallback callback) {
		this.result = result;
		this.callback = callback;
	}

	@Override
	public void onPhotoFound(String path, long size) {
		// No-op
	}

	@Override
	public void onGroupFound(ImageScanTask.Section section) {
		// Photo.compareTo puts unkept photos first; the sort is stable, so photos with equal flags
		// keep their date order.
		Collections.sort(section.photos);
		result.groups.add(section);
	}

	@Override
	public void onFileScanned(String currentPath, int do_not_use_it) {
		// No-op
	}

	@Override
	public void onProgress(double progress) {
		// No-op
	}

	@Override
	public void onFinished(int traversedFiles, long traversedSize) {
		DuplicateResult.ResultCallback resultCallback = callback;
		DuplicateResult dri = result;
		// Totals are added to whatever the result already holds.
		for (int i = 0; i < dri.groups.size(); i++) {
			consetRemanning(dri, i);
		}
		// One photo is kept per group, so groups of 3 and 2 give 5 photos and 3 duplicates.
		dri.duplicateCount = dri.totalPhotos - dri.groups.size();

		System.out.println("CountSectionAdapter.findBestPictures " + dri.totalPhotos + " " + dri.duplicateCount + " " + dri.duplicateSize);

		long duplicateCount = dri.duplicateCount;
		Noti_alarm_receiver.ImageScanCallback receiverCallback = (Noti_alarm_receiver.ImageScanCallback) resultCallback;
		System.out.println("Notification.onDone image " + duplicateCount + " " + traversedSize + " " + app.util.ApkActions.formatSize(traversedSize));
		// Post the duplicate-photo notification only when notifications are enabled
		if (String.valueOf(duplicateCount) != null && receiverCallback.receiver.prefs.isImgDupAlert()) {
			// Nothing is posted when no duplicates were found, even though the preference check
			// passed.
			if (duplicateCount > 0L) {
				Base_act.logAnalyticsEvent(receiverCallback.receiver.analytics, "AN_JUNK_PHOTO_NOTIF_TRIGGERED", 1234, "AN_JUNK_PHOTO_NOTIF_TRIGGERED");
				NotificationHelper channelConfig = receiverCallback.receiver.notifier;
				String title = duplicateCount + " ";
				String message = receiverCallback.receiver.context.getResources().getString(R.string.notifi_duplicatemsg);
				String subMessage = receiverCallback.receiver.context.getResources().getString(R.string.notifi_duplicatesubmsg);
				Context context = receiverCallback.receiver.context;
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notificationimage_layout);
				views.setTextViewText(R.id.title, title);
				views.setTextViewText(R.id.title2, message);
				views.setTextViewText(R.id.contentTitle, subMessage);
				Intent intent = new Intent(context, Mapper_act_ud.class);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.putExtra("click_type", "deeplink");
				intent.putExtra("click_value", "junkphoto");
				// Request code 112 and notification id 112 are fixed, so a new alert replaces the
				// previous one and its pending intent is updated in place.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 112, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				// Notification channels exist from Android 8.0 on; creating one with an existing
				// id updates it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationChannel channel = new NotificationChannel(channelConfig.channelId, channelConfig.channelName, NotificationManager.IMPORTANCE_HIGH);
					channel.setDescription(channelConfig.channelDescription);
					notificationManager.createNotificationChannel(channel);
				}
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelConfig.channelId);
				builder.setContentTitle(title);
				builder.setContentText(message);
				builder.setContentText(subMessage);
				builder.setCustomContentView(views);
				builder.setContentIntent(pendingIntent);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setSmallIcon(R.drawable.status_app_icon);
				} else {
					builder.setSmallIcon(R.drawable.app_icon);
				}
				Notification notification = builder.build();
				notification.contentIntent = pendingIntent;
				// Auto-cancel removes the notification once it is tapped; default sound and
				// vibration are added.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				notificationManager.notify(112, notification);
			}
			System.out.println("NotificationService For Image 0");
		}
	}

	/**
	 * Keeps the largest photo in group i, with ties going to the later one, by the same rule as
	 * DuplicateAdapter.selectBestPictures. The other photos' sizes are added to duplicateSize, and
	 * the group's photo count to totalPhotos.
	 */
	private void consetRemanning(DuplicateResult dri, int i) {
		ImageScanTask.Photo kept = null;
		for (ImageScanTask.Photo photo : dri.groups.get(i).photos) {
			if (kept == null) {
				photo.keep = true;
				kept = photo;
			} else if (photo.size >= kept.size) {
				kept.keep = false;
				photo.keep = true;
				kept = photo;
			}
		}

		for (ImageScanTask.Photo photo : dri.groups.get(i).photos)
			if (!photo.keep) {
				dri.duplicateSize += photo.size;
			}

		dri.totalPhotos += dri.groups.get(i).photos.size();
	}
}
