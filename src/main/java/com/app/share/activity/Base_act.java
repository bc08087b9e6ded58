/*
 * Acts as the shared base for the app's screens: it holds static state shared by every screen,
 * shows toasts and alert dialogs, and runs a location flow. checkLocationPermissions requests five
 * permissions under code 201, onRequestPermissionsResult calls checkLocationSettings once all are
 * granted, and that check's resolution dialog answers through onActivityResult under code 1001,
 * which reports to locationCallback. onStop sets stoppedInBackground, while onCreate, finish and
 * onBackPressed clear it, and onRestart reads it to decide whether to open the password screen.
 * setupPushTopics shows a rating prompt, may send a push registration request and rebuilds
 * subscription topics from stored preferences, then posts an ad click handler.
 */
package com.app.share.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;

import b.w.AppHelper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Password_page_actad;

import app.ads.AdManager;
import app.ads.IntentClickHandler;
import app.ads.GcmResponseListener;
import app.ads.TopicResponseListener;
import app.ads.PushManager;
import app.ads.RatingHelper;
import app.config.AdsConfig;
import app.config.AppConfig2;
import app.device.setup.CallbackHolder;
import app.network.ApiRequest;
import d.c.a.listener.ConnectionListener;
import d.c.a.listener.ProgressListener;
import app.share.ui.callbacks.ConfirmClickListener;
import app.share.ui.callbacks.NegativeClickListener;
import app.share.ui.callbacks.CancelCallbackListener;
import app.share.ui.callbacks.ExitDialogListener;
import app.share.ui.callbacks.PermissionRequestListener;
import app.share.ui.callbacks.PermissionSettingsCallback;
import app.util.ShareUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Abstract, so each screen subclasses it; the static fields are shared by every instance of every
 * subclass, so a flag set in one screen's onStop is read by another screen's onRestart.
 */
public abstract class Base_act extends AppCompatActivity {
    public static boolean sessionFlag = false;
    /**
     * A screen left through back or finish clears this flag, so the screen shown next restarts
     * with false and skips the password check. A true value at onRestart means nothing cleared it
     * after the last onStop.
     */
    public static boolean stoppedInBackground = false;
    /**
     * One AdManager instance is shared by all screens; setupPushTopics lazily attaches a
     * RatingHelper to it, and onDestroy calls verify on it.
     */
    public static AdManager adManager = AdManager.getInstance();
    /**
     * Not created in this class; dismissDialog only closes it when it is set and showing.
     */
    public Dialog progressDialog;
    /**
     * Receives onLocationSettingsOk or onLocationSettingsDeclined from the settings check and its
     * resolution dialog; while it is null, those results are dropped.
     */
    public ProgressListener locationCallback;
    /**
     * Read by onRestart, which clears it before calling checkLocationPermissions, so each time it
     * is set yields one new check.
     */
    public boolean permissionRequestPending = false;
    /**
     * All five must be granted before checkLocationSettings runs, and they are always requested
     * together under code 201.
     */
    public final String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"};

    /**
     * Sends event string1 with one int parameter keyed by string0; for example ("count", 3,
     * "share") logs event "share" with count=3.
     */
    public static void logAnalyticsEvent(FirebaseAnalytics firebaseAnalytics, String string0, int number, String string1) {
        Bundle _bundle = new Bundle();
        _bundle.putInt(string0, number);
        firebaseAnalytics.logEvent(string1, _bundle);
    }

