/*
 * Splash screen that starts a campaign request, then either waits for the user to tap a start area
 * or, on later launches, moves on by itself after two seconds; every route that leaves the screen
 * goes to MainActivity. The "splash_pref" flag in TopicPrefs picks the route: true, the default,
 * fades in the image and reveals startLayout when the fade ends, while false shows the logo and
 * posts launchRunnable. A tap goes through requestStoragePermissions and
 * checkPermissionAndProceed, which request storage access under codes 1 and 199.
 * onRequestPermissionsResult counts denials, shows an allow/deny or settings dialog, and on a
 * grant clears splash_pref and opens MainActivity.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.campaign.CampaignLoadListener;
import app.campaign.CampaignManager;
import app.campaign.CampaignRequest;
import app.campaign.CampaignResponseHandler;
import app.campaign.FileStore;
import app.campaign.ErrorListener;
import app.campaign.ProgressCampaignListener;
import app.campaign.SuccessListener;
import app.campaign.device.EncryptedPayload;
import app.core.listeners.OpenAppSettingsListener;
import app.core.listeners.PermissionDialogListener2;
import app.core.state.SingletonHolder;
import app.launch.LaunchRunnable;
import app.config.SettingsStore;
import app.topic.TopicPrefs;
import app.ui.display.DisplayHelper;

import b.w.AppHelper;

import com.android.volley.toolbox.JsonObjectRequest;
import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.ArrayList;

public class Splash_act extends Base_act{


	/**
	 * Makes checkPermissionAndProceed act only on its first call for this instance; onCreate
	 * resets it.
	 */
	public boolean permissionRequested = false;

	public Handler delayHandler;
	public Runnable launchRunnable = new LaunchRunnable(this);

	public AlertDialog settingsDialog;
	public RelativeLayout startLayout;
	/**
	 * Counts denials that still allow a rationale; the dialog appears at 2, nothing happens at 3,
	 * and Allow resets it to 1.
	 */
	public int deniedCount = 0;
	public boolean launched = false;
	/**
	 * Static, so it stays true for the rest of the process once any splash instance has been
	 * created.
	 */
	public static boolean splashShown = false;
	/**
	 * onResume rechecks permissions only while this is true; the Allow button clears it.
	 */
	public boolean resumeCheck = false;

	/**
	 * On API 23 and up, returns true only when read and write are both already granted; otherwise
	 * it requests both under code 1 and returns false, the answer arriving in
	 * onRequestPermissionsResult. Below 23 access is granted at install, so it goes straight to
	 * checkPermissionAndProceed and returns true.
	 */
	public boolean requestStoragePermissions() {
		boolean hasPermissions = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Marshmallow+
			if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				String[] perms = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
				ActivityCompat.requestPermissions(this, perms, 1);

			} else {
				hasPermissions = true;
			}
		} else {
			checkPermissionAndProceed();
			prefsHelper.setSplashPref(false);
			hasPermissions = true;
		}
		return hasPermissions;
	}

	    /**
	     * On API 23 and up only write access is checked here, and a missing grant is requested
	     * under code 199. When access is present, splash_pref is set to false so later launches
	     * take the timed route, then MainActivity is opened and this screen closed.
	     */
	    public final void checkPermissionAndProceed() {
	        if (!permissionRequested) {
	            permissionRequested = true;
	            boolean hasPermissions = false;
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	                // Marshmallow+
	                if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 199);
	
	                } else {
	                    hasPermissions = true;
	                }
	            } else {
	                hasPermissions = true;
	            }
	
	            if (hasPermissions) {
	                prefsHelper.setSplashPref(false);
	                openNextScreen(MainActivity.class);
	                finish();
	            }
	        }
	    }

	public void onCreate(Bundle b1) {
		super.onCreate(b1);
		// requestWindowFeature has to come before setContentView, which is why it precedes the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_firebase);
		permissionRequested = false;
		splashShown = true;

		ImageView imageView = (ImageView) findViewById(R.id.imageView);

		// set up the campaign engine and send the campaign request
		CampaignManager m = CampaignManager.getInstance();
		// Each onCreate rebinds the shared CampaignManager to this activity and replaces its
		// campaign and icon lists with empty ones, dropping any earlier state.
		m.listener = new CampaignLoadListener(this);
		LayoutInflater.from(this);
		m.activity = this;
		m.storage = new FileStore(this);
		m.preferences = new SettingsStore(this);
		m.largeCampaigns = new ArrayList<>();
		m.smallCampaigns = new ArrayList<>();
		m.icons = new ArrayList<>();
		m.pageConfigs = new ArrayList<>();
		getWindowManager().getDefaultDisplay().getSize(new Point());
		m.displayHelper = new DisplayHelper(m.activity);
		m.activeCampaign = null;
		CampaignRequest request = new ProgressCampaignListener(m.activity, new CampaignResponseHandler(m), 11).campaignRequest;
		EncryptedPayload payload = new EncryptedPayload();
		// The request is sent only when the freshly built CampaignRequest reports shouldRequest.
		if (request.shouldRequest) {
			CampaignRequest handler = request;
			String url = CampaignRequest.CAMPAIGN_URL;
			int requestCode = request.requestType;
			String checkMessage = "json check campaign  : url: " + url + " value: " + payload.toString();
			System.out.println(checkMessage);
			handler.requestType = requestCode;
			try {
				// The Volley queue comes from the context that contextRef holds; success and
				// failure go to the listeners bound to the same request object.
				handler.requestQueue = AppHelper.requestQueue(handler.contextRef.get());
				JsonObjectRequest jsonRequest = new JsonObjectRequest(url, handler.sendEncryptedRequest(payload),
						new SuccessListener(handler), new ErrorListener(handler));
				handler.requestQueue.add(jsonRequest);
				String obtainedMessage = "json obtained is here " + url + " a,d " + jsonRequest + " and ";
				System.out.println(obtainedMessage);
			} catch (Exception e) {
				// Any exception while building or queueing the request is printed and the splash
				// continues without it.
				e.printStackTrace();
			}
		}

		// Must be set before the animation and click listeners below run, because both read
		// splash_pref through it.
		prefsHelper = new TopicPrefs(this);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);

		startLayout = (RelativeLayout) findViewById(R.id.layoutStart);



		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The start area is revealed only if splash_pref is still true when the fade
				// finishes.
				if (prefsHelper.preferences.getBoolean("splash_pref", true)) {
					startLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		startLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With access already granted nothing else leads on, so the tap opens the home screen.
				if (requestStoragePermissions()) {
					checkPermissionAndProceed();
				}
			}
		});

		if (prefsHelper.preferences.getBoolean("splash_pref", true)) {
			imageView.setAnimation(animation);
		} else {
			findViewById(R.id.imageView).setVisibility(View.GONE);
			ImageView imgLogo = (ImageView) findViewById(R.id.Logo);
			imgLogo.setVisibility(View.VISIBLE);
			imgLogo.setAnimation(animation);
			startLayout.setVisibility(View.GONE);
			delayHandler = new Handler();
			// Two seconds; onDestroy removes the callback so it cannot fire after the activity is
			// gone.
			delayHandler.postDelayed(launchRunnable, 2000);
		}

	}

	public TopicPrefs prefsHelper;

	public final void openNextScreen(final Class<?> nextScreen) {


		Intent intent1 = getIntent();
		String clickType = intent1.getStringExtra("click_type");
		String clickValue = intent1.getStringExtra("click_value");

		// The notification extras are forwarded only when both are present; an exception in this
		// branch is swallowed and the method returns without starting anything.
		if (clickType != null && clickValue != null) {
			try {
				Intent intent = new Intent(Splash_act.this, nextScreen)
						.putExtra("click_type", clickType)
						.putExtra("click_value", clickValue);
				SingletonHolder.getInstance();
				SingletonHolder.getInstance();
				startActivity(intent.putExtra("full_ads_type", "Launch"));
			} catch (Exception e) {
			}
			return;
		}

		Intent intent = new Intent(Splash_act.this, nextScreen);
		SingletonHolder.getInstance();
		SingletonHolder.getInstance();
		// Both branches tag the intent with full_ads_type "Launch".
		startActivity(intent.putExtra("full_ads_type", "Launch"));

	}

	public void onDestroy() {
		super.onDestroy();
		if (delayHandler != null) {
			delayHandler.removeCallbacks(launchRunnable);
		}
		// The shared AdManager is verified each time the splash is destroyed.
		AdManager.getInstance().verify();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Results for request codes 1 and 199 (checkPermissionAndProceed) with a non-empty grant
		// array are handled here.
		if ((requestCode == 1 || requestCode == 199) && grantResults.length > 0) {
			// Each permission in the result is handled in turn, so one code-1 result can act
			// twice.
			for (String permission : permissions) {

				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					//denied
					deniedCount++;

					// A code-1 result with both permissions denied raises the count from 0 to 1
					// and then 2 in a single pass, so the dialog already shows on the first
					// refusal; reaching 3 returns at once and skips any remaining permissions.
					if (deniedCount == 2 || deniedCount == 3) {

						if (deniedCount == 3) {
							return;
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("Need to allow permission for access Media and downloads.");
						builder.setCancelable(false);
						builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								ActivityCompat.requestPermissions(Splash_act.this,
										new String[]{WRITE_EXTERNAL_STORAGE}, 1);
								// Allow asks again for write access under code 1 and sets the
								// count back to 1, so the next refusal brings the dialog back.
								deniedCount = 1;
								resumeCheck = false;
							}
						});
						builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								finish();
							}
						});
						Dialog dialog = builder.create();
						dialog.isShowing();
						dialog.show();
						dialog.setCancelable(false);
					}
				} else {
					// Without a rationale the permission is either granted or refused for good;
					// launched lets a grant open MainActivity once even when several permissions
					// report granted.
					if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
						//allowed

						if (launched == false) {
							prefsHelper.setSplashPref(false);
							openNextScreen(MainActivity.class);
							finish();
							launched = true;
						}

					} else {
						//set to never ask again
						if (settingsDialog == null || !settingsDialog.isShowing()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage("You must allow Video to access photos, media and files on your device from Settings");
							builder.setPositiveButton("Go to Settings", new OpenAppSettingsListener(this));
							builder.setNegativeButton("Cancel", new PermissionDialogListener2(this));

							settingsDialog = builder.create();
							settingsDialog.show();
							settingsDialog.setCancelable(false);
						}
					}
				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Only acts while resumeCheck is set, and clears it first so the check runs once; when
		// access is still missing, requestStoragePermissions asks again under code 1.
		if (resumeCheck) {
			resumeCheck = false;

			if (requestStoragePermissions()) {
				prefsHelper.setSplashPref(false);
				openNextScreen(MainActivity.class);
				finish();
			}
		}
	}
}
