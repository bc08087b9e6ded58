/*
 * Shows details of one installed app, named by the PackageName intent extra: its icon, label,
 * version, install date and APK size, each read from PackageManager in onCreate. onCreate sets
 * packageName and packageManager first and then starts two background tasks that read them. One
 * task gathers the app's permission groups into a list sized to fit every row. The other scrapes a
 * store page for the current version and sets the update button by comparing it with the installed
 * one. Buttons launch the app, open its store listing, or start an uninstall, and the activity
 * finishes with a result once the package is gone.
 */
package com.telrevan.xenderfiletransfer.sender.S_update;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.device.setup.CallbackHolder;
import app.tools.AdEnabledChecker;
import helper.fetch.ads.AdFetcher;

import app.notify.AppSettings;
import app.update.AppListAdapter;
import app.update.AppUpdateListener;
import app.update.request.NetworkUpdateChecker;

import com.app.share.activity.Base_act;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Donload_app extends Base_act {

    public ImageView appIcon;
    public TextView appNameView;
    public TextView versionView;
    public TextView installDateView;
    public TextView statusView;
    public TextView apkSizeView;
    public TextView updateHintView;
    public Button updateButton;
    public Button uninstallButton;
    public Button launchButton;
    public PackageManager packageManager;
    /**
     * Filled by PermissionLoadTask using the GET_PERMISSIONS flag; a failed lookup keeps the
     * previous value, which is null on the first run, and the task then adds nothing.
     */
    public PackageInfo packageInfo = null;
    public String packageName;
    public ListView permissionList;
    public RelativeLayout toggleLayout;
    /**
     * Whether the permission list is shown; it starts false, so the first tap on toggleLayout
     * shows the list and the next tap hides it.
     */
    public boolean listVisible;
    /**
     * Keyed by permission group name, so each group is stored once however many of the app's
     * permissions belong to it.
     */
    public Map<String, PermissionGroupInfo> permissionGroups = new HashMap<>();
    /**
     * Group names in the order they were first seen; this list, not the map, is what
     * permissionAdapter displays.
     */
    public List<String> permissionNames = new ArrayList<>();
    public AppListAdapter permissionAdapter;
    public ScrollView scrollView;
    public ExpandableListView expandableList;
    public AppSettings prefs;
    public Toolbar toolbar;
    public AdManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_appdetail_fil);

        sessionManager = AdManager.getInstance();

        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        prefs = new AppSettings(this);
        scrollView = findViewById(R.id.scrollView);

        LinearLayout ly =findViewById(R.id.adsbanner);
        RelativeLayout iv_main_ads=findViewById(R.id.iv_main_ads);
        RelativeLayout iv_ads=findViewById(R.id.ads_layout);

        if (AdEnabledChecker.isAdEnabled(this)){
            AdFetcher.getInstance();
        }
        iv_main_ads.setVisibility(View.GONE);

        // Bind views
        permissionList = findViewById(R.id.listViewPerimssion);

        toggleLayout = findViewById(R.id.relativeLayout);

        // Hide the permission toggle on API 29 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toggleLayout.setVisibility(View.GONE);
    }else{
        toggleLayout.setVisibility(View.VISIBLE);
        }

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("here is the click");
                if (listVisible) {
                    permissionList.setVisibility(View.GONE);
                    listVisible = false;
                } else {
                    permissionList.setVisibility(View.VISIBLE);
                    // post() runs the scroll in the next round of UI processing.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            try {
                                System.out.println("here is adapter check out "+(permissionAdapter.getCount()-1));
                                // Scrolls to the last row, so with five groups the target is
                                // position 4.
                                permissionList.smoothScrollToPosition(permissionAdapter.getCount() - 1);
                            } catch (Exception e) {
                                // the adapter may not be set yet
                            }
                        }
                    });
                    listVisible = true;
                }
            }
        });
        getSupportActionBar().hide();
        expandableList =(ExpandableListView) findViewById(R.id.ExpandableList);
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // Adds each child view's measured height and one divider per child. getChildCount
                // counts only the child views currently laid out, not every group and child in the
                // adapter. The height is written into the existing layout params in place, with no
                // setLayoutParams call.
                int totalHeight = 0;
                for (int i = 0; i < expandableList.getChildCount(); i++) {
                    View groupItem = expandableList.getChildAt(i);

                    totalHeight += groupItem.getMeasuredHeight();
                    totalHeight += expandableList.getDividerHeight();
                }

                expandableList.getLayoutParams().height =totalHeight;
            }
        });

        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing any group resets the list to a fixed 61 pixels, whatever the other
                // groups hold.
                expandableList.getLayoutParams().height =61;
            }
        });



        appIcon = findViewById(R.id.appImageIcon1);
        appNameView = findViewById(R.id.appName);
        versionView = findViewById(R.id.appCurrentVersion);
        installDateView = findViewById(R.id.installationDate);
        apkSizeView = findViewById(R.id.apksize);
        updateHintView = findViewById(R.id.checklunchingtext);
        updateButton = findViewById(R.id.updateLunchButton);
        uninstallButton = findViewById(R.id.buttonUninstall);
        launchButton = findViewById(R.id.buttonLaunch);
        statusView = findViewById(R.id.textStatus);



        // Initialize the PackageManager object
        packageManager = getPackageManager();

        // Get the extra package name from intent
        Intent intent = getIntent();
        // Each getter below catches only NameNotFoundException and then returns null, so for a
        // package that is not installed the views get no icon and empty text.
        packageName = intent.getStringExtra("PackageName");
        System.out.println("this is package " + packageName);
        appIcon.setImageDrawable(getdrawableicon(packageName));
        appNameView.setText(getAPPName(packageName));
        versionView.setText(getVersionName(packageName));
        installDateView.setText(getDate(packageName));
        apkSizeView.setText(getAPkSize(packageName));

        try {
            ApplicationInfo ai = getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        // Both tasks read packageName and packageManager, so they must start only after those
        // fields are set above.
        new PermissionLoadTask().execute();
        new VersionCheckTask().execute();

        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the package name in prefs before the system uninstall screen opens.
                prefs.updatePackageName(packageName);

                System.out.println("here is uninstall  "+ packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                // Request code 75 is the one onActivityResult checks to learn whether the
                // uninstall went through.
                startActivityForResult(intent, 75);
            }
        });


        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent LaunchIntent;
                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry;
                    // that case is turned into NameNotFoundException and the tap does nothing.
                    LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (LaunchIntent != null) {
                        startActivity(LaunchIntent);
                        System.out.println("Button ready to lunch");
                    } else
                        throw new PackageManager.NameNotFoundException();
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
            }
        });

        // Update button opens the store page of the app
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a label equal to the exact text Update opens the store; NoUpdate, null and
                // any other label make the tap do nothing. The label is set from string resources
                // in updateButtonState and VersionCheckTask, so it must equal one of these
                // literals to have any effect.
                if (updateButton.getText().equals("NoUpdate")) {

                } else if (updateButton.getText().equals(("null"))) {

                } else if (updateButton.getText().equals("Update")) {
                    final String appPackageName = packageName;
                    try {
                        // The market scheme goes to an installed store app; if no activity handles
                        // it, the ActivityNotFoundException branch opens the web page for the same
                        // package id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        });

    }


    //to get the exact size
    public static String formatFileSize(long size) {
        // Zero or negative sizes return a plain 0 with no unit, which also keeps Math.log10 away
        // from non-positive input.
        if (size <= 0) return "0";
        String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the largest power of 1024 not above the size. For 1,572,864 bytes, log10
        // is about 6.197 and log10(1024) about 3.010, giving 2. The size is then divided by 1024²
        // to get 1.5 and printed as 1.5 MB. The pattern keeps one decimal and groups thousands.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    //For getting Current Version
    public final String getVersionName(String PackageName) {
        String versionName = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(PackageName, 0).versionName;
            System.out.println("this is package version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionName;
    }

    private String getAPPName(String PackageName) {
        String appName = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(PackageName, PackageManager.GET_META_DATA);
            // getApplicationLabel returns a CharSequence, which is cast here to String.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            System.out.println("this is package name " + appName);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return appName;
    }

    private Drawable getdrawableicon(String pkgName) {
        Drawable drab = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo appinfo;
        try {
            appinfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            drab =  pm.getApplicationIcon(appinfo);
            System.out.println("this is package name " + drab);
        }  catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return drab;
    }

    private String getAPkSize(String PackageName) {
        String sizeAPK = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(PackageName, 0);
            // publicSourceDir is the path of the app's APK; File.length gives 0 for a missing
            // file, which formatFileSize prints as 0.
            File file = new File(applicationInfo.publicSourceDir);
            long s = file.length();
            String number = formatFileSize(s);
            sizeAPK =number;
            System.out.println("this is package name " + number);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return sizeAPK;
    }

    private String getDate(String PackageName) {
        String installDate = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(PackageName, 0);

            // The date shown is the last-modified time of the APK file at sourceDir, formatted as
            // day/month/year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String date = sdf.format(new Date(new File(applicationInfo.sourceDir).lastModified()));

            System.out.println("this is package name " + date);
            installDate =date;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return installDate;
    }

    @Override
    public void onDestroy() {

        //App close
        AdManager newInstance = AdManager.getInstance();
        newInstance.verify();
        super.onDestroy();
    }

    public class PermissionLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public Void doInBackground(Void... params) {
            System.out.println("size of array refresh " + packageName);
            // Both collections are cleared first so a second run does not append duplicates to the
            // earlier results.
            permissionGroups.clear();
            permissionNames.clear();
            try {

                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                System.out.println("DownLoadAppDetails.refreshList package info" + packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                if (packageInfo.requestedPermissions != null) {
                    for (String permissionName : packageInfo.requestedPermissions) {
                        try {
                            // A permission the system does not know throws NameNotFoundException;
                            // it is logged and skipped, and the loop goes on with the next one.
                            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
                            PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
                            System.out.println("DownLoadAppDetails.refreshList permissions" + permissionInfo.group + " " + groupInfo);
                            // Adds a group only once, and only when its lookup returned info.
                            if (groupInfo != null && !permissionGroups.containsKey(permissionInfo.group)) {
                                String gh = groupInfo.loadLabel(packageManager).toString();
                                // A group whose label contains a dot is left out of both
                                // collections.
                                if (!gh.contains(".")) {
                                    permissionGroups.put(permissionInfo.group, groupInfo);
                                    System.out.println("DownLoadAppDetails.refreshList" + permissionInfo.group);
                                    permissionNames.add(permissionInfo.group);
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            System.out.println("DownLoadAppDetails.refreshList" + e);
                            e.printStackTrace();
                        }
                    }
                    System.out.println("size of arrayList refresh " + permissionNames.size());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground, so the adapter sees permissionNames
            // already filled.
            permissionAdapter = new AppListAdapter(Donload_app.this, permissionNames);
            permissionList.setAdapter(permissionAdapter);

            ListView listView = permissionList;
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                // Measures each row with a fresh view and unspecified size constraints to get its
                // natural height, then adds one divider between each pair of rows. With three rows
                // of 50 pixels and 2-pixel dividers, the list gets 150 + 2 × 2 = 154 pixels,
                // enough to lay out every row at once.
                int numberOfItems = listAdapter.getCount();
                // Get total height of all items.
                int totalItemsHeight = 0;
                for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                    View item = listAdapter.getView(itemPos, null, listView);
                    item.measure(0, 0);
                    totalItemsHeight += item.getMeasuredHeight();
                }
                // Get total height of all item dividers.
                int totalDividersHeight = listView.getDividerHeight() *
                        (numberOfItems - 1);
                // Set list height.
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalItemsHeight + totalDividersHeight;
                listView.setLayoutParams(params);


            }
        }
    }

    // check New version Button
    public class VersionCheckTask extends AsyncTask<Void, Integer, String> {

        @Override
        public String doInBackground(Void... voids) {
            String connectionStatus = null;
            try {
                System.out.println("new version Button package name " + packageName);
                // The request URL is the store page prefix from NetworkUpdateChecker.storePageUrl
                // followed by the package name. maxBodySize stops reading after 30000 bytes, so a
                // label placed beyond that point is not found and the result is an empty string.
                Document doc = Jsoup.connect(NetworkUpdateChecker.storePageUrl(Donload_app.this) + packageName)
                        .maxBodySize(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // The version is the element after the "Current Version" label. No match gives an
                // empty string, and any network or parse failure leaves connectionStatus null.
                Elements ratingss = doc.select("div:containsOwn(Current Version)");
                connectionStatus = ratingss.next().text();
            } catch (Exception e) {
                System.out.println("Button Exception " + e);
            }

            return connectionStatus;
        }


        // make sure you override onPostExecute to receive data
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onPostExecute(String texxt) {
            super.onPostExecute(texxt);
            System.out.println("Button online " + texxt);
            ArrayList<String> appIDs = new ArrayList<>();
            appIDs.add(packageName);
            // There are three outcomes. A null or empty result shows the unclickable state set
            // below. Varies with device, compared without regard to case, hands a one-item list
            // holding this package to NetworkUpdateChecker. Any other text is compared with the
            // installed version.
            if (texxt != null&&!texxt.isEmpty()){
                if (texxt.equalsIgnoreCase("Varies with device")){
                    Donload_app downLoadAppDetails = Donload_app.this;
                    final CallbackHolder callbackHolder = new CallbackHolder();
                    final NetworkUpdateChecker networkUpdateChecker = new NetworkUpdateChecker(downLoadAppDetails, new AppUpdateListener(downLoadAppDetails), 1);
                    // The checker's request items are replaced by the list holding only this
                    // package before the request is sent.
                    networkUpdateChecker.requester.items = appIDs;
                    networkUpdateChecker.sendRequest(callbackHolder, false);

                }else{
                    updateButtonState(texxt);
                }
            }else {
                // A failed or empty scrape leaves the button unclickable, so tapping it opens no
                // store page.
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                statusView.setText(getApplicationContext().getResources().getString(R.string.findversion));
                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(ContextCompat.getColor(Donload_app.this, R.color.black));
                updateButton.setBackground(ContextCompat.getDrawable(Donload_app.this, R.drawable.round_button_change));
                updateButton.setClickable(false);
            }
        }
    }

    //check the version
    public final void updateButtonState(String texxt) {
        System.out.println("Button old version " + getVersionName(packageName));
        System.out.println("Button new Version " + texxt);
        try {
            // Compares version strings exactly, with no numeric parsing, so an installed 2.1
            // against a store 2.1.0 counts as different and offers an update.
            if (getVersionName(packageName).equals(texxt)) {
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                statusView.setText(texxt);
                updateButton.setClickable(false);
                updateButton.setBackground(ContextCompat.getDrawable(Donload_app.this, R.drawable.round_button_change));
                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(ContextCompat.getColor(Donload_app.this, R.color.black));
                System.out.println("Button lunch .....");
            } else {
                // On a mismatch the button shakes and gets the update label; its clickable flag is
                // not touched here.
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.button_shake);
                updateButton.setAnimation(shake);
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdate));

                statusView.setText(texxt);

                updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
                updateHintView.setTextColor(this.getResources().getColor(R.color.black));
                System.out.println("Button update  .....");
            }
        }catch (Exception e){
            // Any exception shows the same unclickable state as matching versions, with the
            // scraped text as the status.
            updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
            statusView.setText(texxt);
            updateButton.setClickable(false);
            updateButton.setBackground(ContextCompat.getDrawable(Donload_app.this, R.drawable.round_button_change));
            updateHintView.setText(getApplicationContext().getResources().getString(R.string.updateversionText));
            updateHintView.setTextColor(ContextCompat.getColor(Donload_app.this, R.color.black));
        }
    }

    // override activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The dialog's resultCode is not used; the outcome is read from whether the package
            // still resolves. If it does, the uninstall was cancelled or failed and the activity
            // stays open.
            case 75:
                boolean isInstalled = false;
                String uri = packageName;

                try {
                    ApplicationInfo info = getPackageManager().getApplicationInfo(uri, 0);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }


                if (isInstalled) {
                    System.out.println("chcking inside if");

                } else {

                    System.out.println("chcking inside else");
                    // Otherwise the caller gets RESULT_OK with data set to true, and this screen
                    // closes because the app it shows is gone.
                    Intent MyIntent = new Intent();

                    MyIntent.putExtra("data", true);
                    setResult(RESULT_OK, MyIntent);
                    finish();
                }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("here is backpressed 123 ");

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
