/*
 * Lets the user pick files, folders, apps and media across six pager tabs, then hands the picked
 * files to the transfer flow inherited from Sender_act. Selection state lives in four lists:
 * toggleSelection keeps them in step, and clearSelection empties them and refreshes each tab's
 * adapter. The send button opens a dialog fed only with per-kind counts. A later local broadcast
 * on "custom-event-name" reaches transferReceiver, which hides the picking UI, starts scanning and
 * passes selectedFiles to startTransferList. Back presses and menu items are routed by which tab
 * fragment is current and by the name of the top fragment back stack entry.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.config.AppConfig2;

import com.app.share.activity.Sender_act;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.pmt_custom.Custom_pmt_dis;

import app.gallery.album.AppsFragment;
import app.gallery.album.DocumentsFragment;
import app.gallery.album.FirstTabFragment;
import app.gallery.album.HomeFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaGridFragment;
import app.gallery.album.MediaListFragment;
import app.gallery.album.MediaTabsFragment;
import app.gallery.album.MusicFragment;
import app.gallery.album.SecondTabFragment;
import app.core.listeners.SendPageChangeListener;
import app.core.listeners.TabColorChangeListener;
import app.main.adapter.MainPagerAdapter;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.backup.AppInfo;
import app.transfer.send.core.utils.fonts.FontApplier;
import app.core.tasks.ui.FileUtils;
import app.transfer.send.core.utils.callbacks.BucketClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity to send a file
 */
