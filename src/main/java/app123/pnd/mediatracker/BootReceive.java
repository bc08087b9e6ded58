/*
 * Starts the MediaTracker service on every broadcast it receives, so the media observers that the
 * service registers are active again without the app being opened.
 */
package app123.pnd.mediatracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceive extends BroadcastReceiver
{       
   public BootReceive() { }
  
   @Override
   public void onReceive(Context context, Intent intent)
   {       
      // After a reboot the new-media tracker is started again.
      System.out.println("phone rebooted");
      context.startService(new Intent(context, MediaTracker.class));
        
   }
}
