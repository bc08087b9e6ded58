/*
 * Scan callback that merges finished results into the cache bucket of a CleanManager and then
 * posts the junk-file notification from that bucket's running total. Unlike the other callbacks it
 * sets no completion flag and never calls notifyIfComplete. The notification uses the receiver
 * reached through callback, which must be a Noti_alarm_receiver.JunkCleanCallback or the cast
 * fails.
 */
package junk.clean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Mapper_act_ud;
import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

import app.notify.NotificationHelper;
import app.util.ApkActions;
import junk.callback.ScanCallback;
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.util.ArrayList;
import java.util.Collections;

public class JunkNotifyCallback implements ScanCallback
{

	public final CleanManager cleaner;
	public final CleanManager.CleanCallback callback;

	public JunkNotifyCallback(CleanManager cleaner, CleanManager.CleanCallback callback)
	{
		this.cleaner = cleaner;
		this.callback = callback;
	}
	@Override
	public void onFinish(ArrayList<JunkItem> items)
	{
		JunkCategory pc=cleaner.categories.get(1);
		pc.items.addAll(items);
		pc.count=pc.items.size();
		// Sorting and then reversing gives descending JunkItem natural order.
		Collections. sort(pc.items);
		Collections. reverse(pc.items);
		for(JunkItem ju:items)
		pc.totalSize+= ju.size;
		
		// totalSize accumulates, so it includes any sizes added to this bucket earlier, not only
		// this batch.
		long size=pc.totalSize;
		String s=ApkActions.formatSize(cleaner.context,size);
		Noti_alarm_receiver.JunkCleanCallback gc=(Noti_alarm_receiver.JunkCleanCallback) callback;
		System.out.println("Notification.onDone cache "+size+" "+s);
		
		// Show the junk notification only when a size was produced and the setting allows it.
		if(s!=null&&gc.receiver.prefs.isHighJunk())
		{
			Base_act.logAnalyticsEvent(gc.receiver.analytics,"AN_JUNK_FILE_CLEANER_NOTIF_TRIGGERED",123,"AN_JUNK_FILE_CLEANER_NOTIF_TRIGGERED");
			NotificationHelper helper=gc.receiver.notifier;
			String title=" "+gc.receiver.context.getResources().getString(R.string.notification_junktitle)+" ";
			String message=gc.receiver.context.getResources().getString(R.string.notification_junksubmsg);
			Context cx=gc.receiver.context;
			NotificationManager manager=(NotificationManager) cx.getSystemService("notification");
			RemoteViews views=new RemoteViews(cx.getPackageName(),R.layout.notificationjunk_layout_v1);
			// The custom view shows the formatted size as its main title, the localized junk title
			// beneath it and the sub-message as its content line.
			views.setTextViewText(R.id.title,s);
			views.setTextViewText(R.id.title2,title);
			views.setTextViewText(R.id.contentTitle,message);
			Intent intent=new Intent(cx,Mapper_act_ud.class);
			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.putExtra("click_type","deeplink");
			intent.putExtra("click_value","junkfile");
			// Request code 108 matches the notification id below; FLAG_UPDATE_CURRENT replaces the
			// extras of an existing pending intent.
			PendingIntent pendingIntent=PendingIntent.getActivity(cx,108,intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
			// Channel objects exist only from API 26; on older versions the builder's channel id
			// is all that is passed.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
			{
				NotificationChannel channel=new NotificationChannel(helper.channelId,helper.channelName,4);
				channel.setDescription(helper.channelDescription);
				manager.createNotificationChannel(channel);
			}
			NotificationCompat.Builder builder=new NotificationCompat.Builder(cx,helper.channelId);
			builder.setContentTitle(s);
			// The second call replaces the first, giving the size text followed by the junk title.
			builder.setContentTitle(s+title);
			builder.setContentText(message);
			builder.setCustomContentView(views);
			builder.setContentIntent(pendingIntent);
			// Pre-Lollipop devices get a different small icon drawable.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
				builder.setSmallIcon(R.drawable.status_app_icon);
			else
				builder.setSmallIcon(R.drawable.smart_tool_software);
			Notification notification=builder.build();
			notification.contentIntent=pendingIntent;
			// FLAG_AUTO_CANCEL (0x10) clears the notification on tap, and defaults 1 and 2 add
			// sound and vibration; id 108 differs from the cache notification's 107, so the two do
			// not replace each other.
			notification.flags|=0x10;
			notification.defaults|=1;
			notification.defaults|=2;
			manager.notify(108,notification);
		}
		
	}


	@Override
	public void onStart()
	{
	}

	@Override
	public void onProgress(JunkItem junk)
	{
	}

	 
	
}
