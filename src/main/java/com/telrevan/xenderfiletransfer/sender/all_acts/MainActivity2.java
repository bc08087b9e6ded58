/*
 * Runs the main send screen. It shows a six-page tabbed pager of file, app, photo, video, music
 * and document lists, a navigation drawer with a profile header and tool entries, a search box,
 * and a bottom send bar. Items tapped in the pages pass through selectFile and toggleSelection
 * into shared public lists. The count text and the send container follow the size of
 * selectedFiles. onCreate builds the views and hands this activity to every listener; onPostCreate
 * starts the installed-app scan and a file fetch once, and onDestroy cancels both.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import b.w.AppHelper;

import app.ads.AdManager;
import app.ads.RatingHelper;
import app.util.ApkActions;
import app.tools.AdEnabledChecker;
import app.config.AdsConfig;
import app.config.AppConfig2;
import app.main.adapter.MainPagerAdapter;
import app.gallery.album.HomeFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import app.core.listeners.BackupClickListener;
import app.core.listeners.BatchUninstallClickListener2;
import app.core.listeners.DeviceHistoryOpenListener;
import app.core.listeners.DuplicateImageClickListener;
import app.core.listeners.ExitAppClickListener;
import app.core.listeners.MainDrawerClickListener;
import app.core.listeners.MainNoDocumentsClickListener;
import app.core.listeners.MainPageChangeListener;
import app.core.listeners.MainPrimaryClickListener;
import app.core.listeners.MainResetClickListener;
import app.core.listeners.MainSecondaryClickListener;
import app.core.listeners.MainSelectionListener;
import app.core.listeners.MainSettingsClickListener;
import app.core.listeners.MainStartSendClickListener;
import app.core.listeners.OpenUrlClickListener;
import app.core.listeners.PasswordRecoveryClickListener2;
import app.core.listeners.ReceiverStartClickListener;
import app.core.tasks.FileFetchTask;
import app.core.tasks.FileItem;
import app.backup.AppInfo;
import app.backup.BackupPreferences;
import app.backup.ScanInstalledTask;
import app.transfer.send.core.utils.fonts.FontApplier;
import app.core.tasks.ui.AppIconLoader;
import app.core.tasks.ui.FileUtils;

import com.app.share.activity.Sender_act;
import com.app.share.views.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own listener for drawer item selection, for taps on the drawer header and
 * for the password switch.
 */
public class MainActivity2 extends Sender_act implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, CompoundButton.OnCheckedChangeListener {

    static {
        Environment.getExternalStorageDirectory().toString();
        String separator = File.separator;
    }

    /**
     * Mirrors whether a password is saved: onResume sets its state from preferences, and
     * onCheckedChanged reacts when the user flips it.
     */
    public SwitchCompat passwordSwitch;
    /**
     * Makes onPostCreate start the scan and fetch tasks only once per activity instance.
     */
    public boolean postCreated = false;
    // read by ImageFragment: false while no media list is loading
    public boolean loading = false;
    /**
     * Started in onPostCreate and cancelled in onDestroy.
     */
    public ScanInstalledTask scanTask;

    /**
     * Titles follow page order: file, app, photo, video, music, doc. The adapter is built with
     * exactly 6 pages, so the two must change together.
     */
    // Filled in onCreate: getString() needs the context, which does not exist while the object is
    // constructed.
    public String[] tabTitles;
    /**
     * Supplies the six page fragments; the menu callbacks fetch fragments from it by position and
     * cast them to the type expected at that position.
     */
    public MainPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public AppBarLayout appBarLayout;
    public ViewPager viewPager;
    /**
     * sendOptionLayout is looked up from R.id.btn_send, the same id as sendButton, so both fields
     * refer to one view.
     */
    public LinearLayout sendOptionLayout, receiveButtonLayout;
    public Button sendToolbarButton, receiveToolbarButton;
    public LinearLayout headerContainer;
    public LinearLayout sendLayout, receiveLayout, headerLayout;
    public RelativeLayout bottomStatusLayout;
    /**
     * userNameText and userImage are looked up lazily in refreshUserProfile. The shared-element
     * branch in onCreate only runs when userImage is already non-null at that point.
     */
    public TextView userNameText;
    public CircleImageView userImage;