    /**
     * Any exception from dismiss is swallowed, so calling this with no dialog, a hidden one or a
     * torn-down window does nothing.
     */
    public void dismissDialog() {
        try {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001, the resolution started by checkLocationSettings, is handled.
        // RESULT_OK reports that the settings are ok, RESULT_CANCELED reports a decline, and any
        // other result code reports nothing.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (locationCallback != null) {
                        locationCallback.onLocationSettingsOk();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    if (locationCallback != null) {
                        locationCallback.onLocationSettingsDeclined();
                    }
                }
                return;
        }
    }

    /**
     * Asks whether the device settings satisfy a location request. Success calls onLocationSettingsOk. A
     * failure that carries a resolution opens the system dialog, whose answer comes back through
     * onActivityResult with code 1001.
     */
    public final void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        // The request asks for high-accuracy updates every 10 s and at most every 5 s. It is used
        // only to check whether the device settings allow it, and no updates are started here.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(Base_act.this).checkLocationSettings(settingsRequest);
        OnSuccessListener<LocationSettingsResponse> successfulAddListener = new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse result) {
                if (Base_act.this.locationCallback != null) {
                    Base_act.this.locationCallback.onLocationSettingsOk();
                }
            }
        };
        // Both listeners are scoped to this activity, so they are removed when it stops and a
        // result that arrives afterwards is dropped.
        task.addOnSuccessListener(Base_act.this, successfulAddListener);
        OnFailureListener failureAddListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failure that is not resolvable, or a resolvable one without a resolution, ends
                // here without telling locationCallback.
                if (exception instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException apiException = (ResolvableApiException) exception;
                        // Only a status with a resolution can ask the user to change the settings
                        if (apiException.getStatus().hasResolution()) {
                            apiException.startResolutionForResult(Base_act.this, 1001);
                        }
                    } catch (IntentSender.SendIntentException ignored) {
                        // If the resolution intent cannot be sent, locationCallback hears nothing.
                        return;
                    }
                }
            }
        };
        task.addOnFailureListener(Base_act.this, failureAddListener);
    }

    /* Checks the location settings when every permission is granted, otherwise requests them */
    public final void checkLocationPermissions() {
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // the settings check runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = true;
            for (String permission : locationPermissions) {
                // 0 is PERMISSION_GRANTED, and the loop stops at the first missing permission.
                if (checkSelfPermission(permission) != 0) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                checkLocationSettings();
            } else {
                // All five are requested again, including any already granted, and the answer
                // arrives in onRequestPermissionsResult under 201.
                ActivityCompat.requestPermissions(this, locationPermissions, 201);
            }
        } else {
            checkLocationSettings();
        }
    }

    public void showToast(int resId) {
        // An unknown resource id throws here; a resource that resolves to empty text shows no
        // toast.
        String message = getResources().getString(resId);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The positive button dismisses and calls onConfirmed. Back-key cancel calls onDeclined,
     * while outside touches do not cancel. If show throws, the message falls back to a toast. The
     * dialog is returned even if it was never shown.
     */
    public AlertDialog showAlertDialog(String message, String labelname, ConnectionListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set alert dialog icon
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

        // set dialog message
        alertDialogBuilder.setMessage("" + message);
        // Cancelable, so the back key fires the cancel listener below;
        // setCanceledOnTouchOutside(false) later makes back the only way to cancel.
        alertDialogBuilder.setCancelable(true);


        alertDialogBuilder.setPositiveButton(labelname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirmed();
                }
            }
        });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDeclined();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        try {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A null message shows as the text "null" in the dialog, but this toast fallback skips
            // null or empty text.
            showToastMessage(message);
        }
        return alertDialog;
    }

    /**
     * Works like showAlertDialog but adds a negative button, routes all three outcomes through
     * listener objects built from this activity and callback, and returns nothing. The dialog is
     * not shown while the activity is finishing.
     */
    public void showConfirmDialog(int msg_id, int label_id, int cancel_id, ConnectionListener callback) {
        String msg = getResources().getString(msg_id);
        String label = getResources().getString(label_id);
        String cancel = getResources().getString(cancel_id);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set alert dialog icon
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        // set dialog message
        alertDialogBuilder.setMessage("" + msg);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setPositiveButton(label, new ConfirmClickListener(this, callback));
        alertDialogBuilder.setNegativeButton(cancel, new NegativeClickListener(this, callback));
        alertDialogBuilder.setOnCancelListener(new CancelCallbackListener(this, callback));
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        try {
            alertDialog.setCanceledOnTouchOutside(false);
            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so it is skipped, and then no callback fires.
            if (!isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves both resource ids and passes the text to showAlertDialog; the dialog that method
     * returns is not used.
     */
    public void showDialogFromResources(int msgRes, int labelRes, ConnectionListener callback) {
        String msg = this.getResources().getString(msgRes);
        String lable = this.getResources().getString(labelRes);
        showAlertDialog(msg, lable, callback);
    }

    /**
     * Unlike the other helpers, this one uses the androidx dialog. PermissionRequestListener,
     * built with kind, handles Grant Now, and ExitDialogListener handles Deny. The dialog stays
     * cancelable, so back dismisses it without calling either listener.
     */
    public void showPermissionRationale(String msg, int kind) {
// 1. Instantiate an AlertDialog.Builder with its constructor
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
// 2. Set the message and the buttons
        builder.setMessage(msg);

        PermissionRequestListener permissionRequestListener = new PermissionRequestListener(this, kind);

        builder.setPositiveButton("Grant Now", permissionRequestListener);

        ExitDialogListener backPressCallback = new ExitDialogListener(this);

        builder.setNegativeButton("Deny", backPressCallback);

        builder.show();
    }

    /**
     * Works in stages. It shows a rating prompt, then sends a push registration request when
     * stored device details or registration flags call for it, then rebuilds topics when the saved
     * topic version differs or topics are not all registered. Finally it posts an
     * IntentClickHandler to run 2 s later.
     */
    public void setupPushTopics() {
        if (adManager == null) {
            throw null;
        }
        AppConfig2.isEnabled();
        // Created lazily on the shared AdManager, so later calls and other screens reuse the same
        // RatingHelper.
        if (adManager.helper == null) {
            adManager.helper = new RatingHelper();
        }
        RatingHelper ratingHelper = adManager.helper;
        if (ratingHelper == null) {
            throw null;
        }
        // An error from the version lookup or the prompt is printed and swallowed, so the
        // registration steps below still run.
        try {
            // The prompt appears only for type "1" and only when the installed version text
            // differs from promptVersion.
            if (AppConfig2.promptType.equals("1")) {
                if (!ratingHelper.getVersion(this).equals(AppConfig2.promptVersion)) {
                    ratingHelper.showPrompt(this, AppConfig2.promptMessage, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ratingHelper = adManager.helper;
        if (ratingHelper == null) {
            throw null;
        }
        System.out.println("checking " + AppConfig2.promptType);
        if (AppConfig2.promptType.equals("2")) {
            if (!ratingHelper.getVersion(this).equals(AppConfig2.promptVersion)) {
                int configFlag = AdsConfig.configFlag;
            }
        }
        PushManager pushManager = new PushManager(this);
        System.out.println("353 Logs >> 00");
        Context context = pushManager.context;
        // The last registration details are read from the default shared preferences of the
        // PushManager's context.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit();
        // Compares the stored registration details with the current app, system, device and country
        boolean registrationChanged;
        // The defaults (0 for the version, a single space for strings) make a first run count as
        // changed. For example, a stored version 41 against a current "42" fails the first test
        // and marks the registration changed.
        if (AppHelper.versionCode(context).equalsIgnoreCase(String.valueOf(defaultSharedPreferences.getInt("key_app_version_3", 0)))
                && AppHelper.androidVersion(context).equalsIgnoreCase(defaultSharedPreferences.getString("key_android_version_3", " "))
                && AppHelper.deviceModel(context).equalsIgnoreCase(defaultSharedPreferences.getString("key_device_name_3", " "))
                && ((TelephonyManager) context.getSystemService("phone")).getSimCountryIso()
                .equalsIgnoreCase(defaultSharedPreferences.getString("key_country_3", " "))) {
            String appName = AdsConfig.appName;
            registrationChanged = !"qshareallv4".equalsIgnoreCase(defaultSharedPreferences.getString("key_reg_app_3", " "));
        } else {
            registrationChanged = true;
        }
        // The request goes out when the details changed, when the _gcm_registration_3 flag is not
        // true, or when a stored id other than "NA" exists; only when none of these holds is it
        // skipped.
        if (registrationChanged || !pushManager.preferenceHelper.sharedPreferences.getBoolean("_gcm_registration_3", false)
                || !pushManager.preferenceHelper.sharedPreferences.getString("_real_gcm_id_3", "NA").equalsIgnoreCase("NA")) {
            System.out.println("353 Logs >> 01");
            CallbackHolder callbackHolder = new CallbackHolder();
            ApiRequest gcmRequest = new ApiRequest(pushManager.context, new GcmResponseListener(pushManager), 2);
            String gcmId = pushManager.preferenceHelper.sharedPreferences.getString("_real_gcm_id_3", "NA");
            gcmRequest.params.gcmId = gcmId;
            // canSend gates the request; when it returns false nothing is sent, but the log line
            // below still prints.
            if (gcmRequest.canSend()) {
                gcmRequest.params.execute(gcmRequest.gcmUrl, callbackHolder, gcmRequest.postData);
            }
            System.out.println("EngineHandler.doGCMRequest already register");
        }
        // Topics are rebuilt when the saved version differs from the current app version topic, or
        // when not all topics are registered yet.
        if (!("AV_" + AppHelper.versionCode(pushManager.context)).equalsIgnoreCase(String.valueOf(pushManager.preferenceHelper.getSavedVersion()))
                || !pushManager.preferenceHelper.sharedPreferences.getBoolean("_register_all_topics", false)) {
            Context topicContext = pushManager.context;
            // Topic names carry a prefix by kind: C_ for country, AV_ for version code, OS_ for
            // Android version, DV_ for device model and DT_ for dates. For example, SIM country
            // "us" gives "C_us".
            String countryTopic = "C_" + ((TelephonyManager) topicContext.getSystemService("phone")).getSimCountryIso();
            // Kept on the PushManager so the branches below can compare it with the saved version.
            pushManager.topicVersion = "AV_" + AppHelper.versionCode(topicContext);
            String osTopic = "OS_" + AppHelper.androidVersion(topicContext);
            String deviceTopic = "DV_" + AppHelper.deviceModel(topicContext);
            String dateTopic = "DT_" + AppHelper.today();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM-yyyy");
            // The month name uses the default locale but Los Angeles time, so near a month
            // boundary it can differ from the device's local month.
            monthFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String monthTopic = "DT_" + monthFormat.format(calendar.getTime());
            String storedDate = AppHelper.today();
            boolean validDate;
            // Blank text skips parsing and counts as valid, so it is kept as the day topic.
            if (!storedDate.trim().equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                // Strict parsing rejects a value such as day 32 instead of rolling it into the
                // next month.
                dateFormat.setLenient(false);
                try {
                    dateFormat.parse(storedDate);
                    System.out.println("validateJavaDate " + storedDate + " is valid date format");
                    validDate = true;
                } catch (ParseException e) {
                    System.out.println("validateJavaDate " + storedDate + " is Invalid Date format");
                    validDate = false;
                }
            } else {
                validDate = true;
            }
            // Falls back to today's date when the stored one cannot be parsed
            if (!validDate) {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar today = Calendar.getInstance(Locale.ENGLISH);
                today.setTimeInMillis(currentTimeMillis);
                dateTopic = "DT_" + DateFormat.format("dd-MMM-yyyy", today).toString();
                System.out.println("EngineHandler.createTopics not valid " + dateTopic);
            }
            (pushManager.topics = new ArrayList<>()).add("all");
            pushManager.topics.add(countryTopic);
            pushManager.topics.add(pushManager.topicVersion);
            pushManager.topics.add(osTopic);
            pushManager.topics.add(deviceTopic);
            pushManager.topics.add(dateTopic);
            pushManager.topics.add(monthTopic);
            new ArrayList<>();
            System.out.println("EngineHandler.createTopics "
                    + pushManager.preferenceHelper.sharedPreferences.getBoolean("allsubscribeTopic", false));
            System.out.println("EngineHandler.createTopics topic ver " + pushManager.topicVersion + " "
                    + pushManager.preferenceHelper.getSavedVersion());
            // A topic request is sent only when allsubscribeTopic is true, the version topic
            // matches the saved version and _register_all_topics is false; no other combination
            // sends anything here.
            if (!pushManager.preferenceHelper.sharedPreferences.getBoolean("allsubscribeTopic", false)) {
                for (int i = 0; i < pushManager.topics.size(); i++) {
                    String topic = pushManager.topics.get(i);
                }
            } else if (!pushManager.topicVersion.equalsIgnoreCase(pushManager.preferenceHelper.getSavedVersion())) {
                pushManager.preferenceHelper.getSavedVersion();
            } else {
                System.out.println("EngineHandler.createTopics hi ronnnyyy ");
                if (!pushManager.preferenceHelper.sharedPreferences.getBoolean("_register_all_topics", false)) {
                    ArrayList<String> topics = pushManager.topics;
                    CallbackHolder callbackHolder = new CallbackHolder();
                    // Request type 7 sends the topic list to topicsUrl, and TopicResponseListener
                    // receives the reply.
                    ApiRequest topicRequest = new ApiRequest(pushManager.context, new TopicResponseListener(pushManager), 7);
                    topicRequest.params.topics = topics;
                    if (topicRequest.canSend()) {
                        topicRequest.params.execute(topicRequest.topicsUrl, callbackHolder, topicRequest.postData);
                    }
                }
            }
        }
        // A Handler created without arguments uses the calling thread's looper, and it runs
        // IntentClickHandler after 2000 ms.
        Handler _handler = new Handler();
        _handler.postDelayed(new IntentClickHandler(adManager, this), 2000);
    }

    /**
     * With GPS on, this asks the user to switch location off; the anonymous listener opens the
     * location settings and finishes on onConfirmed, and only finishes on onDeclined. With GPS
     * off, the screen finishes at once.
     */
    public void checkLocationEnabled() {
        if (ShareUtils.isGpsEnabled(this)) {
            showConfirmDialog(R.string.disable_location_msg, R.string.lbl_switch_off, R.string.no, new ConnectionListener() {
                @Override
                public void onConfirmed() {
                    // The settings screen starts before finish, so when the user returns from
                    // settings they land on the previous screen, not this one.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    finish();
                }

                @Override
                public void onDeclined() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The value "1" gives a banner view, and any other value gives a native ad view; a null
     * bannerAdType throws on equalsIgnoreCase.
     */
    public View getBannerAdView() {
        System.out.println("BaseActivity.getBannerAds :: 001 " + AppConfig2.bannerAdType);
        if (AppConfig2.bannerAdType.equalsIgnoreCase("1")) {
            System.out.println("BaseActivity.getBannerAds :: 002 ");
            return AdManager.getInstance().createBannerAd(this);
        } else {
            System.out.println("BaseActivity.getBannerAds :: 003");
            return AdManager.getInstance().createNativeAd(this);
        }
    }

    /**
     * Null or empty text shows nothing; showAlertDialog uses this as its fallback when show fails.
     */
    public void showToastMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish, so the screen revealed beneath restarts with false and skips
        // the password check.
        stoppedInBackground = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created screen clears the flag, whatever an earlier screen's onStop set.
        stoppedInBackground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201:
                // An empty result array, which the system delivers when the request is
                // interrupted, does nothing.
                if (grantResults.length > 0) {
                    boolean flag = true;
                    for (int grantResult : grantResults) {
                        // -1 is PERMISSION_DENIED. One denial among the five shows a dialog whose
                        // Grant Now goes to PermissionSettingsCallback for fine location.
                        if (grantResult == -1) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        checkLocationSettings();
                    } else {
                        showAlertDialog("Application requires FINE Location permission to work properly", "Grant Now",
                                new PermissionSettingsCallback(this, "android.permission.ACCESS_FINE_LOCATION"));
                    }
                }
                break;
            // Each location result is reported by toast. A coarse-location denial breaks out of
            // the loop, so entries after it are not checked.
            case 101:
                boolean finelocationallowed = false;
                boolean bacgrdlocationallowed = false;

                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // A value >= 0 means granted (0), while a denial is -1.
                        if (grantResults[i] >= 0) {
                            finelocationallowed = true;
                            Toast.makeText(getApplicationContext(), "Foreground location permission allowed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Location Permission denied", Toast.LENGTH_SHORT).show();
                            break;
                        }


                    }
                    if (permissions[i].equalsIgnoreCase(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        if (grantResults[i] >= 0) {
                            // A background grant also sets the foreground flag, so the final toast
                            // reports both kinds of updates.
                            finelocationallowed = true;
                            bacgrdlocationallowed = true;
                            Toast.makeText(getApplicationContext(), "Background location location permission allowed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Background location location permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                if (finelocationallowed) {
                    if (bacgrdlocationallowed) {
                        Toast.makeText(getApplicationContext(), "Start Foreground and Background Location Updates", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Start foreground location updates", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler runs the back dispatcher: fragment back stacks first, else the screen closes.
        BackPressHandler.handle(this);
        // Cleared after the back handling, so the screen shown next restarts without the password
        // check.
        stoppedInBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop; if no onCreate, finish or back press clears it before this screen
        // restarts, onRestart treats the return as coming from outside the app.
        stoppedInBackground = true;
    }

    public void hideKeyboard() {
        // Hide the keyboard from the focused view, if any
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    @Override
    public void onDestroy() {
        // verify runs before the framework teardown for each screen that is destroyed.
        if (adManager != null) {
            adManager.verify();
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (stoppedInBackground) {
            SharedPreferences sharedPreferences = getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("PREF_SHOW_PASSWORD", false)) {
                // The password screen opens only when the preference is on and
                // passwordCheckEnabled is true. passwordCheckEnabled is then set true in either
                // case, so code that sets it false skips exactly one check.
                if (AppConfig2.passwordCheckEnabled) {
                    Intent intent = new Intent(this, Password_page_actad.class);
                    startActivity(intent);
                }
                AppConfig2.passwordCheckEnabled = true;
            }
        }
        // Cleared so that a second restart without a new stop shows no password screen.
        stoppedInBackground = false;
        if (permissionRequestPending) {
            permissionRequestPending = false;
            checkLocationPermissions();
        }

    }

}
