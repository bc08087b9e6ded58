package app123.pnd.mediatracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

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
       // A data URI such as "package:com.example.app" yields "com.example.app"; the value is only
       // assigned here.
       packageWithoutPrefix = data.getEncodedSchemeSpecificPart();
   }
}