public class Send_act extends Sender_act
		implements View.OnClickListener, BucketClickListener {

	/**
	 * Holds the six tab fragments; its current item decides which menu items show and how back
	 * presses are handled.
	 */
	public ViewPager viewPager;
	/**
	 * Built in onCreate with a page count of 6; getItem(index) is how this activity reaches the
	 * fragment of a given tab.
	 */
	public MainPagerAdapter pagerAdapter;
	public Button cancelButton;
	/**
	 * selectionLayout is shown only while selectedFiles is non-empty; toggleSelection and
	 * clearSelection keep that rule.
	 */
	public LinearLayout sendButton, selectionLayout;
	public TextView countText;

	/**
	 * When false, the gallery_view menu item is shown on the image and media tabs; choosing that
	 * item sets it back to true, which hides it again.
	 */
	public boolean galleryDismissed = true;
	public MenuItem searchMenuItem;
	public SearchView searchView;

	public Menu optionsMenu;

	/**
	 * Loaded once in onCreate and played on the send button each time toggleSelection adds a file.
	 */
	public Animation shakeAnimation;

	/**
	 * selectedFiles below gets one entry per selection and drives the count text, the bar's
	 * visibility and the send check. The other three lists record the tag object passed to
	 * toggleSelection, sorted by its runtime type. Membership uses equals through contains and
	 * remove.
	 */
	public ArrayList<File> selectedFolders = new ArrayList<File>();
	public ArrayList<File> selectedFiles = new ArrayList<File>();
	public ArrayList<FileItem> selectedItems = new ArrayList<FileItem>();
	public ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
	/**
	 * Passed to MainPagerAdapter with a count of 6; index 1 is the tab onCreate opens when no
	 * "directory" extra is given.
	 */
	public String tabTitles[] = { "Files", "Apps", "Images", "Videos", "Music", "Docs" };
	public TabLayout tabLayout;
	public RelativeLayout bottomLayout;
	public FontApplier fontApplier;

	public static boolean firstRun = true;
	public static boolean showHidden;
	public boolean loading = false;
	public static String shareDirectory;
	/**
	 * Overlay image that animate() fills with a copy of a tapped icon and flies toward the send
	 * button.
	 */
	public ImageView animateView;
	public int tabIndex = 0;
	static {
		// Built once when the class loads: the external storage root, a separator, then
		// "SHAREall". For example, a root of /sdcard gives /sdcard/SHAREall.
		shareDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + "SHAREall";
	}

	/**
	 * Looks for the row's icon under img_category, then under imgFileIcon. If neither exists, only
	 * the visibility change above happens and animateView stays visible. Otherwise the overlay is
	 * placed over the send button and a 600 ms slide, fade and shrink runs from the icon's
	 * position to there.
	 */
	public void animate(View view) {
		animateView.setVisibility(View.VISIBLE);
		ImageView imageToClone = (ImageView) view.findViewById(R.id.img_category);

		if (imageToClone == null) {
			imageToClone = (ImageView) view.findViewById(R.id.imgFileIcon);
		}

		if (imageToClone != null) {
			animateView.setImageDrawable(imageToClone.getDrawable());
			// Gives the overlay the icon's exact pixel size so the flying copy matches what was
			// tapped.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageToClone.getWidth(), imageToClone.getHeight());
			animateView.setLayoutParams(lp);
			int[] sourceLocation = new int[2];
			// The target offset is the send button's screen position minus bottomLayout's screen
			// position.
			bottomLayout.getLocationOnScreen(sourceLocation);
			int sourceX = sourceLocation[0];
			int sourceY = sourceLocation[1];
			int[] destLocation = new int[2];
			sendButton.getLocationOnScreen(destLocation);
			int destX = destLocation[0];
			int destY = destLocation[1];
			// A zero or negative coordinate means the send button is not placed on screen, so the
			// position of btn_send_copy is used instead.
			if (destX <= 0 || destY <= 0) {
				findViewById(R.id.btn_send_copy).getLocationOnScreen(destLocation);
				destX = destLocation[0];
				destY = destLocation[1];
			}
			int spacingX = destX - sourceX;
			int spacingY = destY - sourceY;
			// Centres the overlay on the button. For example, an offset of (300, 20), a 100x40
			// button and a 48x48 overlay give x = 50 + 300 - 24 = 326 and y = 20 + 20 - 24 = 16.
			spacingX = sendButton.getWidth() / 2 + spacingX - animateView.getWidth() / 2;
			spacingY = sendButton.getHeight() / 2 + spacingY - animateView.getHeight() / 2;
			animateView.setX(spacingX);
			animateView.setY(spacingY);
			animateView.requestLayout();
			int[] parentLocation = new int[2];
			animateView.getLocationOnScreen(parentLocation);
			int[] childLocation = new int[2];
			imageToClone.getLocationOnScreen(childLocation);
			// Screen distance from the icon to the overlay's new spot. The translate starts at
			// (-x, -y), so the copy first appears exactly over the icon and then slides to the
			// overlay's own position.
			float x = (parentLocation[0] - childLocation[0]);
			float y = (parentLocation[1] - childLocation[1]);

			// Passing true makes the three child animations share the accelerate interpolator;
			// fillAfter keeps the faded end state until the listener hides the view.
			AnimationSet animtionSet = new AnimationSet(true);
			animtionSet.setFillAfter(true);
			animtionSet.setDuration(600L);
			animtionSet.setInterpolator(new AccelerateInterpolator());
			TranslateAnimation armTranslate = new TranslateAnimation(-x, 0f, -y, 0f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			// Shrinks to 80 percent, pivoting on the far corner of the parent, so the copy also
			// drifts toward that corner as it fades.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 1f);
			animtionSet.addAnimation(armTranslate);
			animtionSet.addAnimation(alphaAnimation);
			animtionSet.addAnimation(scaleAnimation);
			animtionSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the overlay once the flight ends so it cannot catch touches or linger
					// over the bottom bar.
					animateView.setVisibility(View.GONE);

				}
			});
			animateView.startAnimation(animtionSet);
		}
	}

	@Override
	public void onBackPressed() {
		// bottomLayout is set to GONE in transferReceiver, so once a transfer has started, back
		// uses the default behaviour. Before that, a non-empty selection is cleared first instead
		// of leaving. Otherwise back depends on the current tab and the top back stack entry. Any
		// exception falls back to the default back.
		if (bottomLayout.getVisibility() == View.GONE)
			super.onBackPressed();
		else {
			if (selectedFiles.size() > 0) {
				clearSelection();
			} else {
				try {
					if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
						Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
						if (currentFragment instanceof ImageFragment) {
							FragmentManager fragmentManager = getSupportFragmentManager();
							int lastIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
							// Back stack entry names are compared with fragment class names, so
							// this branch only runs when the grid was added under
							// MediaGridFragment's class name.
							if (MediaGridFragment.class.getName().equals(fragmentManager.getBackStackEntryAt(lastIndex).getName())) {
								ImageFragment fragment = (ImageFragment) currentFragment;
								fragment.handleBack();
							} else
								super.onBackPressed();
						} else if (currentFragment instanceof MediaTabsFragment) {
							FragmentManager fragmentManager = getSupportFragmentManager();
							int lastIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
							// Same name rule as the image tab: the list entry must carry
							// MediaListFragment's class name.
							if (MediaListFragment.class.getName().equals(fragmentManager.getBackStackEntryAt(lastIndex).getName())) {
								MediaTabsFragment fragment = (MediaTabsFragment) currentFragment;
								// If the list is not the shown tab, or the pop throws, the
								// press is consumed and nothing changes.
								try {
									// pop the top entry from the back stack of the fragment's host
									if (fragment.currentTab == fragment.tabBuckets) {
										FragmentManager hostManager = fragment.getActivity().getSupportFragmentManager();
										hostManager.popBackStack();
										// This undoes the pendingRestore = true set by
										// onBucketClick when the video bucket list was shown.
										fragment.pendingRestore = false;
									}
								} catch (Exception e) {
								}
							} else
								super.onBackPressed();
						} else {
							// A null name with POP_BACK_STACK_INCLUSIVE removes every back stack
							// entry before the activity's default back runs.
							getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
							super.onBackPressed();
						}
					} else
						super.onBackPressed();
				} catch (Exception e) {
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			clearSelection();
		} else if (v == sendButton) {
			// An empty selection only shows a snackbar; no dialog opens.
			if (selectedFiles.size() == 0) {
				Snackbar snackbar = Snackbar.make(v, "Please add files to send.", Snackbar.LENGTH_LONG);
				snackbar.setAction("Action", null);
				snackbar.show();
			} else {
				System.out.println("SendActivity.onClick :: > " + selectedFiles.size() + "  " + "[" + selectedItems.size() + " " + selectedApps.size() + " " + selectedFolders.size() + " " + "");
				// These lists are built fresh on each press, so pressing send twice never counts
				// an item twice.
				ArrayList<FileItem> selectedVideos = new ArrayList<FileItem>();
				ArrayList<FileItem> selectedAudios = new ArrayList<FileItem>();
				ArrayList<FileItem> seletectedFiles = new ArrayList<FileItem>();
				// Every selected item lands in exactly one bucket: mediaType 1 (images) goes to
				// selectedAudios, 2 (videos) to selectedPhotos, 3 (music) to selectedVideos, and
				// anything else (14 included) counts as a generic file.
				ArrayList<FileItem> selectedPhotos = new ArrayList<FileItem>();

				for (FileItem selectedItem : selectedItems) {
					if (selectedItem.mediaType == 1) {
						selectedAudios.add(selectedItem);
					} else if (selectedItem.mediaType == 2) {
						selectedPhotos.add(selectedItem);
					} else if (selectedItem.mediaType == 3) {
						selectedVideos.add(selectedItem);
					} else if (selectedItem.mediaType == 14) {
						seletectedFiles.add(selectedItem);
					} else {
						seletectedFiles.add(selectedItem);
					}
				}

				// Only the counts are passed, not the lists, in the order of Custom_pmt_dis.launch:
				// total files, apps, docs, videos (selectedPhotos), images (selectedAudios),
				// folders, music (selectedVideos).
				Custom_pmt_dis.launch(this, selectedFiles.size(), selectedApps.size(), seletectedFiles.size(), selectedPhotos.size(), selectedAudios.size(), selectedFolders.size(), selectedVideos.size());

			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The views below are looked up right after super.onCreate, so the content view set by
		// initLayout must already be in place by then.
		super.onCreate(savedInstanceState);
		// Add ActionBar
		Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolBar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(getString(R.string.sendpage_title));
		}
		((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.back_arrow);

		fontApplier = new FontApplier(getApplicationContext(), "Roboto_Light.ttf");
		fontApplier.apply(getWindow().getDecorView());

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.pager);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sendButton = (LinearLayout) findViewById(R.id.btn_send);
		animateView = (ImageView) findViewById(R.id.iv_animate_view);
		selectionLayout = (LinearLayout) findViewById(R.id.ll_send);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		countText = (TextView) findViewById(R.id.txt_count);
		sendButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Keeping pageCount pages offscreen keeps every tab fragment alive, which clearSelection
		// and the menu code depend on when they reach tabs that are not showing.
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 6, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(pagerAdapter.pageCount);
		viewPager.addOnPageChangeListener(new SendPageChangeListener(this));

		// setupWithViewPager creates one tab per page, which is why getTabAt(0) through
		// getTabAt(5) exist. Each tab below then gets the same custom layout with its own text and
		// unselected icon.
		tabLayout.setupWithViewPager(viewPager);
		View view = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView = view.findViewById(R.id.tab_textView);
		tab_textView.setText(getResources().getString(R.string.frag_files));
		ImageView tab_imageview = view.findViewById(R.id.tab_imageview);
		tab_imageview.setImageResource(R.drawable.ic_folder_unselected);
		tabLayout.getTabAt(0).setCustomView(view);

		//2
		View view2 = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView2 = view2.findViewById(R.id.tab_textView);
		tab_textView2.setText(getResources().getString(R.string.frag_apps));
		ImageView tab_imageview2 = view2.findViewById(R.id.tab_imageview);
		tab_imageview2.setImageResource(R.drawable.ic_apps_unselected);
		tabLayout.getTabAt(1).setCustomView(view2);

		//3
		View view3 = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView3 = view3.findViewById(R.id.tab_textView);
		tab_textView3.setText(getResources().getString(R.string.frag_images));
		ImageView tab_imageview3 = view3.findViewById(R.id.tab_imageview);
		tab_imageview3.setImageResource(R.drawable.ic_image_unselected);
		tabLayout.getTabAt(2).setCustomView(view3);

		//4
		View view4 = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView4 = view4.findViewById(R.id.tab_textView);
		tab_textView4.setText(getResources().getString(R.string.frag_video));
		ImageView tab_imageview4 = view4.findViewById(R.id.tab_imageview);
		tab_imageview4.setImageResource(R.drawable.ic_video_unselected);
		tabLayout.getTabAt(3).setCustomView(view4);

		//5
		View view5 = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView5 = view5.findViewById(R.id.tab_textView);
		tab_textView5.setText(getResources().getString(R.string.frag_music));
		ImageView tab_imageview5 = view5.findViewById(R.id.tab_imageview);
		tab_imageview5.setImageResource(R.drawable.ic_music_unselected);
		tabLayout.getTabAt(4).setCustomView(view5);

		//6
		View view6 = LayoutInflater.from(this).inflate(R.layout.custom_tabb, null);
		TextView tab_textView6 = view6.findViewById(R.id.tab_textView);
		tab_textView6.setText(getResources().getString(R.string.frag_docs));
		ImageView tab_imageview6 = view6.findViewById(R.id.tab_imageview);
		tab_imageview6.setImageResource(R.drawable.ic_docs_unselected);
		tabLayout.getTabAt(5).setCustomView(view6);


		// Runs before the tab listener is added and before the jump to tab 1 below. The first
		// highlight therefore goes to whatever item the pager shows at this moment, using the same
		// scale, background and colour as switchTabHighlight.
		View view7 = tabLayout.getTabAt(viewPager.getCurrentItem()).getCustomView();
		RelativeLayout rl = view7.findViewById(R.id.rl);
		TextView tabTextView = view7.findViewById(R.id.tab_textView);
		view7.setScaleX(1.016f);
		view7.setScaleY(1.016f);
		rl.setBackground(getResources().getDrawable(R.drawable.bg_btn_send_new));
		tabTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		TabColorChangeListener tabColorChangeListener = new TabColorChangeListener(this);
		tabLayout.addOnTabSelectedListener(tabColorChangeListener);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

		// move to apps tab
		if (!getIntent().hasExtra("directory")) {
			// Without a "directory" extra the activity opens on index 1, the "Apps" entry of
			// tabTitles.
			viewPager.setCurrentItem(1);
		}

		AdManager.getInstance();
		LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.adsbanner);
		StringBuilder builder = new StringBuilder("Test doEngineWork...").append(FileUtils.isNetworkAvailable(this)).append("  ").append(bannerLayout).append("  ");
		AppConfig2.isEnabled();
		builder.append(true).toString();
		FileUtils.isNetworkAvailable(this);
		// The banner container ends up hidden here every time.
		bannerLayout.setVisibility(View.GONE);

		// register the receiver that starts the transfer
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		// This action string must match the one used by whatever broadcasts the start of a
		// transfer.
		IntentFilter filter = new IntentFilter("custom-event-name");
		// transferReceiver is a field initializer, so it is already set here. onDestroy
		// unregisters the same receiver.
		broadcastManager.registerReceiver(transferReceiver, filter);
	}

	/**
	 * Styles the search field white and swaps in the close and back icons. Submitting a query goes
	 * through startSearch. Returning false on text change leaves the SearchView's default
	 * suggestion handling in place.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_search, menu);
		SearchManager searcmanager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchMenuItem = menu.findItem(R.id.search);
		searchView = (SearchView) searchMenuItem.getActionView();

		// Get the SearchView and set the searchable configuration
		EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
		editText.setTextColor(getResources().getColor(R.color.white));
		editText.setHintTextColor(getResources().getColor(R.color.white));

		ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);

		ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
		closeButton.setImageResource(R.drawable.ic_close);
		searchButton.setImageResource(R.drawable.back_arrow);

		searchView.setSearchableInfo(searcmanager.getSearchableInfo(getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				startSearch(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});

		// Kept so transferReceiver can hide every item; that loop needs this method to have run
		// first.
		optionsMenu = menu;
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregister receiver
		LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
		System.gc();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Search intents delivered to this activity, such as a picked suggestion, go through the
		// same blank check and launch as a typed query.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			startSearch(intent.getStringExtra(SearchManager.QUERY));
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.gallery_view:
				// Resets the flag, tells the image tab it is visible again and asks the media tab
				// to restore its tab. invalidateOptionsMenu then reruns onPrepareOptionsMenu,
				// which hides this item again.
				galleryDismissed = true;
				ImageFragment fragment = (ImageFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetTwo());
				fragment.onVisibilityChanged(true);
				MediaTabsFragment fragment2 = (MediaTabsFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetThree());
				fragment2.restoreSelectedTab(true);
				invalidateOptionsMenu();
				break;
			case R.id.menu_navigate_up:
				// The cast holds because onPrepareOptionsMenu shows this item only when the
				// current page is a HomeFragment.
				HomeFragment homeFragment = (HomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
				homeFragment.navigateUp();
				invalidateOptionsMenu();
				break;
			case android.R.id.home:
				// The toolbar arrow skips the selection-clearing logic in onBackPressed and leaves
				// directly.
				super.onBackPressed();
				break;
			case R.id.clear_recent_search:
				// The authority and mode given here must match the app's suggestion provider, or
				// the history it stored is not the one cleared.
				SearchRecentSuggestions historyList = new SearchRecentSuggestions(this, "com.telrevan.xenderfiletransfer.sender.MySuggestionProvider", 3);
				historyList.clearHistory();
				break;
		}
		// Every case falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
		if (fragment instanceof ImageFragment || fragment instanceof MediaTabsFragment) {
			menu.findItem(R.id.gallery_view).setVisible(!galleryDismissed);
			menu.findItem(R.id.menu_navigate_up).setVisible(false);
		} else if (fragment instanceof HomeFragment) {
			LinearLayout pathLayout = ((HomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).pathLayout;
			// The up item shows only when the path bar has more than one crumb. For example, root
			// plus one folder gives 2 children, so it is shown; root alone gives 1, so it is
			// hidden.
			boolean showUpButton = pathLayout != null && pathLayout.getChildCount() > 1;
			if (showUpButton) {
				menu.findItem(R.id.menu_navigate_up).setVisible(true);
			} else {
				menu.findItem(R.id.menu_navigate_up).setVisible(false);
			}
			menu.findItem(R.id.gallery_view).setVisible(false);
		} else {
			menu.findItem(R.id.menu_navigate_up).setVisible(false);
			menu.findItem(R.id.gallery_view).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void initLayout() {
		// Vibration stays off while picking; transferReceiver turns it on when the transfer
		// starts.
		vibrateEnabled = false;
		setContentView(R.layout.sendactivity_new);
	}

	@Override
	public void onBucketClick(int type, String name) {
		switch (type) {
			case 1:
				ImageFragment imageFragment = (ImageFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetTwo());
				if (imageFragment != null) {
					System.out.println("here is the bucket name " + name);
					FileFetchTask.bucketName = name;
					imageFragment.pendingImageList = new MediaGridFragment(imageFragment);
					Bundle bundle = new Bundle();
					bundle.putBoolean("loadBucket", true);
					imageFragment.pendingImageList.setArguments(bundle);
					imageFragment.detached = true;
					imageFragment.switchContent(true, imageFragment.pendingImageList);
				}
				break;
			case 2:
				MediaTabsFragment mediaFragment = (MediaTabsFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetThree());
				if (mediaFragment != null) {
					FileFetchTask.videoBucketName = name;
					mediaFragment.secondListFragment = new MediaListFragment(mediaFragment);
					Bundle bundle = new Bundle();
					bundle.putBoolean("loadBucket", true);
					mediaFragment.secondListFragment.setArguments(bundle);
					// Marks the media tab as showing a bucket list; onBackPressed clears this flag
					// when it pops that list.
					mediaFragment.pendingRestore = true;
					mediaFragment.showFragment(true, mediaFragment.secondListFragment);
				}
				break;
		}
	}

	/**
	 * Returns true only when the path exists on disk and toggleSelection added it. A missing file
	 * shows a toast and leaves the selection unchanged.
	 */
	public boolean selectFile(String path, Object TAG) {
		File file = new File(path);
		if (file.exists()) {
			return toggleSelection(file, TAG);
		}
		showToast(R.string.file_not_exist);
		return false;
	}

	/**
	 * Rejects text that is blank after trimming. Otherwise it empties and unfocuses the search
	 * field, then opens Search_act with the text under "query".
	 */
	public final void startSearch(String text) {
		if (TextUtils.isEmpty(text.trim())) {
			showToastMessage(getResources().getString(R.string.enter_text));
		} else {
			searchView.setQuery("", true);
			searchView.clearFocus();
			Intent intent = new Intent(Send_act.this, Search_act.class);
			intent.putExtra("query", text);
			startActivity(intent);
		}
	}

	/**
	 * File.equals compares pathnames, not the file on disk, so the same file spelled another way
	 * is not found. A null path counts as not selected.
	 */
	public boolean isFileSelected(String path) {
		if (path != null) {
			File file = new File(path);
			return selectedFiles.contains(file);
		} else {
			return false;
		}
	}

	/**
	 * Toggles the tag in the list that matches its runtime type, then toggles the file in
	 * selectedFiles separately. The two toggles do not check each other, so callers must pass the
	 * same file and tag pair each time. Returns true only when the file was appended.
	 */
	public boolean toggleSelection(File file, Object TAG) {
		if (TAG instanceof AppInfo) {
			AppInfo appInfo = (AppInfo) TAG;
			if (selectedApps.contains(appInfo)) {
				selectedApps.remove(appInfo);
			} else {
				selectedApps.add(appInfo);
			}
		} else if (TAG instanceof FileItem) {
			FileItem fileItem = (FileItem) TAG;
			if (selectedItems.contains(fileItem)) {
				selectedItems.remove(fileItem);
			} else {
				selectedItems.add(fileItem);
			}
		} else if (TAG instanceof File) {
			File folder = (File) TAG;
			if (selectedFolders.contains(folder)) {
				selectedFolders.remove(folder);
			} else {
				selectedFolders.add(folder);
			}
		}

		boolean added = false;

		if (selectedFiles.contains(file)) {
			selectedFiles.remove(file);
			// The text shows the new size, for example "2 Files Selected" after removing one of
			// three.
			countText.setText(String.valueOf(selectedFiles.size()) + " Files Selected");
			// un-select
		} else {
			// select
			added = selectedFiles.add(file);
			sendButton.startAnimation(shakeAnimation);
			countText.setText(String.valueOf(selectedFiles.size()) + " Files Selected");

			shakeAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ScaleAnimation growAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					growAnim.setDuration(500);
					growAnim.setInterpolator(new OvershootInterpolator());
				}
			});
		}

		// The bar appears when the selection goes from empty to non-empty and disappears as soon
		// as the count reaches zero.
		if (selectionLayout.getVisibility() != View.VISIBLE) {
			if (selectedFiles.size() > 0) {
				selectionLayout.setVisibility(View.VISIBLE);
			}
		}
		if (selectedFiles.size() == 0) {
			selectionLayout.setVisibility(View.GONE);
		}

		return added;
	}

	/**
	 * Empties all four lists and hides the bar. It then walks every page and refreshes the adapter
	 * of each known fragment type so that selection marks vanish. Fragments whose adapter is still
	 * null are skipped; the image and media tabs refresh through their own refreshAdapters.
	 */
	public final void clearSelection() {
		selectedApps.clear();
		selectedItems.clear();
		selectedFolders.clear();
		selectedFiles.clear();
		selectionLayout.setVisibility(View.GONE);

		for (int i = 0; i < pagerAdapter.pageCount; i++) {
			Fragment fragment = pagerAdapter.getItem(i);
			if (fragment != null) {
				if (fragment instanceof AppsFragment) {
					AppsFragment appsFragment = (AppsFragment) fragment;
					if (appsFragment.adapter != null)
						appsFragment.adapter.notifyDataSetChanged();
				} else if (fragment instanceof DocumentsFragment) {
					DocumentsFragment documentsFragment = (DocumentsFragment) fragment;
					if (documentsFragment.adapter != null)
						documentsFragment.adapter.notifyDataSetChanged();
				} else if (fragment instanceof ImageFragment) {
					ImageFragment imageFragment = (ImageFragment) fragment;
					imageFragment.refreshAdapters();
				} else if (fragment instanceof MusicFragment) {
					MusicFragment musicFragment = (MusicFragment) fragment;
					if (musicFragment.adapter != null)
						musicFragment.adapter.notifyDataSetChanged();
				} else if (fragment instanceof FirstTabFragment) {
					FirstTabFragment firstTabFragment = (FirstTabFragment) fragment;
					if (firstTabFragment.adapter != null)
						firstTabFragment.adapter.notifyDataSetChanged();
				} else if (fragment instanceof SecondTabFragment) {
					SecondTabFragment secondTabFragment = (SecondTabFragment) fragment;
					if (secondTabFragment.adapter != null)
						secondTabFragment.adapter.notifyDataSetChanged();
				} else if (fragment instanceof MediaTabsFragment) {
					MediaTabsFragment mediaFragment = (MediaTabsFragment) fragment;
					mediaFragment.refreshAdapters();
				}
			}
		}
	}

	/**
	 * Switches from picking to transferring. It enables vibration and hides the tabs and bottom
	 * bar, which also makes onBackPressed use default back. It starts the scan and its timer and
	 * sends selectedFiles. Finally it hides every menu item except retry_scan and collapses any
	 * open search.
	 */
	public BroadcastReceiver transferReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("SendActivity.onReceivehdhhd" + selectedFiles);
			// This is the same list object, not a copy, so later changes to selectedFiles are
			// visible to whatever startTransferList keeps.
			ArrayList<File> selectionlst = selectedFiles;
			vibrateEnabled = true;

			tabLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);

			startScan();
			startScanTimer();
			if (randomText != null) {
				randomText.populate();
			}
			System.out.println("SendActivity.callSendFileProcess" + selectionlst);
			startTransferList(selectionlst);
			for (int i = 0; i < optionsMenu.size(); i++) {
				optionsMenu.getItem(i).setVisible(false);
			}
			MenuItem retrymi = optionsMenu.findItem(R.id.retry_scan);
			if (retrymi != null) {
				retrymi.setVisible(true);
			}

			if (searchView != null) {
				searchView.clearFocus();
				searchMenuItem.collapseActionView();
			}
		}
	};

	/**
	 * Highlights the new tab (scale 1.016, primary text, send background) and dims the old one
	 * (scale 0.984, deep_white text, cancel background). If both indexes are equal, the dimming
	 * runs last and the tab ends up unhighlighted.
	 */
	public final void switchTabHighlight(int tabIndex, int oldTabIndex) {

		View view7 = tabLayout.getTabAt(tabIndex).getCustomView();
		View viewTemp = tabLayout.getTabAt(oldTabIndex).getCustomView();
		TextView tabTextView = view7.findViewById(R.id.tab_textView);
		TextView tabTextViewTemp = viewTemp.findViewById(R.id.tab_textView);

		RelativeLayout rl = view7.findViewById(R.id.rl);
		RelativeLayout rlTemp =viewTemp.findViewById(R.id.rl);

		ImageView iv = view7.findViewById(R.id.tab_imageview);
		ImageView ivTemp = viewTemp.findViewById(R.id.tab_imageview);


		view7.setScaleX(1.016f);
		view7.setScaleY(1.016f);

		viewTemp.setScaleX(0.984f);
		viewTemp.setScaleY(0.984f);

		tabTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
		tabTextViewTemp.setTextColor(getResources().getColor(R.color.deep_white));

		rl.setBackground(getResources().getDrawable(R.drawable.bg_btn_send_new));
		rlTemp.setBackground(getResources().getDrawable(R.drawable.bg_btn_cancel_new));

	}
}
