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
      // Only logs the reboot; nothing else is started from here.
      System.out.println("phone rebooted");
        
   }
}
