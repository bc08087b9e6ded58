/*
 * Shows the image at the path Storage.currentPath() returns, decoded at full size, with share,
 * delete, edit and details buttons; tapping the picture goes to ImagePreviewListener.
 * MediaTracker's image observer records that path before posting the notification that opens this
 * screen with the "media_type" extra. The bottom container receives a banner or a native ad,
 * chosen by AppConfig2.texti2.
 */
package app123.pnd.mediatracker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.video.actions.ImageDeleteListener;
import app.video.actions.ImageDetailsListener;
import app.video.actions.ImageEditListener;
import app.video.actions.ImagePreviewListener;
import app.video.actions.ImageShareListener;
import app.video.actions.Storage;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;

public class ImageLanding extends Activity{
	public Button playButton;
	public ImageView deleteButton;
	public ImageView detailsButton;
	public ImageView shareButton;
	public Storage storage;
	public TextView imageName;
	public ImageView editButton;
	public ImageView ivMedia;
	public TextView imageSize;
	public String mediaType;
	public LinearLayout adsBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, where the platform requires it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imag_obse);
		AdManager.getInstance().init(ImageLanding.this);
		storage=new Storage(this);
		ivMedia=(ImageView) this.findViewById(R.id.iv_media);
		editButton=(ImageView) this.findViewById(R.id.edit);
		deleteButton=(ImageView) this.findViewById(R.id.delete);
		shareButton=(ImageView) this.findViewById(R.id.share);
		detailsButton=(ImageView) this.findViewById(R.id.details);
		imageName=(TextView) this.findViewById(R.id.audio_name);
		imageSize=(TextView) this.findViewById(R.id.audio_size);
		playButton=(Button) this.findViewById(R.id.btn_play);
		if(getIntent()!=null)
		{
			mediaType=getIntent().getExtras().getString("media_type");
			System.out.println("let me check the Ladning page file "+storage.currentPath()+" "+mediaType);
			if(new File(storage.currentPath()).exists())
			{
				// decodeFile returns null for an image it cannot read, and setting a null bitmap
				// leaves the view empty.
				ivMedia.setImageBitmap(BitmapFactory.decodeFile(storage.currentPath()));
			}
			else
			{
				Toast.makeText(ImageLanding.this, "File Does Not Exist", Toast.LENGTH_SHORT).show();
				// finish() does not end onCreate, so the listeners and the ad below are still set
				// up before the activity closes.
				finish();
			}
			
		}
		shareButton.setOnClickListener(new ImageShareListener(this));
		deleteButton.setOnClickListener(new ImageDeleteListener(this));
		editButton.setOnClickListener(new ImageEditListener(this));
		detailsButton.setOnClickListener(new ImageDetailsListener(this));
		ivMedia.setOnClickListener(new ImagePreviewListener(this));
//		-----------Banner ads --------------

adsBanner=(LinearLayout)findViewById(R.id.adsbanner);

// Any value of AppConfig2.texti2 other than "1", ignoring case, gives a native ad instead of a
// banner.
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
