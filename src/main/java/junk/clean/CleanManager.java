/*
 * Holds five scan-result buckets and, after three scan callbacks have reported, posts a
 * notification with the combined size. ProcessCleanCallback, CacheCleanCallback and
 * FileTypeCleanCallback each fill buckets through categories, raise one of processDone, cacheDone
 * and junkDone, then call notifyIfComplete, which returns early until all three flags are true.
 * The flags live on this object and are never reset here, so any call after all three are set
 * repeats the flattening and the notification.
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
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CleanManager
{
	public Context context;
	public boolean processDone=false;
	public boolean cacheDone=false;
	public boolean junkDone=false;

	/**
	 * Keys match each category's index field, 0 to 4, and the callbacks look buckets up by these
	 * keys.
	 */
	public HashMap<Integer,JunkCategory> categories=new HashMap<Integer,JunkCategory>();
	public CleanManager(Context context)
	{
		this.context=context;
		JunkCategory pc=new JunkCategory();
		pc.index=1;
		pc.name=context.getString(R.string.cache_clean);
		pc.items=new ArrayList();
		categories.put(1,pc);
		
		
		pc=new JunkCategory();
		pc.index=0;
		pc.name=context.getString(R.string.process_clean);
		pc.items=new ArrayList();
		categories.put(0,pc);
		
		
		pc=new JunkCategory();
		pc.index=2;
		pc.name=context.getString(R.string.apk_clean);
		pc.items=new ArrayList();
		categories.put(2,pc);
		
		
		pc=new JunkCategory();
		pc.index=3;
		pc.name=context.getString(R.string.tmp_clean);
		pc.items=new ArrayList();
		categories.put(3,pc);
		
		
		pc=new JunkCategory();
		pc.index=4;
		pc.name=context.getString(R.string.log_clean);
		pc.items=new ArrayList();
		categories.put(4,pc);
	}
	public final void notifyIfComplete()
	{
		// Three callbacks each set one flag, so whichever of them finishes last gets past this
		// check.
		if(!cacheDone||!processDone||!junkDone)
			return;
			// Flatten the cache entries and their children into one list.
			JunkCategory pc=categories.get(1);
			ArrayList<JunkItem> items=pc.items;
		pc.items=new ArrayList();
		// Each entry is followed by its children: A with children a1, a2 and B with none become A,
		// a1, a2, B, and count becomes 4.
		for(JunkItem ju:items){
			pc.items.add(ju);
			if(ju.children!=null)
			pc.items.addAll(ju.children);
			
		}
		pc.count=pc.items.size();
			
		// Adds the totalSize of all five buckets; flattening leaves the cache bucket's totalSize
		// unchanged.
		long totalSize=0;
		for(JunkCategory cate : categories.values())
		{
			totalSize+=cate.totalSize;
		}
		
		String s=ApkActions.formatSize(context,totalSize);
		// The listener must already be set and be a Noti_alarm_receiver$CacheNotifyListener; a
		// null listener fails at receiver, any other type at the cast.
		Noti_alarm_receiver.CacheNotifyListener gc=(Noti_alarm_receiver.CacheNotifyListener) listener;
		// The notification is posted only when formatSize returns a non-null string and the
		// receiver's high-cache preference is on.
		if(s!=null&&gc.receiver.prefs.isHighCache())
		{
			Base_act.logAnalyticsEvent(gc.receiver.analytics,"AN_CACHE_CLEANER_NOTIF_TRIGGERED",12,"AN_CACHE_CLEANER_NOTIF_TRIGGERED");
			NotificationHelper helper=gc.receiver.notifier;
			String title=s+" ";
			String subtitle=gc.receiver.context.getResources().getString(R.string.notification_cachetitile);
			Context cx=gc.receiver.context;
			NotificationManager manager=(NotificationManager) cx.getSystemService("notification");
			RemoteViews views=new RemoteViews(cx.getPackageName(),R.layout.notificationcache_layout_v1);
			views.setTextViewText(R.id.title,title);
			views.setTextViewText(R.id.title2,subtitle);
			views.setTextViewText(R.id.contentTitle,"Tap to clean");
			Intent intent=new Intent(cx,Mapper_act_ud.class);
			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.putExtra("click_type","deeplink");
			intent.putExtra("click_value","ccleaner");
			// Request code 107 matches the notification id below.
			PendingIntent pendingIntent=PendingIntent.getActivity(cx,107,intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
			{
				// Importance 4 is NotificationManager.IMPORTANCE_HIGH; creating a channel whose id
				// already exists does not add a second one.
				NotificationChannel channel=new NotificationChannel(helper.channelId,helper.channelName,4);
				channel.setDescription(helper.channelDescription);
				manager.createNotificationChannel(channel);
			}
			NotificationCompat.Builder builder=new NotificationCompat.Builder(cx,helper.channelId);
			builder.setContentTitle(title);
			// This second title call replaces the first, so the title is the size text followed by
			// the subtitle.
			builder.setContentTitle(title+subtitle);
			builder.setContentText("Tap to clean");
			builder.setCustomContentView(views);
			builder.setContentIntent(pendingIntent);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
				builder.setSmallIcon(R.drawable.status_app_icon);
			else
				builder.setSmallIcon(R.drawable.app_icon);
			Notification notification=builder.build();
			notification.contentIntent=pendingIntent;
			// 0x10 is FLAG_AUTO_CANCEL, so a tap dismisses the notification; defaults 1 and 2 add
			// the default sound and vibration.
			notification.flags|=0x10;
			notification.defaults|=1;
			notification.defaults|=2;
			manager.notify(107,notification);
		}
	}
	public NotifyListener listener;
	

	public static interface NotifyListener
	{
		void onCompleteScan(long result);
		void onInit();
		void onStartScan();
	}
	public static interface CleanCallback
	{
		void onFinishCleaning(long cleanSize);
	}
	
}
