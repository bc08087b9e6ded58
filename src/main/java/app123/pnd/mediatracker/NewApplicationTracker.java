/*
 * Handles a broadcast whose data URI names a package: it starts MediaTracker and posts a
 * notification that opens ApkLanding for that package.
 */
package app123.pnd.mediatracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.telrevan.xenderfiletransfer.sender.R;

public class NewApplicationTracker extends BroadcastReceiver
{       

   public NewApplicationTracker() { }
  
   @Override
   public void onReceive(Context context, Intent intent)
   {       
	   SharedPreferences shref = PreferenceManager.getDefaultSharedPreferences(context);
	   SharedPreferences.Editor edit = shref.edit();
	   
	   String packageWithoutPrefix;
       final Uri data = intent.getData();
       // A data URI such as "package:com.example.app" yields "com.example.app"; the notification
       // opens ApkLanding for that package.
       packageWithoutPrefix = data.getEncodedSchemeSpecificPart();
       // If MediaTracker is already running, starting it again calls its onStartCommand, which
       // swaps in fresh observers.
       context.startService(new Intent(context, MediaTracker.class));
       Intent navIntent = new Intent(context, ApkLanding.class);
       navIntent.putExtra("appPackage", packageWithoutPrefix);
       // FLAG_UPDATE_CURRENT is needed because request code 0 and the same target match the
       // previous PendingIntent; without it, the earlier package extra would stay and a tap would
       // open the older app.
       PendingIntent contentIntent = PendingIntent.getActivity(context, 0, navIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
       NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       // Id 1 keeps this apart from the media notifications on id 0; a later install replaces the
       // earlier notification.
       nm.notify(1, MediaTracker.newBuilder(context)
             .setContentTitle(packageWithoutPrefix)
             .setContentText("New app installed, tap to open")
             .setSmallIcon(R.drawable.iv_noti_media)
             .setContentIntent(contentIntent)
             .setAutoCancel(true)
             .build());
   }
}
