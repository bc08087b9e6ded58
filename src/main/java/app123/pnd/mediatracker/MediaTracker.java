/*
 * Runs as a sticky background service that watches the external image, audio and video media
 * stores and posts a notification for a file that has just appeared. onStartCommand creates a
 * Handler and three ContentObserver inner classes bound to it, after removing any set left from an
 * earlier start; onDestroy unregisters them. On each change, an observer checks its enable
 * preference, asks queryLatest for the newest row of its store, and continues only if that file
 * was modified within the last three seconds and its path lacks the filtered folder name. It then
 * records the path in Storage and notifies with an intent for the matching landing screen.
 */
package app123.pnd.mediatracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import app.video.actions.BitmapLoader;
import app.video.actions.Storage;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.Date;

public class MediaTracker extends Service
{
  /**
   * Created anew on every start. Observers deliver onChange through it, so their work runs on the
   * thread that called onStartCommand, which for a service is the main thread.
   */
  public Handler handler;
  /**
   * Shared by all three observers, for the enable flags and for recording the path.
   */
  public Storage storage;
  
  public ImageObserver imageObserver;
  public AudioObserver audioObserver;
  public VideoObserver videoObserver;
  
  
  /**
   * Used by every notification of this service, and by NewApplicationTracker through newBuilder.
   */
  public static final String CHANNEL_ID = "media_tracker";

