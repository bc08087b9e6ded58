/*
 * Shows the icon and label of an installed package whose name arrives in the "appPackage" extra,
 * with a button that hands that package to AppLaunchListener. Once the views are bound, an ad is
 * placed in the bottom banner container.
 */
package app123.pnd.mediatracker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.video.actions.AppLaunchListener;

import com.telrevan.xenderfiletransfer.sender.R;

public class ApkLanding extends Activity{
	public String appPackage;
	public ImageView appIcon;
	public TextView appName;
	public TextView appSize;
	public Button launchButton;
	public LinearLayout adsBanner;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which follows, or the platform
		// throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apk_observe);
		AdManager.getInstance().init(ApkLanding.this);
		appPackage=getIntent().getStringExtra("appPackage");
		appIcon=(ImageView) this.findViewById(R.id.iv_app);
		appName=(TextView) this.findViewById(R.id.app_name);
		appSize=(TextView) this.findViewById(R.id.app_size);
		launchButton=(Button) this.findViewById(R.id.btn_launch);

		// If the package is not found, the icon keeps whatever the layout gives it and the error
		// is only printed.
		try {
			appIcon.setImageDrawable(getPackageManager().getApplicationIcon(appPackage));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PackageManager packageManager = getApplicationContext().getPackageManager();
		String applicationLabel;
		try {
			applicationLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(appPackage, PackageManager.GET_META_DATA));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A null label makes setText show empty text rather than fail.
			applicationLabel = null;
		}
		appName.setText(applicationLabel);
		launchButton.setOnClickListener(new AppLaunchListener(this, appPackage));
//		-----------Banner ads --------------

		adsBanner=(LinearLayout)findViewById(R.id.adsbanner);
		
		// If AppConfig2.texti2 equals "1" in any letter case, a banner ad is used; every other
		// value gives a native ad.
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
