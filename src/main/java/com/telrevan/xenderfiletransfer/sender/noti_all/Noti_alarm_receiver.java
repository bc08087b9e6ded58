/*
 * Schedules the app's periodic notifications on each alarm broadcast. onReceive lists the
 * non-system apps, then returns early inside an active do-not-disturb window. Otherwise it
 * compares each job's last-run timestamp in AppSettings with its interval and starts the jobs that
 * are due: a store version check, a batch-uninstall reminder, and cache, junk and duplicate-photo
 * scans. The first time a job is due, it only records a timestamp. VersionCheckTask passes its
 * results to NetworkUpdateChecker through UpdateCheckListener. showAppNotification saves those
 * results, limits how often it notifies, and calls showUpdateNotification, whose button leads to
 * Notica_receive.
 */
package com.telrevan.xenderfiletransfer.sender.noti_all;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;


import androidx.core.app.NotificationCompat;

import com.app.share.activity.Base_act;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevan.xenderfiletransfer.sender.R;

import app.device.setup.CallbackHolder;
import app.config.AdsConfig;
import app.util.ApkActions;
import app.update.request.NetworkUpdateChecker;
import junk.clean.CacheCleanCallback;
import junk.clean.CleanManager;
import junk.clean.FileTypeCleanCallback;
import junk.clean.JunkNotifyCallback;
import junk.clean.ProcessCleanCallback;
import junk.task.CacheScanTask;
import junk.task.FileTypeScanTask;
import junk.task.ProcessScanTask;
import app.backup.BackupPreferences;
import app.backup.ScanInstalledTask;
import app.duplicate.photos.DuplicateResult;
import app.duplicate.photos.ImageScanTask;
import app.duplicate.photos.ScanResultHandler;
import app.notify.AppSettings;
import app.notify.ContextHolder;
import app.notify.NotificationHelper;
import app.notify.UpdateCheckListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * The fields hold state that onReceive fills and later steps read. VersionCheckTask reads
 * packageNames and versionNames by index and writes the valid and varying lists.
 * showAppNotification and showUpdateNotification then use pendingPackages, context, prefs and
 * analytics, so onReceive must have run first.
 */
public class Noti_alarm_receiver extends BroadcastReceiver {



    /**
     * Returns and stores in inDndWindow whether the current time lies in the window set by the
     * start and end times in prefs. Both times are expected as "hour:minute" strings.
     */
    public boolean isDndActive() {
        // The part before the colon is the hour and the part after it is the minute, so "22:30"
        // gives 22 and 30.
        int hour_end = Integer.parseInt(prefs.getEndTime().split(":")[0]);
        int min_end = Integer.parseInt(prefs.getEndTime().split(":")[1]);

        // Only the hour and minute are set, so both calendars are for today and keep the current
        // seconds and milliseconds.
        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, hour_end);
        endCalendar.set(Calendar.MINUTE, min_end);