  /**
   * A notification builder on the tracker's channel (created here on API 26+, where a
   * notification without a channel is not shown).
   */
  public static Notification.Builder newBuilder(Context context)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
      // This runs before every notification; registering the same id again does not add a second
      // channel.
      nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "New media", NotificationManager.IMPORTANCE_DEFAULT));
      return new Notification.Builder(context, CHANNEL_ID);
    }
    return new Notification.Builder(context);
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // Returning null means the service can only be started, not bound.
    return null;
  }
  
  /**
   * Pairs the file built from the row's DATA column with the row's MIME type; as an inner class,
   * each instance holds a reference to the service.
   */
  public class FileInfo
  {
    public FileInfo(File file, String mimeType)
    {        
      this.file = file;
      this.mimeType = mimeType;
    }
    
    public File file;
    public String mimeType;
  } 
  
  /**
   * Queries every column of the given store sorted by DATE_ADDED, newest first, and builds a
   * FileInfo from the first row only, or returns null when there is none. The cursor is closed
   * before returning.
   */
  public final FileInfo queryLatest(Context context, Uri contentUri)
  { 
    FileInfo value = null;
    
    String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
    Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, order);  
    if (cursor.moveToNext())
    {        
      value = new FileInfo(new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))), cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
    }

    cursor.close();
    return value;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    
    getContentResolver().unregisterContentObserver(imageObserver);
    getContentResolver().unregisterContentObserver(audioObserver);
    getContentResolver().unregisterContentObserver(videoObserver);
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {   
    handler = new Handler();
    // Without this, a second start of the sticky service would leave the earlier observers
    // registered next to the new ones, and every notification would be posted twice.
    if (imageObserver != null)
    {
      getContentResolver().unregisterContentObserver(imageObserver);
      getContentResolver().unregisterContentObserver(audioObserver);
      getContentResolver().unregisterContentObserver(videoObserver);
    }
	  
	imageObserver=new ImageObserver(handler);
	audioObserver=new AudioObserver(handler);
	videoObserver=new VideoObserver(handler);
    
    storage = new Storage(getApplicationContext());
    System.out.println("here is the notification ");
    try
    {
    	  // notifyForDescendants is true, so changes to individual item URIs under each store also
    	  // reach the observer; a registration failure is ignored.
    	  getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
          getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioObserver);
          getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
    }
    catch(Exception e)
    {
    	
    }
    
    // START_STICKY has the system recreate the service after it is killed and call onStartCommand
    // again, possibly with a null intent.
    return START_STICKY;
  }
  
  public class ImageObserver extends ContentObserver
  {
    public ImageObserver(Handler handler)
    {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange)
    {
      super.onChange(selfChange);
	  try
	  {
      // The image preference counts as on when it has never been set.
      if (storage.preferences.getBoolean("enable_image", true))
      {        
        FileInfo fileInfo = queryLatest(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Date fileCreation = new Date(new File(fileInfo.file.getPath()).lastModified());
        // The change counts as new media only if the file was last modified at most 3000 ms ago. A
        // file modified at 10,000 ms and checked at 12,500 ms passes, but one checked at 13,500 ms
        // is skipped. A missing file reports lastModified 0, so it is always skipped.
        long timeFrame = 3000;
        
        if ((System.currentTimeMillis() - fileCreation.getTime()) <= timeFrame)
        {
        	System.out.println("let me c file name 1 "+fileInfo.file.getPath());
          // Images under any path containing "WhatsApp" (statuses included) produce no notification.
        			if(!fileInfo.file.getPath().contains("/WhatsApp/Media/.Statuses") && !fileInfo.file.getPath().contains("WhatsApp"))
			{
          String fileName = fileInfo.file.getName();
          System.out.println("let me c file name "+fileInfo.file.getName());
          if(BitmapLoader.instance==null)
          {
          	BitmapLoader.instance=new BitmapLoader();
          }
          Bitmap bt=BitmapLoader.instance.loadBitmap(fileInfo.file.getPath());
          // The path is recorded before notifying, because ImageLanding takes its file from
          // Storage.currentPath() and not from the intent.
          storage.record(fileInfo.file.getPath());
         
          PendingIntent contentIntent = null;
          Intent navIntent = new Intent(getApplicationContext(), ImageLanding.class);
          navIntent.putExtra("media_type", "_media_image");
          contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, navIntent, PendingIntent.FLAG_IMMUTABLE);
          
          NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	  // All three observers share id 0, so a new image, audio or video notification replaces
    	  // the previous one; app installs use id 1.
    	  nm.notify(0, newBuilder(getApplicationContext())
	            .setStyle(new Notification.BigPictureStyle().bigPicture(bt))
	            .setContentTitle(fileName)
	            .setContentText("Touch to view")
	            .setSmallIcon(R.drawable.iv_noti_image)
	            .setContentIntent(contentIntent)
	            .setAutoCancel(true)
	            .build());
        }
        }
      }
	  }
	  catch(Exception e)
	  {
		  
	  }
    }
  }
  
  public class AudioObserver extends ContentObserver
  {
    public AudioObserver(Handler handler)
    {
      super(handler);
    }  
    
    @Override
    public void onChange(boolean selfChange)
    {
      super.onChange(selfChange);
      // Any exception, such as the null FileInfo from an empty store, ends this change without a
      // notification.
      try{
      if (storage.preferences.getBoolean("enable_audio", true))
      {        
        FileInfo fileInfo = queryLatest(getApplicationContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        System.out.println("checking file path audio "+fileInfo.file.getPath());
        System.out.println("checking file MIME AUDIO "+fileInfo.mimeType);
        Date fileCreation = new Date(new File(fileInfo.file.getPath()).lastModified());
        System.out.println("here is the creation data "+fileCreation);
        long timeFrame = 3000;
        
        if ((System.currentTimeMillis() - fileCreation.getTime()) <= timeFrame)
        {
          // Returning here skips both the record and the notification for paths that contain the
          // filtered name.
          if(fileInfo.file.getPath().contains("WhatsApp"))
          {
        	  //do nothing
        	  return;
          }
          String fileName = fileInfo.file.getName();
          Bitmap bt=BitmapFactory.decodeFile(fileInfo.file.getPath());
          System.out.println("here is the new audio "+fileName+"  :bitmap "+bt);
          storage.record(fileInfo.file.getPath());
          // The name is committed synchronously before notifying, so AudioLanding can read it
          // under "media_name" when it opens.
          storage.editor.putString("media_name", fileName);
          storage.editor.commit();
          PendingIntent contentIntent = null;
          Intent navIntent = new Intent(getApplicationContext(), AudioLanding.class);
          navIntent.putExtra("media_type", "_media_audio");
          
          
          // With request code 0 and no update flag, a matching PendingIntent already held by the
          // system is reused as it is; this works because these extras never change.
          contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, navIntent, PendingIntent.FLAG_IMMUTABLE);
          
    	  NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	  nm.notify(0, newBuilder(getApplicationContext())
	            .setContentTitle(fileName)
	            .setContentText("Tap to play audio")
	            .setSmallIcon(R.drawable.iv_noti_media)
	            .setContentIntent(contentIntent)
	            .setAutoCancel(true)
	            .build());
        }
      }
      }
      catch(Exception e)
      {
    	  
      }
    }
  }
  
  public class VideoObserver extends ContentObserver
  {
    public VideoObserver(Handler handler)
    {
      super(handler);
    }
    
    @Override
    public void onChange(boolean selfChange)
    {
      super.onChange(selfChange);
      
      try{
      if (storage.preferences.getBoolean("enable_video", true))
      {        
        FileInfo fileInfo = queryLatest(getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        Date fileCreation = new Date(new File(fileInfo.file.getPath()).lastModified());
        long timeFrame = 3000;
        
        if ((System.currentTimeMillis() - fileCreation.getTime()) <= timeFrame)
        {            
          if(fileInfo.file.getPath().contains("WhatsApp"))
          {
        	  //do nothing
        	  return;
          }
          
          String fileName = fileInfo.file.getName();
          PendingIntent contentIntent = null;
          // The video intent carries no extras; VideoLanding finds its file through Storage.
          Intent navIntent = new Intent(getApplicationContext(), VideoLanding.class);
          contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, navIntent, PendingIntent.FLAG_IMMUTABLE);
          storage.record(fileInfo.file.getPath());
    	  NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	  nm.notify(0, newBuilder(getApplicationContext())
	            .setContentTitle(fileName)
	            .setContentText("Tap to play video")
	            .setSmallIcon(R.drawable.iv_noti_media)
	            .setContentIntent(contentIntent)
	            .setAutoCancel(true)
	            .build());
        }
      }
      }
      catch(Exception e)
      {
    	  
      }
    }
  }
}
