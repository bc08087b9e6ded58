/*
 * Runs the home screen of the file-sharing app. It hosts the navigation drawer, the send and
 * receive buttons, the smart-tool cards, the profile header, the password-lock switch and a
 * bottom-sheet exit dialog that can show a native ad. It also opens screens named by notification
 * extras and schedules a repeating notification alarm. The lifecycle methods split the setup:
 * onCreate inflates the layout and looks up most views, onPostCreate attaches the send and receive
 * listeners and starts the background scans once, and onResume re-syncs the header text, the
 * password switch and the app bar. The flag collapseAppBar is set by clicks and by the drawer
 * closing, and is consumed on the next resume.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;

import b.w.AppHelper;

import app.ads.AdManager;
import app.ads.RatingHelper;
import app.config.AppConfig2;
import app.tools.AdEnabledChecker;
import app.core.listeners.BackupClickListener;
import app.core.listeners.BatchUninstallClickListener;
import app.core.listeners.DeviceHistoryAdClickListener;
import app.core.listeners.DeviceHistoryClickListener;
import app.core.listeners.DrawerOpenClickListener;
import app.core.listeners.DuplicateImagesClickListener;
import app.core.listeners.EmptyTransferListener;
import app.core.listeners.MainAdLoadListener;
import app.core.listeners.MainImportClickListener;
import app.core.listeners.MainSecondaryClickListener2;
import app.core.listeners.OpenAppSettingsClickListener;
import app.core.listeners.OpenSettingsClickListener;
import app.core.listeners.PasswordRecoveryClickListener;
import app.core.listeners.PermissionDialogListener;
import app.core.listeners.ReceiveDataClickListener;
import app.core.listeners.ReceivedFilesClickListener;
import app.core.listeners.SettingsClickListener;
import app.core.state.SingletonHolder;
import app.core.tasks.FileFetchTask;
import app.backup.BackupPreferences;
import app.backup.ScanInstalledTask;
import app.core.tasks.ui.AppIconLoader;
import app.core.tasks.ui.FileUtils;
import app.util.ApkActions;
import app.util.ShareUtils;

import com.app.share.activity.Base_act;
import com.app.share.activity.Device_his_act;
import com.app.share.activity.Receiver_act;
import com.app.share.views.CircleImageView;
import com.app.whatsapp.cleaner.activity.activity.Main_cleaner;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;
import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;
import com.telrevan.xenderfiletransfer.sender.noti_all.Noti_alarm_receiver;

import java.io.File;

/**
 * The activity is its own listener for drawer menu items, for clicks on the header and the send
 * and receive buttons, for app bar offset changes and for the password switch, so onClick and
 * onCheckedChanged below serve several views.
 */
public class MainActivity extends Base_act implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener,AppBarLayout.OnOffsetChangedListener,CompoundButton.OnCheckedChangeListener{

    public FirebaseAnalytics analytics;
    public Toolbar toolbar_main;
    /**
     * Set to true by any onClick and by resetNavState when the drawer closes; onResume collapses
     * the app bar once and clears it.
     */
    public boolean collapseAppBar;
    public DrawerLayout drawer;
    /**
     * Both drawer and drawerToggleLayout are looked up from R.id.drawer_layout in onCreate, so
     * they refer to the same view.
     */
    public DrawerLayout drawerToggleLayout;
    public NavigationView navigationView;
    public AppBarLayout appBar;
    public LinearLayout btnSend,btnReceive;
    public Button sendToolbarButton,receiveToolbarButton;
    public LinearLayout headerLayout,headerClick;
    public CircleImageView userImage;
    public RelativeLayout userEditLayout;
    public TextView userName;
    /**
     * Supplies the custom profile bitmap; onCreate creates it before its first call to
     * loadUserProfile, whose default branch needs it.
     */
    public AppIconLoader menuHelper;

