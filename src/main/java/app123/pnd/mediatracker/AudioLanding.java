/*
 * Shows the audio file at the path Storage.currentPath() returns, with its embedded cover art, the
 * name saved under "media_name" and its size. The play, edit, share, delete and details buttons
 * each get a listener from app.video.actions. MediaTracker's audio observer records the path and
 * commits the name before posting the notification that opens this screen, so both are read from
 * Storage and not from the intent. An ad fills the banner container last.
 */
package app123.pnd.mediatracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.video.actions.AudioDeleteListener;
import app.video.actions.AudioDetailsListener;
import app.video.actions.AudioEditListener;
import app.video.actions.AudioPlayListener;
import app.video.actions.AudioShareListener;
import app.video.actions.Storage;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

public class AudioLanding extends Activity{   
	public Button playButton;
	public ImageView deleteButton;
	public ImageView detailsButton;
	public ImageView shareButton;
	public ImageView editButton;
	public ImageView ivMedia;
	public TextView audioName;
	public TextView audioSize;
	public Storage storage;
	public LinearLayout adsBanner;

	/**
	 * Returns the byte length of a plain file, or for a directory the sum found by recursing into
	 * every entry; a folder holding files of 300 and 700 bytes gives 1000.
	 */
	public static long computeSize(File file) {
	    if (!file.isDirectory()) {
	        return file.length();
	    } else {
	        long result = 0;
	        File[] files = file.listFiles();
	        for (File f : files) {
	            result += computeSize(f);
	        }
	        return result;
	    }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as the platform requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_obserb);
		AdManager.getInstance().init(AudioLanding.this);
		AdManager.getInstance().init(this);
		
		storage=new Storage(this);
		ivMedia=(ImageView) this.findViewById(R.id.iv_media);
		editButton=(ImageView) this.findViewById(R.id.edit);
		deleteButton=(ImageView) this.findViewById(R.id.delete);
		shareButton=(ImageView) this.findViewById(R.id.share);
		detailsButton=(ImageView) this.findViewById(R.id.details);
		audioName=(TextView) this.findViewById(R.id.audio_name);
		audioSize=(TextView) this.findViewById(R.id.audio_size);
		playButton=(Button) this.findViewById(R.id.btn_play);


		String filePath=storage.currentPath();
		File file=new File(filePath);
		// A missing file only shows a toast: the screen stays open and the buttons below are still
		// wired to the same path.
		if(file.exists())
		{
			MediaMetadataRetriever mMediaMetadataRetriever=new MediaMetadataRetriever();
											BitmapFactory.Options options = new BitmapFactory.Options();
											mMediaMetadataRetriever.setDataSource(getApplicationContext(), Uri.fromFile(file));
											byte[] art = mMediaMetadataRetriever.getEmbeddedPicture();
											// The retriever is released as soon as the picture
											// bytes are in hand, and any error from the release is
											// ignored.
											try { mMediaMetadataRetriever.release(); } catch (Exception e) { }
											// With no embedded picture the image view keeps the
											// layout's image; only art that fails to decode falls
											// back to iv_default.
											if(art!=null)
											{
												Bitmap bitmap = BitmapFactory.decodeByteArray(art, 0, art.length, options);
												if(bitmap!=null)
												{
													ivMedia.setImageBitmap(bitmap);
												}
												else
												{
													ivMedia.setImageResource(R.drawable.iv_default);
												}
											}
											audioName.setText(storage.preferences.getString("media_name", "NA"));
											// Bytes are cut to whole kilobytes, then to whole
											// megabytes from 1024 Kb up: 5,000,000 bytes is 4882
											// Kb, shown as "4 Mb", while 500,000 bytes shows "488
											// Kb".
											long size = computeSize(file)/1024;
											String sizes="";
											if(size>=1024)
											{
												sizes=(size/1024)+" "+"Mb";
											}
											else
											{
												sizes=size+" "+"Kb";
											}
			audioSize.setText(sizes);
		}
		else
		{
			Toast.makeText(AudioLanding.this, "File Does Not Exist", Toast.LENGTH_SHORT).show();
		}						
        shareButton.setOnClickListener(new AudioShareListener(this));
        deleteButton.setOnClickListener(new AudioDeleteListener(this));
        File PlayFile = new File(storage.currentPath());
        
        playButton.setOnClickListener(new AudioPlayListener(this,PlayFile));
        editButton.setOnClickListener(new AudioEditListener(this,PlayFile));
        detailsButton.setOnClickListener(new AudioDetailsListener(this));
//		-----------Banner ads --------------

	adsBanner=(LinearLayout)findViewById(R.id.adsbanner);
	
	if(AppConfig2.texti2.equalsIgnoreCase("1"))
	{
		adsBanner.addView(AdManager.getInstance().createBannerAd(this));
	}
	else
	{
		adsBanner.addView(AdManager.getInstance().createNativeAd(this));
	}
	}
}
