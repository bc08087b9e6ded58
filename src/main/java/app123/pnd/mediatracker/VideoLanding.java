/*
 * Shows a full-screen-kind thumbnail of the video at the path Storage.currentPath() returns, with
 * share, delete, edit and details buttons; tapping the thumbnail hands the file to
 * VideoPlayListener. MediaTracker's video observer records that path before notifying, and its
 * intent carries no extras. The banner container gets a banner or a native ad, depending on
 * AppConfig2.texti2.
 */
package app123.pnd.mediatracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.video.actions.Storage;
import app.video.actions.VideoDeleteListener;
import app.video.actions.VideoDetailsListener;
import app.video.actions.VideoEditListener;
import app.video.actions.VideoPlayListener;
import app.video.actions.VideoShareListener;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

public class VideoLanding extends Activity{
	public ImageView deleteButton;
	public ImageView detailsButton;
	public ImageView shareButton;
	public ImageView editButton;
	public ImageView ivMedia;
	public Storage storage;
	public LinearLayout adsBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as the platform requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_observer);
		AdManager.getInstance().init(VideoLanding.this);
		storage=new Storage(this);
		ivMedia=(ImageView) this.findViewById(R.id.iv_media);
		editButton=(ImageView) this.findViewById(R.id.edit);
		deleteButton=(ImageView) this.findViewById(R.id.delete);
		shareButton=(ImageView) this.findViewById(R.id.share);
		detailsButton=(ImageView) this.findViewById(R.id.details);
		
		if(new File(storage.currentPath()).exists())
		{
			Bitmap bt=ThumbnailUtils.createVideoThumbnail(storage.currentPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
			// createVideoThumbnail returns null when no frame can be extracted, and the default
			// image is shown in that case.
			if(bt!=null)
			{
				ivMedia.setImageBitmap(bt);
			}
			else
			{
				ivMedia.setImageResource(R.drawable.iv_default);
			}
		}
		else
		{
			Toast.makeText(VideoLanding.this, "File Does Not Exist", Toast.LENGTH_SHORT).show();
			// finish() only schedules the close: onCreate continues, so the listeners and the ad
			// are still attached.
			this.finish();
		}
		shareButton.setOnClickListener(new VideoShareListener(this));
		deleteButton.setOnClickListener(new VideoDeleteListener(this));
		// The path is read from Storage again, and this one File feeds both the play and the edit
		// listeners.
		File file=new File(storage.currentPath());
		ivMedia.setOnClickListener(new VideoPlayListener(this,file));
		editButton.setOnClickListener(new VideoEditListener(this,file));
		detailsButton.setOnClickListener(new VideoDetailsListener(this));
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