    /**
     * selectedApps, selectedItems and selectedFileObjects are toggled by the runtime type of the
     * object given to toggleSelection. selectedFiles holds the File of every selected entry and
     * alone drives the count and the send bar.
     */
    public ArrayList<AppInfo> selectedApps = new ArrayList<>();
    public ArrayList<FileItem> selectedItems = new ArrayList<>();
    public ArrayList<File> selectedFileObjects = new ArrayList<>();
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Replaced in onPostCreate only when null or FINISHED, and cancelled in onDestroy.
     */
    public FileFetchTask fileFetchTask;
    public LinearLayout sendButton;
    public RelativeLayout bottomLayout;
    public FontApplier fontApplier;
    public TextView countText;
    public Button cancelButton;
    public LinearLayout sendContainer;
    /**
     * Overlay image that animate() flies from a tapped item's icon toward the send button.
     */
    public ImageView animateView;
    /**
     * Loaded once in onCreate and replayed on sendButton for every added selection; each replay
     * installs a new listener.
     */
    public Animation shakeAnimation;
    /**
     * Starts true and is set true again by the gallery_view item. On image and media pages that
     * item is visible only while this flag is false.
     */
    public boolean galleryActive = true;
    public AdManager adManager;
    public LinearLayout adsBannerLayout;
    /**
     * Stored in onCreateOptionsMenu.
     */
    public Menu optionsMenu;
    public MenuItem searchMenuItem;
    public SearchView searchView;

    public AppIconLoader iconLoader;

    public RatingHelper ratingHelper;
    public AdEnabledChecker adEnabledChecker;

    /**
     * Holds the id of the last drawer item tapped; resetMenuState sets it back to 0 when the
     * drawer closes.
     */
    public int menuItemId = 0;


    /**
     * Hook from Sender_act that turns the vibrate flag off and sets a content view. onCreate later
     * calls setContentView with its own layout, which replaces whatever content view is in place
     * at that time.
     */
    @Override
    public void initLayout() {
        vibrateEnabled = false;
        setContentView(R.layout.sendactivity);
    }