        int hour_start = Integer.parseInt(prefs.getStartTime().split(":")[0]);
        int min_start = Integer.parseInt(prefs.getStartTime().split(":")[1]);

        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, hour_start);
        startCalendar.set(Calendar.MINUTE, min_start);

        long now = System.currentTimeMillis();
        System.out.println("147 here is the end ."+ endCalendar.getTimeInMillis());
        System.out.println("147 here is the currentTime."+ now);

        // A window that ends before it starts (22:00-06:00) runs overnight: it is active after
        // today's start or before today's end.
        if(startCalendar.getTimeInMillis() <= endCalendar.getTimeInMillis())
        {
            // For example, a window from 09:00 to 17:30 with the time now 12:00 is active. At
            // 18:00 it is not.
            inDndWindow = now >= startCalendar.getTimeInMillis() && now < endCalendar.getTimeInMillis();
        }
        else {
            inDndWindow = now >= startCalendar.getTimeInMillis() || now < endCalendar.getTimeInMillis();
        }
        return inDndWindow;
    }

    /**
     * Every update notification and its pending intents use this one id, so a new notification
     * replaces the one already shown.
     */
    public int notificationId=1201;
    public Intent deeplinkIntent;
    /**
     * These hold the last-run times read from prefs; 0 means the job has never recorded a run.
     */
    public long cacheTime;
    public long junkTime;
    public long imageTime;
    public PackageManager packageManager;
    /**
     * Holds one empty ApplicationInfo per non-system package, so only its size carries
     * information.
     */
    public ArrayList<ApplicationInfo> installedAppInfos;
    public String appLabel;
    public String versionName;
    public String packageName;
    public String currentPackageName;
    public int pendingCount;
    public NotificationHelper notifier;
    public Drawable appIcon;
    public String firstAppName;
    /**
     * These parallel lists share an index per non-system app: packageNames[i] has versionNames[i],
     * appLabels[i] and appIcons[i].
     */
    public ArrayList<String> packageNames;
    public ArrayList<String> versionNames;
    public ArrayList<Drawable> appIcons;

    /**
     * showAppNotification fills this with the update packages first and then the varying ones.
     * Index 0 names the app in the title.
     */
    public ArrayList<String> pendingPackages;
    public ArrayList<String> appLabels;

    /**
     * VersionCheckTask resets and fills these: store versions that differ, and packages whose
     * store page says "Varies with device", with their installed versions.
     */
    public ArrayList<String> validPackages;
    public ArrayList<String> varyingPackages;
    public ArrayList<String> varyingVersions;
    public android.content.Context context;
    public FirebaseAnalytics analytics;
    public AppSettings prefs;
    public long lastBatchUninstall;
    public boolean inDndWindow;
    public AppSettings notifyPrefs;
    public Intent actionIntent;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Bitmap thirdBitmap;
    public Bitmap fourthBitmap;
    /**
     * These are the milliseconds since each job last ran. Each is compared with that job's
     * interval preference.
     */
    public long cacheElapsed;
    public long junkElapsed;
    public long imageElapsed;
    public long batchElapsed;
    public ContextHolder contextHolder;
    public Calendar startCalendar;
    public Calendar endCalendar;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The order matters here. Lists and prefs are set up first, the DND check comes before any
        // job, and the timestamps are saved only inside each due block.
        contextHolder = new ContextHolder(context);
        packageManager = context.getPackageManager();
        notifier = new NotificationHelper();
        this.context = context;

        analytics = FirebaseAnalytics.getInstance(context);

        prefs=new AppSettings(context);

        notifyPrefs=new AppSettings(context);
        appLabels=new ArrayList<>();
        packageNames=new ArrayList<>();
        versionNames=new ArrayList<>();
        appIcons=new ArrayList<>();
        pendingPackages=new ArrayList<>();
        ArrayList<ApplicationInfo> mAppInfoList_=new ArrayList<ApplicationInfo>();
        ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) packageManager.getInstalledPackages(0);
        for(int i=0; i<packages.size(); i++)
        {
            PackageInfo packageInfo = packages.get(i);
            // FLAG_SYSTEM has the bit value 1, so comparing the masked flags with 1 is true
            // exactly for system apps, and those are skipped.
            boolean check = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            if(!check)
            {
                appLabel=packageInfo.applicationInfo.loadLabel(packageManager).toString();
                versionName=packageInfo.versionName;
                packageName=packageInfo.packageName;

                appIcon=packageInfo.applicationInfo.loadIcon(packageManager);
                appLabels.add(appLabel);
                packageNames.add(packageName);
                versionNames.add(versionName);
                appIcons.add(appIcon);
                System.out.println("DeviceApp in NotificationSampleActivity 1" + appLabel+"  "+versionName+"  "+packageName);
                mAppInfoList_.add(new ApplicationInfo());
            }

        }

        installedAppInfos=mAppInfoList_;

        System.out.println("NotificationService size" + installedAppInfos.size());


        // A missing key reads as 0. The elapsed time is then the full current time, which is
        // always past the interval, so the job counts as due.
        cacheTime=prefs.prefs.getLong("cache",0);
        junkTime=prefs.prefs.getLong("junk",0);
        imageTime=prefs.prefs.getLong("image_duplicate",0);
        lastBatchUninstall=prefs.prefs.getLong("batch_last_uninstall", 0);

        long diff = System.currentTimeMillis();

        junkElapsed = diff - junkTime;
        cacheElapsed = diff - cacheTime;
        imageElapsed = diff - imageTime;
        batchElapsed = diff - lastBatchUninstall;

        // Returning here leaves every timestamp unchanged, so jobs that came due during the window
        // run at the first alarm after it.
        if(prefs.isDndEnabled() && isDndActive())
        {
            System.out.println("NotificationService getDNDDiffTime "+isDndActive());
            return;
        }


        ConnectivityManager connManager = (ConnectivityManager)contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        boolean networkConnected = false;
        // Only Wi-Fi or mobile data counts as connected; other network types skip the version
        // check.
        if (mWifi != null && (mWifi.getType() == ConnectivityManager.TYPE_WIFI || mWifi.getType() == ConnectivityManager.TYPE_MOBILE))
        {
            networkConnected = true;
        }

        // The version check runs unless "key_checked" has been set to false.
        if (networkConnected && prefs.prefs.getBoolean("key_checked",true)) {
            try {
                // The task runs in the background while onReceive goes on with the other jobs. Its
                // results arrive later in onPostExecute.
                new VersionCheckTask(this.context).execute();
            } catch (Exception e) {
                System.out.println("NotificationService Exception " + e.getMessage());
            }
        }

        // The default interval is 604800000 ms, which is 7 days.
        if (batchElapsed >= prefs.prefs.getLong("batch_uninstall", 604800000L))
        {
            // On the first due pass the timestamp is 0, so nothing is shown; the timestamp set
            // below starts the cycle.
            if (lastBatchUninstall != 0 ) {
                Base_act.logAnalyticsEvent(analytics, "AN_BATCH_UNINSTALL_NOTIF_TRIGGERED", 1, "AN_BATCH_UNINSTALL_NOTIF_TRIGGERED");


                BackupPreferences appsPrefs = null;
                int appCount = 0;
                appsPrefs = BackupPreferences.getInstance(context);
                // A stored nonzero BATCH_COUNT is shown as it is. When it is 0, the count is taken
                // from the launcher query below.
                appCount = appsPrefs.preferences.getInt("BATCH_COUNT", 0);
                if (appCount != 0) {
                    notifier.showBatchNotification(appCount + " ", "Unused Apps Found", "Tap to uninstall", this.context);

                } else {
                    Context contexts = this.context;
                    WeakReference<Context> cn=new WeakReference<Context>(contexts);
                    ArrayList<ResolveInfo> installedApps = new ArrayList<ResolveInfo>();

                    PackageManager pm=null;
                    pm =cn.get().getPackageManager();

                    Intent i = new Intent(Intent.ACTION_MAIN, null);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);

                    // one entry per package, even with several launcher activities
                    HashSet<String> duplicates= new HashSet<String>();
                    // Each package is counted once even if it has several launcher activities. For
                    // example, two launcher activities in one package add 1 to the count.
                    List<ResolveInfo> availableLaunchers = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);

                    for (ResolveInfo ri : availableLaunchers) {
                        String pkg = ri.activityInfo.packageName;
                        if (!duplicates.contains(pkg)) {
                            duplicates.add(pkg);
                            installedApps.add(ri);
                        }
                    }

                    int appsListSize=installedApps.size();
                    notifier.showBatchNotification(appsListSize + " ", "Unused Apps Found", "Tap to uninstall", this.context);
                }
            }
            // This runs whether or not a notification was shown, so the next reminder comes one
            // full interval later.
            prefs.editor.putLong("batch_last_uninstall", System.currentTimeMillis());
            prefs.editor.commit();
        }


        // This job runs only below Android O. The default interval is 194400000 ms, which is 54
        // hours.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && cacheElapsed >= prefs.prefs.getLong("_cache", 194400000L))
        {
            if (cacheTime != 0)
            {
                new ScanInstalledTask(this.context).start();
                CleanManager cleanManager = new CleanManager(this.context);
                // The listener's callbacks do nothing, so the scan results are handled inside
                // CleanManager and the callback classes it is passed to.
                cleanManager.listener = new CacheNotifyListener()
                {
                    @Override
                    public void onCompleteScan(final long result) {


                    }

                    @Override
                    public void onInit() {

                    }

                    @Override
                    public void onStartScan() {

                    }
                };

                ApkActions.hasUsageAccess(cleanManager.context);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ApkActions.hasUsageAccess(cleanManager.context)) {
                    // The process, cache and file-type scans all report to the same cleanManager.
                    new ProcessScanTask(new ProcessCleanCallback(cleanManager)).execute();
                    new CacheScanTask(cleanManager.context, new CacheCleanCallback(cleanManager)).execute();
                    new FileTypeScanTask(new FileTypeCleanCallback(cleanManager)).execute();
                }
                System.out.println("NotificationService For Cache 0");
            }
            prefs.editor.putLong("cache", System.currentTimeMillis());
            prefs.editor.commit();
        }

        // The default interval is 241200000 ms, which is 67 hours. This job runs on all Android
        // versions.
        if ( junkElapsed >= prefs.prefs.getLong("_junk", 241200000L))
        {
            System.out.println("NotificationService For Junk 6");
            if (junkTime != 0) {
                new ScanInstalledTask(this.context).start();
                CleanManager cleanManager = new CleanManager(this.context);
                CleanManager.CleanCallback cleanCallback = new JunkCleanCallback()
                {
                    @Override
                    public void onFinishCleaning(long cleanSize) {

                    }
                };

                ApkActions.hasUsageAccess(cleanManager.context);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ApkActions.hasUsageAccess(cleanManager.context))
                {
                    // The cache scan reports through JunkNotifyCallback. The cleanCallback given
                    // to it has an empty onFinishCleaning.
                    new CacheScanTask(cleanManager.context, new JunkNotifyCallback(cleanManager, cleanCallback)).execute();
                }
                System.out.println("NotificationService For Junk 0");
            }
            prefs.editor.putLong("junk", System.currentTimeMillis());
            prefs.editor.commit();
        }

        // The default interval is 680400000 ms, which is 189 hours.
        if ( imageElapsed >= prefs.prefs.getLong("_image", 680400000L))
        {
            System.out.println("NotificationService For Image 7");
            if (imageTime != 0)
            {
                new ScanInstalledTask(this.context).start();
                DuplicateResult duplicateResult = new DuplicateResult();
                DuplicateResult.ResultCallback callback3 = new ImageScanCallback() {
                    @Override
                    public void showNotification(String text)
                    {
                    }
                };

                // Only the public DCIM folder is scanned. THREAD_POOL_EXECUTOR lets this task run
                // alongside the other AsyncTasks instead of waiting on the default serial
                // executor.
                new ImageScanTask(new ScanResultHandler(duplicateResult, callback3), this.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()});
            }
            prefs.editor.putLong("image_duplicate", System.currentTimeMillis());
            prefs.editor.commit();
        }
    }

    /**
     * Checks each non-system app's installed version against its store page and sorts the packages
     * into updatable and varying lists.
     */
    public class VersionCheckTask extends AsyncTask<Void, Void, ArrayList<String>>
    {
        public String fetchedVersion;
        public Context context;

        /**
         * This replaces the receiver's three result lists, so results from an earlier task are
         * dropped.
         */
        public VersionCheckTask(Context c) {
            this.context = c;
            validPackages = new ArrayList<>();
            varyingPackages = new ArrayList<>();
            varyingVersions = new ArrayList<>();
        }

        @Override
        public ArrayList<String> doInBackground(Void[] params) {
            // Index i ties each package to its installed version in versionNames. The two lists
            // must stay the same length.
            for(int i=0;i<packageNames.size();i++) {

                try {
                    currentPackageName =packageNames.get(i);
                    if (currentPackageName != null) {

                        // The download is capped at 30 * 1000 = 30000 bytes. The result is the
                        // text of the element after the div whose own text contains "Current
                        // Version". If no such div exists, the result is an empty string.
                        fetchedVersion =
                                Jsoup.connect(NetworkUpdateChecker.storePageUrl(context) + currentPackageName)
                                        .maxBodySize(30 * 1000)
                                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                        .referrer("http://www.google.com")
                                        .get()
                                        .select("div:containsOwn(Current Version)")
                                        .next()
                                        .text();

                        // When the versions match, the package is left out of all lists.
                        if (versionNames.get(i).equals(fetchedVersion)) {
                            System.out.println("equals in NotificationService");
                        }


                        else if(fetchedVersion.equalsIgnoreCase("Varies with device"))
                         {
                            // Varying packages keep their installed version at the same index, for
                            // the follow-up request in onPostExecute.
                            varyingPackages.add(currentPackageName);
                            varyingVersions.add(versionNames.get(i));
                        }


                        else if (!fetchedVersion.isEmpty()) {
                            // Any other version text counts as an available update; a page
                            // without one (empty text) counts as none.
                            validPackages.add(currentPackageName);

                        }
                    }

                } catch (Exception e) {
                    // A failed request for one package skips only that package, and the loop goes
                    // on to the next.
                    System.out.println("here is exception asynctask  " + e);
                }
            }


            // Only the updatable packages are returned. The varying lists stay in the receiver's
            // fields.
            return validPackages;
        }

        @Override
        public void onPostExecute(ArrayList<String> aPacknameStrings1) {
            super.onPostExecute(aPacknameStrings1);
            System.out.println("here is the appPkgName "+aPacknameStrings1.size());


            NetworkUpdateChecker updateChecker;
            CallbackHolder callback;
            callback= new CallbackHolder();
            // The listener gets this receiver and all three result lists. The request is sent only
            // for the varying packages.
            updateChecker = new NetworkUpdateChecker(context, new UpdateCheckListener(Noti_alarm_receiver.this,varyingPackages, varyingVersions, validPackages), 1);
            updateChecker.requester.items = varyingPackages;
            updateChecker.sendRequest(callback, false);

        }
    }


    /**
     * Saves the update and varying lists to prefs. If any package is pending and the notification
     * interval has passed, it shows one update notification.
     */
    public final void showAppNotification(ArrayList<String> appUpdateArray, ArrayList<String> varyArray)
    {
        pendingPackages =new ArrayList<String>();

        prefs.saveUpdateList(appUpdateArray);


        // Varying packages are stored as "val_varies0", "val_varies1" and so on, with the count in
        // "key_varies_array". Three entries give keys 0 to 2 and a count of 3.
        for (int i = 0; i < varyArray.size(); i++) {
            prefs.editor.putString("val_varies" + i, varyArray.get(i));
        }
        prefs.editor.putInt("key_varies_array", varyArray.size());
        prefs.editor.commit();

        pendingPackages.addAll(appUpdateArray);
        pendingPackages.addAll(varyArray);


        // With nothing pending, the method ends without touching the "notification" timestamp.
        if (pendingPackages!= null && pendingPackages.size()> 0) {

            if (pendingPackages.size() <= 0) {
                firstAppName = "";
            } else {
                // The title names the first pending package. If it is no longer installed, the
                // label is "(unknown)".
                ApplicationInfo firstAppInfo = appUpdateSize(context);
                firstAppName = (String) (firstAppInfo != null ? context.getPackageManager().getApplicationLabel(firstAppInfo) : "(unknown)");
            }
            // This is the number of pending apps beyond the one named in the title.
            pendingCount = pendingPackages.size()-1;


            long last = notifyPrefs.prefs.getLong("notification", 0);
            // The default gap is 172800000 ms, which is 48 hours, between update notifications.
            if (System.currentTimeMillis() - last >= notifyPrefs.prefs.getLong("time_key", 172800000L))
            {


                // When no notification time has been recorded yet, nothing is shown. The timestamp
                // saved below starts the 48-hour cycle.
                if (last != 0 && firstAppName != null)
                {

                    // A single pending app gives pendingCount 0, and the title then names only
                    // that app.
                    if (pendingCount >=  0 )
                    {
                        if (pendingCount >= 0) {
                            try {

                                // With three pending apps and the first labeled "Maps", the title
                                // is "Maps+2" followed by the notification_msg string.
                                String title = firstAppName + (pendingCount > 0 ? "+" + pendingCount : "") + " " + context.getString(R.string.notification_msg);

                                showUpdateNotification(title, fetchApplicationIcon(pendingPackages),context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                notifyPrefs.editor.putLong("notification", System.currentTimeMillis());
                notifyPrefs.editor.commit();
            }
        }
    }

    /**
     * Returns one icon per package, in the same order. A package that is no longer installed gives
     * a null entry.
     */
    private ArrayList<Drawable> fetchApplicationIcon(ArrayList<String> list)
    {
        ArrayList<Drawable> drawableList = new ArrayList<Drawable>();


        for (int i=0;i<list.size();i++)
        {
            Drawable appIcon=null;
            try {
                appIcon=context.getPackageManager().getApplicationIcon(list.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            drawableList.add(appIcon);
        }


        return drawableList;
    }



    /**
     * Builds a custom notification with the title and up to five icons. Tapping it opens the
     * deeplink, and its button sends a broadcast to Notica_receive.
     */
    public final void showUpdateNotification(String title, ArrayList<Drawable> drawableList, Context context)
    {

        Base_act.logAnalyticsEvent(analytics, "AN_SOFT_UPDATE_NOTIF_TRIGGERED", 12345, "AN_SOFT_UPDATE_NOTIF_TRIGGERED");

        String CHANNEL_ID="12345";// The id of the channel.
        String mDescription = "Update Software Notification";
        PendingIntent pendingIntent,pendingButtonIntent;

        // initialize needed objects
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The deeplink intent carries click_type "deeplink" and click_value "software_update", and
        // it is limited to this app's package by the category.
        deeplinkIntent = new Intent(AdsConfig.ACTION_DEEPLINK);
        deeplinkIntent.addCategory(this.context.getPackageName());
        deeplinkIntent.putExtra("click_type", "deeplink");
        deeplinkIntent.putExtra("click_value", "software_update");



        // The notification id goes in the "TYPE_4" extra, which Notica_receive reads to cancel
        // this notification.
        actionIntent = new Intent(context, Notica_receive.class);
        actionIntent.addCategory(context.getPackageName());
        actionIntent.setAction("btn_action");
        actionIntent.putExtra("TYPE_4", notificationId);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Both pending intents use notificationId as the request code. They stay separate because
        // one opens an activity and the other sends a broadcast.
        pendingIntent = PendingIntent.getActivity(context, notificationId,
                deeplinkIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        pendingButtonIntent = PendingIntent.getBroadcast(context, notificationId,
                actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_new_onli);

        // With no icons, the image views keep whatever the layout sets, and only the text is
        // filled.
        if (drawableList.size() != 0)
        {

            // From Android O on, toBitmap is used because app icons there need not be
            // BitmapDrawables.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {

                // Only the first five icons are shown. Six or more still fill just image1 to
                // image5.
                if (drawableList.size() >= 5) {
                    Bitmap firstBitmap,secondBitmap,thirdBitmap,fourthBitmap, fifthBitmap;

                     firstBitmap = toBitmap(drawableList.get(0));
                     secondBitmap = toBitmap(drawableList.get(1));
                     thirdBitmap = toBitmap(drawableList.get(2));
                     fourthBitmap = toBitmap(drawableList.get(3));
                     fifthBitmap = toBitmap(drawableList.get(4));

                    remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                    remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                    remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                    remoteViews.setImageViewBitmap(R.id.image4, fourthBitmap);
                    remoteViews.setImageViewBitmap(R.id.image5, fifthBitmap);
                } else {

                    if (drawableList.size() == 1)
                    {
                        firstBitmap = toBitmap(drawableList.get(0));
                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                    }
                    else if (drawableList.size()
                            == 2)
                    {
                        firstBitmap = toBitmap(drawableList.get(0));
                        secondBitmap= toBitmap(drawableList.get(1));
                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);

                    }
                    else
                    if (drawableList.size()
                            == 3) {

                        firstBitmap = toBitmap(drawableList.get(0));
                        secondBitmap = toBitmap(drawableList.get(1));
                        thirdBitmap = toBitmap(drawableList.get(2));

                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                        remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                    }
                    else
                    if (drawableList.size()
                            == 4) {
                        firstBitmap = toBitmap(drawableList.get(0));
                        secondBitmap = toBitmap(drawableList.get(1));
                        thirdBitmap = toBitmap(drawableList.get(2));
                        fourthBitmap = toBitmap(drawableList.get(3));

                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                        remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                        remoteViews.setImageViewBitmap(R.id.image4, fourthBitmap);
                   }
                }
            } else
                {
                // Below O, each icon is cast straight to BitmapDrawable.
                if (drawableList.size() >= 5)
                {
                    Bitmap firstBitmap,secondBitmap,thirdBitmap,fourthBitmap,fifthBitmap;

                    firstBitmap =((BitmapDrawable)drawableList.get(0)).getBitmap();
                    secondBitmap =((BitmapDrawable)drawableList.get(1)).getBitmap();
                    thirdBitmap =((BitmapDrawable)drawableList.get(2)).getBitmap();
                    fourthBitmap = ((BitmapDrawable)drawableList.get(3)).getBitmap();
                    fifthBitmap =((BitmapDrawable)drawableList.get(4)).getBitmap();

                    remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                    remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                    remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                    remoteViews.setImageViewBitmap(R.id.image4, fourthBitmap);
                    remoteViews.setImageViewBitmap(R.id.image5, fifthBitmap);
                }
                else
                    {
                    if (drawableList.size()== 1)
                    {
                        firstBitmap =((BitmapDrawable)drawableList.get(0)).getBitmap();
                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        System.out.println("NotificationService.addNotification 1");


                    }
                    else if (drawableList.size()
                            == 2)
                    {
                        firstBitmap =((BitmapDrawable)drawableList.get(0)).getBitmap();
                        secondBitmap =((BitmapDrawable)drawableList.get(1)).getBitmap();
                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                        System.out.println("NotificationService.addNotification 2");

                    }
                    else
                    if (drawableList.size()
                            == 3)
                    {
                        firstBitmap =((BitmapDrawable)drawableList.get(0)).getBitmap();
                        secondBitmap =((BitmapDrawable)drawableList.get(1)).getBitmap();
                        thirdBitmap =((BitmapDrawable)drawableList.get(2)).getBitmap();

                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                        remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                        System.out.println("NotificationService.addNotification 3");

                    }
                    else
                    if (drawableList.size()
                            == 4)
                    {
                        firstBitmap =((BitmapDrawable)drawableList.get(0)).getBitmap();
                        secondBitmap =((BitmapDrawable)drawableList.get(1)).getBitmap();
                        thirdBitmap =((BitmapDrawable)drawableList.get(2)).getBitmap();
                        fourthBitmap = ((BitmapDrawable)drawableList.get(3)).getBitmap();

                        remoteViews.setImageViewBitmap(R.id.image1, firstBitmap);
                        remoteViews.setImageViewBitmap(R.id.image2, secondBitmap);
                        remoteViews.setImageViewBitmap(R.id.image3, thirdBitmap);
                        remoteViews.setImageViewBitmap(R.id.image4, fourthBitmap);
                        System.out.println("NotificationService.addNotification 4");

                    }
                }
            }
        }


        remoteViews.setTextViewText(R.id.contentTitle, title);
        // This shows the full pending count, not the number of icons. For example, seven apps give
        // "+7 Apps" with five icons.
        remoteViews.setTextViewText(R.id.tv, "+"+drawableList.size()+" Apps");
        remoteViews.setOnClickPendingIntent(R.id.button, pendingButtonIntent);


        //build and issue
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel is created on every call with the same id, "12345", so all update
            // notifications share one channel.
            NotificationChannel updateChannel = new NotificationChannel(CHANNEL_ID, context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            updateChannel.setDescription(mDescription);
            notificationManager.createNotificationChannel(updateChannel);
            Notification.Builder builder = new Notification.Builder(this.context, CHANNEL_ID).setContentText(title)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews);
            builder.setSmallIcon(R.drawable.status_app_icon);
            notification = builder.build();
        }
        else
            {
            // compat builder for devices before Android O
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, CHANNEL_ID);
            notificationCompat.setContentText(title);
            notificationCompat.setCustomContentView(remoteViews);
            notificationCompat.setCustomBigContentView(remoteViews);
            // The small icon depends on the version: status_app_icon from Lollipop on, and
            // smart_tool_software before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                notificationCompat.setSmallIcon(R.drawable.status_app_icon);
            }
            else
                {
                notificationCompat.setSmallIcon(R.drawable.smart_tool_software);
            }
            notification = notificationCompat.build();
        }

        // The content intent and flags are set on the built Notification. Tapping opens the
        // deeplink and dismisses the notification, and it plays the default sound and vibration.
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(notificationId, notification);
    }


    /**
     * Returns the ApplicationInfo of the first pending package. It returns null when the list is
     * empty or the package is not found.
     */
    private ApplicationInfo appUpdateSize(Context context)
    {
        ApplicationInfo applicationInfo=null;

        if (pendingPackages.size()> 0) {

            try {
                PackageManager packageManager = context.getPackageManager();

                applicationInfo=
                        packageManager.getApplicationInfo(pendingPackages.get(0), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // left null; the caller falls back to "(unknown)"
            }

            return applicationInfo;

        }
         return applicationInfo;
    }



    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it draws the drawable into a
     * new ARGB_8888 bitmap of its intrinsic size.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A drawable with no intrinsic size reports -1, so it is drawn into a 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /** The scan callbacks that CleanManager, JunkNotifyCallback and ScanResultHandler read the receiver through. */
    public abstract class CacheNotifyListener implements CleanManager.NotifyListener {
        public final Noti_alarm_receiver receiver = Noti_alarm_receiver.this;
    }

    /**
     * The junk scan's clean callback is given access to this receiver.
     */
    public abstract class JunkCleanCallback implements CleanManager.CleanCallback {
        public final Noti_alarm_receiver receiver = Noti_alarm_receiver.this;
    }

    /**
     * The duplicate-photo scan's result callback is given access to this receiver.
     */
    public abstract class ImageScanCallback implements DuplicateResult.ResultCallback {
        public final Noti_alarm_receiver receiver = Noti_alarm_receiver.this;
    }
}