    /**
     * Menu.NONE means no drawer item is pending. permissionDenyCount counts rationale-type storage
     * denials for the dialog logic in onRequestPermissionsResult.
     */
    public int selectedMenuItemId = MenuItemId, permissionDenyCount = 0;
    public AlertDialog permissionDialog;
    private static final int MenuItemId = Menu.NONE;
    public BottomSheetDialog exitDialog;
    public RelativeLayout exitAddLayout, mainAddLayout;
    /**
     * Ensures the grant-time restart of this activity happens at most once per instance.
     */
    public boolean redirected = false;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout, mainNativeAdLayout;
    public FrameLayout adView ,adFrame;
    /**
     * When true, onResume re-runs the storage permission check once and then clears the flag.
     */
    public boolean pendingPermissionCheck = false;
    public LinearLayout adsBanner;
    public LinearLayout junkCleanerCard, waCleanerCard, photoCleanerCard, moreToolsCard;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Only records the chosen item and closes the drawer; the drawer-closed callback in
        // onCreate then resets the selection through resetNavState.
        selectedMenuItemId = menuItem.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(Gravity.START);
        }
        return true;
    }


    /**
     * Returns true before Android M, where permissions are granted at install, or when both
     * storage permissions are already granted. Otherwise it requests both with request code 1 and
     * returns false; the answer arrives later in onRequestPermissionsResult.
     */
    public boolean requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int locationPermission1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (locationPermission != PackageManager.PERMISSION_GRANTED || locationPermission1 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Called from the drawer-closed callback, so closing the drawer always leaves no item selected
     * and schedules an app bar collapse for the next resume.
     */
    public final void resetNavState() {
        selectedMenuItemId = MenuItemId;
        collapseAppBar = true;
    }

    /**
     * The file scan started in onPostCreate; onDestroy cancels it along with startupTask.
     */
    public FileFetchTask scanTask;
    public boolean startupStarted = false;

    /**
     * Opens the target screen first. On Android M and later, if the app may not yet change system
     * settings, it then opens the system write-settings screen for this package, which lands above
     * the target screen.
     */
    public final <T extends Base_act> void startActivityWithSettings(Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//                  It will check whether this app is allowed to change the device settings or not.
            startActivity(new Intent(this, clazz));
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI scopes the settings screen to this app only.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, clazz));
        }
    }

    /**
     * Finds the header views lazily and caches them in fields, so repeated calls (after a profile
     * result, for example) reuse the views and attach the header click listener only once.
     */
    public final void loadUserProfile() {
        if (userImage == null)
            userImage = (CircleImageView) findViewById(R.id.user_image);

        String userImagePath = BackupPreferences.getInstance(this).getUserImagePath();

        // An empty or "NA" path gets the first built-in icon, and "1" is written back so later
        // loads take the switch branch directly.
        if (userImagePath.equals("") || userImagePath.equalsIgnoreCase("NA")) {
            userImage.setImageResource(R.drawable.share_user_icon_1);
            SharedPreferences preferences = BackupPreferences.getInstance(this).preferences;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user.imagepath", "1");
            editor.commit();
        }
        else {
            // Values "1" to "8" select a built-in avatar. Any other value means a custom picture,
            // which is drawn with a white 3-pixel border.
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
                // If the custom bitmap cannot be loaded, this falls back to avatar "1" and stores
                // "1", as the empty-path case does.
                default:
                    File pic = new File(Send_act.shareDirectory, "user_profile.jpg");
                    Bitmap bitPic = menuHelper.getProfilePicture();
                    if (bitPic != null) {
                        userImage.setImageBitmap(bitPic);
                        userImage.setBorderColor(ContextCompat.getColor(this, android.R.color.white));
                        userImage.setBorderWidth(3);
                    }
                    else {
                        userImage.setImageResource(R.drawable.share_user_icon_1);
                        SharedPreferences preferences = BackupPreferences.getInstance(this).preferences;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("user.imagepath", "1");
                        editor.commit();
                    }
                    break;
            }
        }

        // The null check means the click listener is added on the first call only.
        if (headerClick == null) {
            headerClick = (LinearLayout) findViewById(R.id.header_layout);
            headerClick.setOnClickListener(this);
        }


        if (userEditLayout == null) {
            userEditLayout = (RelativeLayout) findViewById(R.id.iv_drawable_edit);

        }


        if (userName == null)
            userName = (TextView) findViewById(R.id.user_name);

        String name = BackupPreferences.getInstance(this).getUserName();
        // Only names longer than two characters are capitalised: "bob" becomes "Bob", while "al"
        // is shown as stored.
        if (name.length() > 2)
            name = name.substring(0, 1).toUpperCase() + name.substring(1);

        userName.setText(name);
    }


    /**
     * On Lollipop and later, with the header image already found, the image and its transition
     * name are registered as a shared-element pair before the profile screen starts. When onCreate
     * calls this before setContentView, userImage is still null, so the call passed true is the
     * one used.
     */
    public final void openProfile() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && userImage != null) {
            ApkActions.transitionPairs(
                    this, false, new Pair<>(userImage, userImage.getTransitionName())
            );

            Profi_act.startProfileForResult(this, false);
        } else {
            Profi_act.startProfileForResult(this, true);
        }
    }

    /**
     * Handles two request codes. 101 reloads the header after the profile screen returns. 530 with
     * a non-OK result runs the startup work: push topic setup, then the one-time password lock.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            loadUserProfile();

        } else if (requestCode == 530) {
            // onCreate calls this with 530 and RESULT_CANCELED before any views exist, which works
            // because this branch touches no views.
            if (resultCode != RESULT_OK) {
                System.out.println("MainActivity.onUpdateNotAvailable :: 1");
                // Push topics are set up unless the launch intent carries a "key" extra equal to
                // the empty string. A missing intent or a missing "key" extra both lead to setup.
                if (getIntent() != null) {
                    if (!getIntent().hasExtra("key")) {
                        setupPushTopics();
                    } else if (!getIntent().getExtras().getString("key").equals("")) {
                        setupPushTopics();
                    }
                } else {
                    setupPushTopics();
                }

                boolean pass = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_PASSWORD", false);
                System.out.println("MainActivity.onUpdateNotAvailable" + pass);
                // Base_act.sessionFlag is static, so the lock screen appears at most once until
                // that flag is reset. The lock screen is shown only when PREF_SHOW_PASSWORD is
                // true.
                if (!Base_act.sessionFlag) {
                    boolean pin = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_PASSWORD", false);
                    System.out.println("here is the password boolean " + pin);
                    if (pin) {
                        Intent pageIntent = new Intent(this, Password_page_actad.class);
                        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(pageIntent);
                    }
                    Base_act.sessionFlag = true;
                }

            }
        }
    }


    /**
     * With the drawer open, back only closes it. Otherwise the exit sheet built in onCreate is
     * shown, so exitDialog must exist before the first back press.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else {
            AdManager.getInstance();
            AppConfig2.isEnabled();
            SingletonHolder.getInstance();
            SingletonHolder.getInstance();
            // The buttons live inside the sheet's layout. Each press sets their listeners again,
            // which replaces the old ones rather than stacking them.
            final RelativeLayout exit = (RelativeLayout) exitDialog.findViewById(R.id.exit);
            final RelativeLayout cancel = (RelativeLayout) exitDialog.findViewById(R.id.cancel);
            final RelativeLayout rating = (RelativeLayout) exitDialog.findViewById(R.id.rating);

            exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
            rating.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Opens the store's details page for this package. If no app can handle the
                    // intent, the exception is caught and a toast is shown.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            // Exit dismisses the sheet and finishes the activity, Cancel only dismisses it, and
            // the sheet is also cancelable by the user.
            exitDialog.show();
        }
    }


    public SwitchCompat passwordSwitch;

    /**
     * Switching off clears the saved password and the lock flag. Switching on keeps the lock only
     * if a password is already saved. Calls to setChecked in this method and in onResume also run
     * this listener whenever the checked state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            AppHelper.putBoolean(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            AppHelper.putString(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
        } else {
            String savedPassword = AppHelper.getString(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            if (TextUtils.isEmpty(savedPassword)) {
                // With no saved password, the switch is turned back off, which runs this method
                // again with false and clears the (already empty) password. The screen for
                // choosing a password then opens, and the lock flag stays false.
                passwordSwitch.setChecked(false);
                Intent items = new Intent(getApplicationContext(), Change_pass_act.class);
                startActivity(items);
                AppHelper.putBoolean(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            } else {
                AppHelper.putBoolean(getApplicationContext(), "PREF_SHOW_PASSWORD", true);
            }
        }
    }

    /**
     * Any handled click marks the app bar to collapse on the next resume. The header opens the
     * profile screen, and the card or toolbar send and receive buttons share branches.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        collapseAppBar = true;

        if (id == headerClick.getId()) {
            openProfile();

        } else if (id == btnSend.getId() || id == sendToolbarButton.getId()) {
            Base_act.logAnalyticsEvent(analytics, "AN_SEND_BUTTON", v.getId(), "AN_SEND_BUTTON");
            startActivityWithSettings(Send_act.class);
            if (FileUtils.isNetworkAvailable(this) && interstitialAds != null) {
                AppConfig2.isEnabled();
            }
        } else if (id == btnReceive.getId() || id == receiveToolbarButton.getId()) {
            Base_act.logAnalyticsEvent(analytics, "AN_RECEIVE_BUTTON", v.getId(), "AN_RECEIVE_BUTTON");
            boolean isLocationPermissionGranted = false;
            // Receiving needs fine location on Android M and later. Without it, request code 201
            // is sent; onRequestPermissionsResult below acts only on code 1, so after a grant the
            // user taps receive again to open the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isLocationPermissionGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            } else {

                isLocationPermissionGranted = true;
            }

            if (isLocationPermissionGranted) {
                startActivityWithSettings(Receiver_act.class);
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 201);
            }
        }
    }

    public ScanInstalledTask startupTask;


    /**
     * The order matters here. The locale is applied, the profile check runs and the startup result
     * is simulated before setContentView, while every view lookup comes after the layout is
     * inflated.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StackTraceElement[] s_t_e = Thread.currentThread().getStackTrace();
        for(int i=2;i<5;i++){
            s_t_e[i].toString();
        }

        analytics = FirebaseAnalytics.getInstance(this);

        int lang = BackupPreferences.getInstance(this).preferences.getInt("app_lang", 0);
        ApkActions.setLocale(ApkActions.languageCode(lang), this);

        // Sends a user who has not finished profile setup to the profile screen at the very start
        // of the session.
        if (!BackupPreferences.getInstance(this).isProfileSetup()) {
            openProfile();
        }
        // Stands in for the store's update check at start: "no update" answers 530 with a non-OK result.
        onActivityResult(530, RESULT_CANCELED, null);

        // Send_act.showHidden is a static read by the send screen; it is copied from preferences
        // on each create.
        Send_act.showHidden = BackupPreferences.getInstance(this).isShowHidden();
        setContentView(R.layout.act_main_atc);

        toolbar_main = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);


        toolbar_main.setCollapsible(false);

        // The navigation icon opens the drawer directly; drawerToggleLayout is assigned a few
        // lines further down, before any tap can arrive.
        toolbar_main.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerToggleLayout.openDrawer(Gravity.START);
            }
        });

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor collapsed = SP.edit();

        // Floating action button

        FloatingActionButton fab = findViewById(R.id.fab);
        // The button is optional in the layout, hence the null check.
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                }
            });
        }

        drawerToggleLayout = findViewById(R.id.drawer_layout);
        // This toggle's only custom behaviour is resetting the navigation state whenever the
        // drawer closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerToggleLayout, toolbar_main, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                int id = selectedMenuItemId;
                resetNavState();
            }

        };

        // ******************* Exit Dialog creation ************
        exitDialog = new BottomSheetDialog(this);
        // The exit sheet is built once per activity and reused by every back press; its ad
        // container ids are looked up from the sheet, not from the activity layout.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.customview_exit);
        exitAddLayout = (RelativeLayout) exitDialog.findViewById(R.id.add_lay);
        mainAddLayout = (RelativeLayout) findViewById(R.id.add_laymain);

        mainNativeAdLayout = findViewById(R.id.nativeAdmain);
        adFrame = findViewById(R.id.frmmain);


        ImageView imageBanner = (ImageView) findViewById(R.id.imagebanner);
        // Counts as online only when an active network exists, is available and is connected; any
        // exception counts as offline. Offline hides both ad areas and shows the static image
        // banner instead.
        boolean isConnected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.isConnected()) {
                    isConnected = true;
                }
            }

        } catch (Exception e) {
            e.getMessage();
            isConnected = false;

        }
        if (isConnected == false) {

            exitAddLayout.setVisibility(View.GONE);
            mainAddLayout.setVisibility(View.GONE);
            imageBanner.setVisibility(View.VISIBLE);
        } else {
            exitAddLayout.setVisibility(View.VISIBLE);
            mainAddLayout.setVisibility(View.VISIBLE);
            imageBanner.setVisibility(View.GONE);
            nativeAdLayout = (NativeAdLayout) exitDialog.findViewById(R.id.nativeAd1);
            adView = (FrameLayout) exitDialog.findViewById(R.id.frmexit);
            // The native ad loads only when online, and MainAdLoadListener receives its callbacks;
            // onDestroy destroys it if it was created.
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
            nativeAd.setAdListener(new MainAdLoadListener(this));
            nativeAd.loadAd();

        }

        // Registered on the same drawer that onPostCreate later gives a second toggle.
        drawerToggleLayout.addDrawerListener(toggle);

        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this);

            Menu menu = navView.getMenu();
        }
        // Cached for onBackPressed and onPostCreate, which use these fields instead of looking the
        // views up again.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);


        appBar = (AppBarLayout) findViewById(R.id.main_appbarlayout);


        btnSend = (LinearLayout) findViewById(R.id.btn_send);
        btnReceive = (LinearLayout) findViewById(R.id.btn_receive);

        sendToolbarButton = (Button) findViewById(R.id.btn_send_toolbar);
        receiveToolbarButton = (Button) findViewById(R.id.btn_receive_toolbar);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);


        ((ImageView) findViewById(R.id.img_settings)).setOnClickListener(new OpenSettingsClickListener(this));

        // Must exist before loadUserProfile, whose custom-picture branch calls it.
        menuHelper = new AppIconLoader(this);


        loadUserProfile();

        getApplicationContext();
        System.out.println("AHandler.ShowGameInList..." + AppConfig2.texth1 + "  ");


        // Backup_act.archive_directory is a static set from preferences on each create.
        Backup_act.archive_directory = BackupPreferences.getInstance(this).getAppStoragePath();

        RelativeLayout nav_history = (RelativeLayout) findViewById(R.id.rl_history);
        RelativeLayout nav_received = (RelativeLayout) findViewById(R.id.rl_received);
        RelativeLayout rl_smart_tools = (RelativeLayout) findViewById(R.id.rl_smart_tools);

        AdManager.getInstance();
        "banner_large".equalsIgnoreCase(AppConfig2.textB1);

        nav_history.setOnClickListener(new DeviceHistoryAdClickListener(this));
        nav_received.setOnClickListener(new ReceivedFilesClickListener(this));

        LinearLayout nav_Received = (LinearLayout) findViewById(R.id.nav_Received);
        LinearLayout nav_History = (LinearLayout) findViewById(R.id.nav_History);
        nav_History.setOnClickListener(new DeviceHistoryClickListener(this));

        nav_Received.setOnClickListener(new ReceiveDataClickListener(this));

        //for in app settings
        LinearLayout layout_Settings = findViewById(R.id.layoutSettings);
        LinearLayout layout_JunkPhoto = findViewById(R.id.layoutJunkPhoto);
        LinearLayout layout_Batch= findViewById(R.id.layoutBatch);
        passwordSwitch = (SwitchCompat) findViewById(R.id.switchPassword);
        passwordSwitch.setOnCheckedChangeListener(this);
        LinearLayout layout_PasswordRecovery= findViewById(R.id.layoutPasswordRecovery);
        LinearLayout layout_share= findViewById(R.id.layoutShare);
        LinearLayout layout_feedback = findViewById(R.id.layoutFeedback);
        LinearLayout layout_rate = findViewById(R.id.layoutRate);

        View nativeAdsLayout=findViewById(R.id.ads_section);
        nativeAdsLayout.setVisibility(View.GONE);

        layout_Settings.setOnClickListener(new SettingsClickListener(this));
        layout_JunkPhoto.setOnClickListener(new DuplicateImagesClickListener(this));
        layout_Batch.setOnClickListener(new BatchUninstallClickListener(this));
        findViewById(R.id.layoutAppBackup).setOnClickListener(new BackupClickListener(this));
        layout_PasswordRecovery.setOnClickListener(new PasswordRecoveryClickListener(this));
        layout_share.setOnClickListener(new MainImportClickListener(this));
        layout_feedback.setOnClickListener(new MainSecondaryClickListener2(this));
        layout_rate.setOnClickListener(new DrawerOpenClickListener(this));


        //********************************************** ADS **************************************************************
        AdEnabledChecker.check(this);

        LinearLayout layout = findViewById(R.id.adsbanner);
        layout.setVisibility(View.GONE);

        // A notification can name a screen in the "click_value" extra. Several known values open
        // it straight away, some with an analytics event, and "smart_tool", "Update Found" or
        // unknown values do nothing.
        String pushnotimessage = getIntent().getStringExtra("click_value");
        if (pushnotimessage != null) {
            switch (pushnotimessage) {
                case "batchuninstaller":
                    logAnalyticsEvent(analytics, "AN_BATCH_UNINSTALL_NOTIF_OPENED", 11, "AN_BATCH_UNINSTALL_NOTIF_OPENED");
                    startActivity(new Intent(MainActivity.this, Batch_uninstall.class));
                    break;
                case "_history_":
                    startActivity(new Intent(MainActivity.this, Device_his_act.class));
                    break;
                case "received":
                    startActivity(new Intent(MainActivity.this, Receive_data_act.class));
                    break;
                case "app_settings":
                    startActivity(new Intent(MainActivity.this, Setting_act.class));
                    break;
                case "junkfile":
                    logAnalyticsEvent(analytics, "AN_JUNK_FILE_CLEANER_NOTIF_OPENED", 13, "AN_JUNK_FILE_CLEANER_NOTIF_OPENED");
                    startActivity(new Intent(MainActivity.this, Junk_clean_act_adu.class));
                    break;
                case "smart_tool":
                    break;
                case "Update Found":
                    break;
                case "junkphoto":
                    logAnalyticsEvent(analytics, "AN_JUNK_PHOTO_NOTIF_OPENED", 16, "AN_JUNK_PHOTO_NOTIF_OPENED");
                    startActivity(new Intent(MainActivity.this, Duplicate_ima_act_not.class));
                    break;
            }
        }
        // **************************************************** AlarmManager **********************************************
        Intent alarmIntent = new Intent(MainActivity.this,Noti_alarm_receiver.class);
        // FLAG_NO_CREATE returns null when no matching broadcast is scheduled, so the alarm is set
        // only once: later launches with the same request code 0 and the same intent find it and
        // skip.
        final PendingIntent pending= PendingIntent.getBroadcast(MainActivity.this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending == null) {
            final AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first fire is six hours (6 × 3,600,000 = 21,600,000 ms) after now, then it
            // repeats every six hours; RTC does not wake a sleeping device.
            manager.setRepeating(AlarmManager.RTC,
                    AlarmManager.INTERVAL_HOUR*6+System.currentTimeMillis(),
                    AlarmManager.INTERVAL_HOUR*6,
                    PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE));
        }
        // **************************************************** Tool views **********************************************
        junkCleanerCard = (LinearLayout) findViewById(R.id.iv_junk_cleaner);
        waCleanerCard = (LinearLayout) findViewById(R.id.iv_wa_cleaner);
        photoCleanerCard= (LinearLayout) findViewById(R.id.iv_photo_cleaner);
        moreToolsCard = (LinearLayout) findViewById(R.id.iv_more_tools);

        // Each tool card logs its own analytics event and opens its tool screen.
        junkCleanerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(analytics, "AN_SMART_TOOLS_JUNK_FILE_CLEANER", view.getId(), "AN_SMART_TOOLS_JUNK_FILE_CLEANER");
                startActivity(new Intent(MainActivity.this, Junk_clean_act_adu.class));
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });
        waCleanerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(analytics, "AN_SMART_TOOLS_WA_CLEANER", view.getId(), "AN_SMART_TOOLS_WA_CLEANER");
                startActivity(new Intent(MainActivity.this, Main_cleaner.class));
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });
        photoCleanerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(analytics, "AN_SMART_TOOLS_JUNK_PHOTO", view.getId(), "AN_SMART_TOOLS_JUNK_PHOTO");
                startActivity(new Intent(MainActivity.this, Duplicate_ima_act_not.class));
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });

        moreToolsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logAnalyticsEvent(analytics, "AN_SMART_TOOLS_BATCH_UNINSTALL", view.getId(), "AN_SMART_TOOLS_BATCH_UNINSTALL");
                startActivity(new Intent(MainActivity.this, Batch_uninstall.class));
                AdManager.getInstance();
                AppConfig2.isEnabled();
            }
        });



        adsHelper = new RatingHelper();
        pushHelper = new AdEnabledChecker();

        // Only when the network is available is the ad manager kept and the banner row, hidden a
        // few lines above, made visible again.
        if (FileUtils.isNetworkAvailable(this)) {
            interstitialAds = AdManager.getInstance();
            adsBanner = (LinearLayout) findViewById(R.id.adsbanner);
            if (adsBanner != null) {
                adsBanner.setVisibility(View.VISIBLE);
            }
        }



    }

    public RatingHelper adsHelper;
    public AdEnabledChecker pushHelper;
    public AdManager interstitialAds;

    /**
     * Cancels the scans started in onPostCreate and releases the native ad, if any.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().verify();
        if (scanTask != null)
            scanTask.cancel(true);
        if (startupTask != null)
            startupTask.cancel(true);
        if (nativeAd != null)
            nativeAd.destroy();
    }


    /**
     * Runs after onCreate, so every view field used here is already set.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar_main, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        navigationView.setNavigationItemSelectedListener(this);


        // Send and receive listeners are attached here, not in onCreate; a tap on them routes to
        // onClick.
        btnSend.setOnClickListener(this);
        btnReceive.setOnClickListener(this);

        sendToolbarButton.setOnClickListener(this);
        receiveToolbarButton.setOnClickListener(this);


        TypedValue abHeightValue = new TypedValue();

        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, abHeightValue, true)) {
            int pixels = TypedValue.complexToDimensionPixelSize(abHeightValue.data, getResources().getDisplayMetrics());
        }

        appBar.addOnOffsetChangedListener(this);


        // startupStarted keeps the installed-app scan and the file scan from starting twice on one
        // activity instance.
        if (!startupStarted) {
            startupStarted = true;
            startupTask = new ScanInstalledTask(this);
            startupTask.start();

            // A new file scan is built only if none exists or the previous one has finished.
            if (scanTask == null || scanTask.getStatus() == AsyncTask.Status.FINISHED) {
                scanTask = new FileFetchTask(this, new EmptyTransferListener(this));
                scanTask.startTask(4);
            }
        }

        //*******************************************************    Push notification ************************************************************//
        String value = getIntent().getStringExtra("key");
        System.out.println("RxGCM 008 " + value);
        // The "key" extra picks a promotional action: type4 and type6 go to pushHelper, type5 to
        // adsHelper, and other values are ignored.
        if (value == null) {
            System.out.println("RxGCM 009");
        } else if (value.equals("type4")) {
            pushHelper.showTypeFour(this);

        } else if (value.equals("type5")) {
            adsHelper.handleTypeFive(this);

        } else if (value.equals("type6")) {
            pushHelper.showTypeSix(this);

        } else if (value.equals("type7")) {

             AdManager.getInstance();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * Handles request code 1 only, and only with a non-empty result. Each permission is sorted
     * three ways: denied but still askable, granted, or denied with no rationale (never ask
     * again).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            for (String permission : permissions) {
                // Worked case: a first request for both storage permissions, both denied, raises
                // the count from 0 to 1 and then 2, so the explanation dialog appears. Its Allow
                // button resets the count to 1, so the next denial reaches 2 and shows it again. A
                // count of 3 returns without a dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
//                denied
                    permissionDenyCount++;
                        if (permissionDenyCount == 2 || permissionDenyCount == 3) {

                            if (permissionDenyCount == 3)
                                return;
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Need to allow permission for access Media and downloads.");
                            builder.setCancelable(false);

                            builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    // Resetting to 1 lets the next single denial bring the dialog
                                    // back.
                                    permissionDenyCount = 1;
                                    pendingPermissionCheck = false;
                                }
                            });

                            builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Denying from this dialog closes the home screen.
                                    finish();
                                }
                            });
                            Dialog requestStoragePermissionDialog = builder.create();
                            requestStoragePermissionDialog.isShowing();
                            requestStoragePermissionDialog.show();
                            requestStoragePermissionDialog.setCancelable(false);
                        }

                } else {
//                allowed
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {

                        // Once a permission is granted, the activity restarts itself once so the
                        // screen rebuilds with storage access, and redirected blocks further
                        // restarts.
                        if (!redirected) {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                            redirected = true;
                        }
                    } else {
//                      set to never ask again
                        if (permissionDialog == null || !permissionDialog.isShowing()) {
                            // Shown only if no settings dialog is already visible, so several
                            // blocked permissions in one result produce one dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("You must allow Video to access photos, media and files on your device from Settings");
                            builder.setPositiveButton("Go to Settings", new OpenAppSettingsClickListener(this));
                            builder.setNegativeButton("Cancel", new PermissionDialogListener(this));
                            permissionDialog = builder.create();
                            permissionDialog.show();
                            permissionDialog.setCancelable(false);
                        }
                    }
                }
            }
        }
    }


    /**
     * Re-syncs state that may have changed while other screens were in front: a pending storage
     * check, the drawer, the transfer totals, the password switch and the app bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check so the check runs once per flag set.
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            if (!requestStoragePermissions()) {
                requestStoragePermissions();
            }
        }

        System.out.println("MainActivity.onResume");
        BackupPreferences.getInstance(this).isProfileSetup();
        System.out.println("MainActivity.onResumefalse");
        System.out.println("inside on resume 000");

        // Leaves the drawer closed whenever the user comes back to this screen.
        if (drawerToggleLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerToggleLayout.closeDrawers();
        }

        // After two seconds the summary line is filled as "send - X | received - Y", taking the
        // sent total from index 0 and the received total from index 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String[] transferSizes = ShareUtils.getTransferSizes(MainActivity.this);
                ((android.widget.TextView) findViewById(R.id.tv_data_transfer)).setText(
                        getResources().getString(R.string.send) + " - " +
                                transferSizes[0] +
                                " | " + getResources().getString(R.string.received)
                                + " - " + transferSizes[1]);
                System.out.println("inside on resume 001 " + transferSizes[0]);

            }
        }, 2000);

        // The switch shows on exactly when a password is saved. Because setChecked runs
        // onCheckedChanged on a change, turning it on here also sets PREF_SHOW_PASSWORD to true.
        if (passwordSwitch != null) {
            SharedPreferences pref = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE);
            String password = pref.getString("PREF_SAVE_PASSWORD", "");
            System.out.println("MainActivity.onResume");
            passwordSwitch.setChecked(!TextUtils.isEmpty(password));
            passwordSwitch.requestLayout();
        }


        // Applies the collapse requested by a click or a drawer close, once.
        if (collapseAppBar) {
            ((AppBarLayout) findViewById(R.id.main_appbarlayout)).setExpanded(false);
            collapseAppBar = false;
        }




    }


}