    /**
     * Hides the bottom status layout, then toggles the selection only when the path exists on
     * disk. A missing path shows a toast and returns false without touching any list. Otherwise it
     * returns toggleSelection's result: true when the file was added, false when it was removed.
     */
    public boolean selectFile(String file, Object object) {
        bottomStatusLayout.setVisibility(View.GONE);
        File file1 = new File(file);
        if (file1.exists()) {
            return toggleSelection(file1, object);
        }
        showToast(R.string.file_not_exist);
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the language index saved under "app_lang" (default 0) and applies the matching
        // locale before any getString call below, so the titles and labels use that language.
        int lRes = BackupPreferences.getInstance(this).preferences.getInt("app_lang", 0);
        String language = ApkActions.languageCode(lRes);
        ApkActions.setLocale(language, this);


        // Without a profile, the profile screen opens with request code 101, and onActivityResult
        // then refreshes the header. Setup here goes on without waiting for that screen.
        if (!BackupPreferences.getInstance(this).isProfileSetup()) {

            // The scene transition needs API 21 or higher and an existing userImage view, whose
            // transition name pairs it with the profile screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && userImage != null) {

                Intent intent = new Intent(this, Profi_act.class);
                startActivityForResult(intent, 101, ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        ApkActions.transitionPairs(this, false,
                                new Pair<View, String>(userImage, userImage.getTransitionName()))).toBundle());

            } else {

                Intent intent = new Intent(this, Profi_act.class);
                startActivityForResult(intent, 101);

            }

        }
        // Send_act.showHidden and Backup_act.archive_directory are static, so these assignments
        // affect those screens as well.
        Send_act.showHidden = BackupPreferences.getInstance(this).isShowHidden();
        // Must come before every findViewById below. tabTitles must be filled before the adapter
        // is built with them.
        setContentView(R.layout.ac_main_2_one);
        tabTitles = new String[]{getString(R.string.file), getString(R.string.app), getString(R.string.photo),
                getString(R.string.video), getString(R.string.music), getString(R.string.doc)};


        Toolbar toolbarView = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.app_name));
        }

        // Applies the font to the view tree that exists at this moment and keeps the applier in a
        // field for later use.
        FontApplier applier = new FontApplier(getApplicationContext(), "Roboto_Light.ttf");
        applier.apply(getWindow().getDecorView());
        fontApplier = applier;

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        cancelButton = findViewById(R.id.btn_cancel);
        sendButton = findViewById(R.id.btn_send);
        animateView = findViewById(R.id.iv_animate_view);
        sendContainer = findViewById(R.id.ll_send);
        bottomLayout = findViewById(R.id.rl_bottom);
        countText = findViewById(R.id.txt_count);

        // Both listeners receive this activity so they can read and clear the shared selection
        // lists.
        sendButton.setOnClickListener(new MainStartSendClickListener(this));
        cancelButton.setOnClickListener(new MainResetClickListener(this));

        // The page count 6 must match the six entries of tabTitles; the titles are indexed by page
        // position.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 6, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page's views alive.
        viewPager.setOffscreenPageLimit(pagerAdapter.pageCount);

        // Page changes go to a listener holding this activity; the tabs then mirror the pager
        // through setupWithViewPager.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabLayout.setupWithViewPager(viewPager);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Without a "directory" extra the pager opens on page 1, the app page in title order. With
        // the extra it stays on page 0, the file page, which is the pager's default.
        if (!getIntent().hasExtra("directory")) {
            viewPager.setCurrentItem(1);
        }

        initAds();


        // The drawer toggle below is bound to this toolbar reference.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Closing the drawer calls resetMenuState, so the id recorded by onNavigationItemSelected
        // lasts only until the drawer has finished closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                int selectedId = menuItemId;

                resetMenuState();
            }
        };
        drawer.addDrawerListener(toggle);

        // tint the drawer arrow white, then sync the toggle with the drawer state
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // Called after the toggle is registered so the arrow icon matches whether the drawer is
        // currently open or closed.
        toggle.syncState();

        //nav drawer
        NavigationView navView = findViewById(R.id.nav_view);
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this);
            Menu menu = navView.getMenu();
        }

        // Kept in a field because onKeyDown checks and closes the drawer through it.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        appBarLayout = findViewById(R.id.main_appbarlayout);

        sendOptionLayout = findViewById(R.id.btn_send);
        receiveButtonLayout = findViewById(R.id.btn_receive);

        sendToolbarButton = findViewById(R.id.btn_send_toolbar);
        receiveToolbarButton = findViewById(R.id.btn_receive_toolbar);

        headerContainer = findViewById(R.id.ll_header);
        sendLayout = findViewById(R.id.layout_send);
        // Shown while nothing is selected and hidden while something is; toggleSelection and
        // selectFile switch it.
        bottomStatusLayout = findViewById(R.id.bottom_st_layout);
        receiveLayout = findViewById(R.id.layout_receive);
        // Each listener gets this activity and runs its own send or receive action.
        sendLayout.setOnClickListener(new MainNoDocumentsClickListener(this));
        receiveLayout.setOnClickListener(new ReceiverStartClickListener(this));
        // Must exist before refreshUserProfile, because the custom-photo branch there reads the
        // picture through iconLoader.
        iconLoader = new AppIconLoader(this);
        refreshUserProfile();


        getApplicationContext();
        new ArrayList<>();
        new ArrayList<>();
        AdManager.getInstance();
        new ArrayList<>();
        new ArrayList<>();
        String adsValue = AdsConfig.value;
        LayoutInflater.from(this);
        getWindowManager().getDefaultDisplay().getSize(new Point());
        AppConfig2.isEnabled();
        initAds();


        Backup_act.archive_directory = BackupPreferences.getInstance(this).getAppStoragePath();

        LinearLayout nav_Received = (LinearLayout) findViewById(R.id.nav_Received);

        LinearLayout nav_History = (LinearLayout) findViewById(R.id.nav_History);
        // Each drawer entry gets a listener object that is handed this activity.
        nav_History.setOnClickListener(new DeviceHistoryOpenListener(this));

        LinearLayout layoutSettings = (LinearLayout) findViewById(R.id.layoutSettings);
        LinearLayout layoutJunkPhoto = (LinearLayout) findViewById(R.id.layoutJunkPhoto);
        LinearLayout layoutBatch = (LinearLayout) findViewById(R.id.layoutBatch);
        LinearLayout layoutAppBackup = (LinearLayout) findViewById(R.id.layoutAppBackup);

        // Registered before onResume runs, so the setChecked call there also fires
        // onCheckedChanged whenever it changes the state.
        passwordSwitch = (SwitchCompat) findViewById(R.id.switchPassword);
        passwordSwitch.setOnCheckedChangeListener(this);

        LinearLayout layoutPasswordRecovery = (LinearLayout) findViewById(R.id.layoutPasswordRecovery);
        LinearLayout layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        LinearLayout layoutFeedback = (LinearLayout) findViewById(R.id.layoutFeedback);
        LinearLayout layoutRate = (LinearLayout) findViewById(R.id.layoutRate);

        // The ads section inside the drawer is always hidden here.
        findViewById(R.id.ads_section).setVisibility(View.GONE);

        layoutSettings.setOnClickListener(new MainSettingsClickListener(this));
        layoutJunkPhoto.setOnClickListener(new DuplicateImageClickListener(this));
        layoutBatch.setOnClickListener(new BatchUninstallClickListener2(this));
        layoutAppBackup.setOnClickListener(new BackupClickListener(this));
        layoutPasswordRecovery.setOnClickListener(new PasswordRecoveryClickListener2(this));
        layoutShare.setOnClickListener(new MainPrimaryClickListener(this));
        layoutFeedback.setOnClickListener(new MainSecondaryClickListener(this));
        layoutRate.setOnClickListener(new MainDrawerClickListener(this));
        System.out.println("slave print true");
    }

    /**
     * Called from the drawer toggle's onDrawerClosed. It clears menuItemId so that a later close
     * never sees a stale item id.
     */
    public final void resetMenuState() {
        if (FileUtils.isNetworkAvailable(this) && adManager != null) {
            AppConfig2.isEnabled();
        }

        menuItemId = 0;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate can run again on the same instance; the flag keeps a second scan and a
        // second fetch from starting.
        if (!postCreated) {
            postCreated = true;
            scanTask = new ScanInstalledTask(this);
            scanTask.start();

            // A running fetch is left alone, and a new one starts only when none exists or the
            // previous one finished.
            if (fileFetchTask == null ||
                    fileFetchTask.getStatus() == AsyncTask.Status.FINISHED) {
                fileFetchTask = new FileFetchTask(
                        this, new MainSelectionListener(this));
                fileFetchTask.startTask(4);
            }

        }

        // The "key" extra picks a follow-up action. Those handlers use adEnabledChecker and
        // ratingHelper, which initAds creates in onCreate, so initAds must have run before this
        // point.
        String rxType = getIntent().getStringExtra("key");
        System.out.println("RxGCM 008 " + rxType);
        if (rxType == null)
            System.out.println("RxGCM 009");
        else if (rxType.equals("type4"))
            adEnabledChecker.handleTypeFour(this);
        else if (rxType.equals("type5"))
            ratingHelper.handleTypeFive(this);
        else if (rxType.equals("type6"))
            adEnabledChecker.handleTypeSix(this);
        else if (rxType.equals("type7")) {
            if (AdManager.getInstance() == null)
                throw new NullPointerException();
        }
    }

    public final void refreshUserProfile() {

        // Looked up only once; later calls reuse the cached view.
        if (userImage == null)
            userImage = (CircleImageView) findViewById(R.id.user_image);


        // An empty or "NA" path means no avatar has been chosen: the default icon is shown and "1"
        // is stored, so the next call takes case "1". The values "1" to "8" select built-in
        // avatars; for example, "5" shows share_user_icon_5.
        String userImagePath = BackupPreferences.getInstance(this).getUserImagePath();


        if (userImagePath.equals("") || userImagePath.equalsIgnoreCase("NA")) {
            userImage.setImageResource(R.drawable.share_user_icon_1);
            SharedPreferences.Editor editor = BackupPreferences.getInstance(this).preferences.edit();
            editor.putString("user.imagepath", "1");
            // commit() writes synchronously, so the stored "1" is in place before this method
            // returns.
            editor.commit();
        } else {

            switch (userImagePath) {
                case "1":
                    userImage.setImageResource(R.drawable.share_user_icon_1);
                    break;
                case "2":
                    userImage.setImageResource(R.drawable.share_user_icon_2);
                    break;
                case "3":
                    userImage.setImageResource(R.drawable.share_user_icon_3);
                    break;
                case "4":
                    userImage.setImageResource(R.drawable.share_user_icon_4);
                    break;
                case "5":
                    userImage.setImageResource(R.drawable.share_user_icon_5);
                    break;
                case "6":
                    userImage.setImageResource(R.drawable.share_user_icon_6);
                    break;
                case "7":
                    userImage.setImageResource(R.drawable.share_user_icon_7);
                    break;
                case "8":
                    userImage.setImageResource(R.drawable.share_user_icon_8);
                    break;
                default:

                    // Any other stored value means a custom photo. It comes from iconLoader; when
                    // that yields null, the code falls back to avatar 1 and stores "1" just like
                    // the empty case.
                    File imageFile = new File(Send_act.shareDirectory, "user_profile.jpg");

                    Bitmap bitmap = iconLoader.getProfilePicture();
                    if (bitmap != null) {
                        userImage.setImageBitmap(bitmap);
                        // A custom photo gets a 3-pixel white border; the built-in avatars get
                        // none.
                        userImage.setBorderColor(ContextCompat.getColor(this, android.R.color.white));
                        userImage.setBorderWidth(3);
                    } else {
                        userImage.setImageResource(R.drawable.share_user_icon_1);
                        SharedPreferences.Editor editor = BackupPreferences.getInstance(this).preferences.edit();
                        editor.putString("user.imagepath", "1");
                        editor.commit();
                    }

                    break;
            }


        }

        // The header click listener is attached only on the first call, so repeated refreshes
        // don't register it again. Taps then go to onClick.
        if (headerLayout == null) {

            headerLayout = (LinearLayout) findViewById(R.id.header_layout);
            headerLayout.setOnClickListener(this);

        }

        if (userNameText == null)
            userNameText = (TextView) findViewById(R.id.user_name);

        String username = BackupPreferences.getInstance(this).getUserName();

        // Only names longer than two characters get a capital first letter: "bob" becomes "Bob",
        // while "al" stays "al".
        if (username.length() > 2)
            username = username.substring(0, 1).toUpperCase() + username.substring(1);

        userNameText.setText(username);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 101 comes from the profile screen started in onCreate; the header is
            // refreshed whatever the result code.
            case 101:
                refreshUserProfile();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The id is recorded here and cleared again when the drawer finishes closing. Returning
        // true marks the item as selected.
        menuItemId = item.getItemId();
        // Handle navigation view item clicks here.

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null)
            drawer.closeDrawer(Gravity.START);
        return true;
    }


    public void animate(View view) {
        // 获取按钮的坐标

        animateView.setVisibility(View.VISIBLE);
        // Takes the icon from the tapped row, trying R.id.img_category and then R.id.imgFileIcon.
        // When neither exists, no animation starts.
        ImageView imageView = (ImageView) view.findViewById(R.id.img_category);
        if (imageView == null)
            imageView = (ImageView) view.findViewById(R.id.imgFileIcon);
        if (imageView != null) {
            animateView.setImageDrawable(imageView.getDrawable());
            animateView.setLayoutParams(new RelativeLayout.LayoutParams(
                    imageView.getWidth(), imageView.getHeight()));
            // Screen coordinates of the bottom bar are the origin the overlay is positioned
            // against.
            int[] from = new int[2];
            bottomLayout.getLocationOnScreen(from);
            int fromX = from[0];
            int fromY = from[1];
            // 获取我们要去的地方的坐标
            int[] to = new int[2];
            sendButton.getLocationOnScreen(to);
            int toX = to[0];
            int toY = to[1];
            // A send button reporting a zero or negative screen position is treated as not placed,
            // so the coordinates of btn_send_copy are used instead.
            if (toX <= 0 || toY <= 0) {
                findViewById(R.id.btn_send_copy).getLocationOnScreen(to);
                toX = to[0];
                toY = to[1];
            }
            // 添加动画
            //将target放到指定位置 -> x:toX-fromX  y:toY-fromY
            animateView.setX(new Double(toX - fromX).intValue() + sendButton.getWidth() / 2 - animateView.getWidth() / 2);
            animateView.setY(new Double(toY - fromY).intValue() + sendButton.getHeight() / 2 - animateView.getHeight() / 2);
            animateView.requestLayout();
            int[] from2 = new int[2];
            animateView.getLocationOnScreen(from2);
            int[] to2 = new int[2];
            imageView.getLocationOnScreen(to2);

            // This offset between the overlay and the icon is applied negated as the start of the
            // translation, so the motion begins over the icon and ends over the send button. For
            // example, overlay x 530 and icon x 100 give an offset of 430, and the start delta is
            // -430.
            float fromX2 = from2[0] - to2[0];
            float fromY2 = from2[1] - to2[1];
            float toX2 = 0f;
            float toY2 = 0f;

            //// animateSet
            AnimationSet animSet = new AnimationSet(true);

            // 保持到最后一个状态
            animSet.setFillAfter(true);
            // Over 600 ms, with acceleration, the overlay moves, fades from opaque to invisible
            // and shrinks to 0.8. Fill-after keeps that end state until the end listener hides the
            // view.
            animSet.setDuration(600);
            animSet.setInterpolator(new AccelerateInterpolator()); // 加速器

            //// translateAnimation
            TranslateAnimation translateAnimation = new TranslateAnimation(-fromX2, toX2, -fromY2, toY2);
            animSet.addAnimation(translateAnimation);

            //// alphaAnimation
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            animSet.addAnimation(alphaAnimation);

            //// scaleAnimation
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f
                    , Animation.RELATIVE_TO_PARENT, 1
                    , Animation.RELATIVE_TO_PARENT, 1);
            animSet.addAnimation(scaleAnimation);

            animSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画结束时，目标消失
                    animateView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // 开始动画
            animateView.startAnimation(animSet);
        }
    }


    /**
     * Creates ratingHelper and adEnabledChecker on every call, because onPostCreate uses them.
     * adManager and the banner are set only when a network is available; otherwise adManager stays
     * null, and resetMenuState and onClick check for that.
     */
    public final void initAds() {

        ratingHelper = new RatingHelper();
        adEnabledChecker = new AdEnabledChecker();

        if (FileUtils.isNetworkAvailable(this)) {
            adManager = AdManager.getInstance();
            adsBannerLayout = findViewById(R.id.adsbanner);
            if (adsBannerLayout != null)
                adsBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (passwordSwitch != null) {
            // A non-empty PREF_SAVE_PASSWORD in the "prefs_share_it" preferences means a password
            // is saved, and the switch is shown as on.
            String textValue = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getString("PREF_SAVE_PASSWORD", "");
            // If this changes the switch state, onCheckedChanged runs as well. For example, when
            // the saved value is gone while the switch is on, turning it off writes the empty
            // value again.
            passwordSwitch.setChecked(!TextUtils.isEmpty(textValue));
            passwordSwitch.requestLayout();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();

        // Binds the search box to this activity's searchable configuration.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query goes to startSearch. Returning false from onQueryTextChange
                // leaves typing to the default handling.
                startSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Chooses the menu items by the current page's fragment: gallery_view on image and media
        // pages, and navigate_up on the HomeFragment page only when its path bar holds more than
        // one entry. Every other page hides both.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (!(fragment instanceof ImageFragment) && !(fragment instanceof MediaTabsFragment)) {
            if (fragment instanceof HomeFragment) {
                LinearLayout pathContainer = ((HomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).pathLayout;
                // navigating up is only possible below the root folder
                if (pathContainer != null && pathContainer.getChildCount() > 1) {
                    menu.findItem(R.id.menu_navigate_up).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_navigate_up).setVisible(false);
                }
            } else {
                menu.findItem(R.id.menu_navigate_up).setVisible(false);
                menu.findItem(R.id.gallery_view).setVisible(false);
            }
        } else {
            menu.findItem(R.id.gallery_view).setVisible(!galleryActive);
            menu.findItem(R.id.menu_navigate_up).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_recent_search:
                // SearchRecentSuggestions needs the same authority and mode as the suggestion
                // provider that stored the history.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                        "com.telrevan.xenderfiletransfer.sender.MySuggestionProvider", 3);
                suggestions.clearHistory();
                break;
            case R.id.gallery_view:
                // Turns gallery view on in the image fragment and the media tabs fragment. The
                // casts require those page positions to hold these types. invalidateOptionsMenu
                // then hides the item again through onPrepareOptionsMenu.
                galleryActive = true;
                ((ImageFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetTwo())).onVisibilityChanged(true);
                MediaTabsFragment mediaTabsFragment = (MediaTabsFragment) pagerAdapter.getItem(pagerAdapter.getTabOffsetThree());
                mediaTabsFragment.restoreSelectedTab(true);
                invalidateOptionsMenu();
                break;
            case R.id.menu_navigate_up:
                // navigate_up is visible only on a HomeFragment page, so this cast matches what
                // onPrepareOptionsMenu allowed.
                HomeFragment homeFragment = (HomeFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                homeFragment.navigateUp();
                invalidateOptionsMenu();
                break;
            // Every handled item still falls through to the superclass handler below.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Search intents delivered to an existing instance take the same path as a query typed
        // into the box.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            startSearch(query);
        }
    }

    public final void startSearch(String query) {
        // A blank query such as "  " trims to empty and only shows a toast. Any other query hides
        // the keyboard, resets the box and opens Search_act with the text under
        // SearchManager.QUERY.
        if (TextUtils.isEmpty(query.trim())) {
            showToastMessage(getResources().getString(R.string.enter_text));
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            // an empty query, not " ": a blank one was resubmitted as a search after every search
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.requestFocus();
            Intent i = new Intent(this, Search_act.class);
            i.putExtra(SearchManager.QUERY, query);
            startActivity(i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer and returns false. With the drawer closed it shows an exit
        // dialog whose buttons run the exit and open-link listeners, and returns true to consume
        // the key. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return false;
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        this);

                alertDialog.setTitle(getApplicationContext().getResources().getString(R.string.app_name));

                alertDialog.setMessage(getApplicationContext().getResources().getString(R.string.forAlert));

                alertDialog.setPositiveButton(getApplicationContext().getResources().getString(R.string.forOption),
                        new ExitAppClickListener(this));

                alertDialog.setNegativeButton(getApplicationContext().getResources().getString(R.string.forMoreOption),
                        new OpenUrlClickListener(this));


                alertDialog.setIcon(R.drawable.app_icon);
                alertDialog.setCancelable(false);
                alertDialog.setCancelable(true);

                // Showing Alert Message
                alertDialog.show();

                if (AdManager.getInstance() == null) {
                    throw new NullPointerException();
                }
                AppConfig2.isEnabled();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both background tasks are cancelled with interruption so they stop working for a
        // destroyed activity.
        if (fileFetchTask != null)
            fileFetchTask.cancel(true);
        if (scanTask != null)
            scanTask.cancel(true);
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    public boolean isSelectedPath(String path) {
        // A null path returns false. Otherwise it relies on File.equals, which compares path
        // strings, so "a/b" and "a/./b" count as different files.
        if (path != null) {
            File file = new File(path);
            return selectedFiles.contains(file);
        }
        return false;
    }

    public boolean toggleSelection(File item, Object object) {
        boolean result;

        // The typed toggle depends only on the runtime type of object. A null or any other type
        // changes none of the three typed lists, but item is still toggled in selectedFiles below.
        if (object instanceof AppInfo) {
            AppInfo info = (AppInfo) object;
            if (selectedApps.contains(info))
                selectedApps.remove(info);
            else
                selectedApps.add(info);
        } else if (object instanceof FileItem) {
            FileItem fileItem = (FileItem) object;
            if (selectedItems.contains(fileItem))
                selectedItems.remove(fileItem);
            else
                selectedItems.add(fileItem);
        } else if (object instanceof File) {
            File file = (File) object;
            if (selectedFileObjects.contains(file))
                selectedFileObjects.remove(file);
            else
                selectedFileObjects.add(file);
        }

        // On removal the count updates at once; on reaching zero the status layout reappears and
        // the send container is hidden further down.
        if (selectedFiles.contains(item)) {
            selectedFiles.remove(item);
            countText.setText(String.valueOf(selectedFiles.size()));
            if (selectedFiles.size() == 0)
                bottomStatusLayout.setVisibility(View.VISIBLE);
            result = false;
        } else {

            bottomStatusLayout.setVisibility(View.GONE);

            // ArrayList.add returns true, so the method returns true exactly when item was added.
            result = selectedFiles.add(item);
            sendButton.startAnimation(shakeAnimation);
            // The listener is set right after startAnimation, before the shake's first frame runs.
            // The new count appears only when the shake ends, together with a 500 ms pop-in scale
            // from the text's center.
            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1,
                            0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setInterpolator(new OvershootInterpolator());
                    countText.startAnimation(scaleAnimation);
                    countText.setText(String.valueOf(selectedFiles.size()));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        }
        // The first selection makes the send container visible.
        if (sendContainer.getVisibility() != View.VISIBLE &&
                selectedFiles.size() > 0) {
            sendContainer.setVisibility(View.VISIBLE);
        }

        // When the last selection is removed, the send container is hidden again.
        if (selectedFiles.size() == 0) {
            sendContainer.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the switch on leaves it off if AppHelper.s gives an empty value for PREF_SAVE_PASSWORD,
        // and opens the change-password screen instead. That setChecked(false) calls back into
        // this method with isChecked false.
        if (!isChecked) {
            // Switching off stores an empty PREF_SAVE_PASSWORD through AppHelper. The
            // setChecked(false) call below re-enters here with false, so a failed attempt to
            // switch on also writes the empty value before the change-password screen opens.
            AppHelper.putString(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
        } else {
            String textValue = AppHelper.getString(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            boolean success = !TextUtils.isEmpty(textValue);
            if (!success) {
                passwordSwitch.setChecked(false);
                startActivity(
                        new Intent(getApplicationContext(), Change_pass_act.class));
            }
        }
    }


    /**
     * Registered for the drawer header in refreshUserProfile.
     */
    @Override
    public void onClick(View v) {

        if (FileUtils.isNetworkAvailable(this) && adManager != null) {
            AppConfig2.isEnabled();
        }

        switch (v.getId()) {


        }
    }
}
