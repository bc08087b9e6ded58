/*
 * Builds a list of AppDetail entries from a list of package names; Gson maps the list to the key
 * app_details. Before the loop, the constructor reads a config value, two stored preference
 * strings and the SIM country code, and calls several AppHelper methods. The loop then uses the
 * two private lookups to fetch each package's label and version name from PackageManager. Both
 * lookups return an empty string when the package is not installed.
 */
package app.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.AppHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppDetailsLoader {
    @SerializedName("app_details")
    public ArrayList<AppDetail> appDetails;

    public AppDetailsLoader(Context context, ArrayList<String> apps) {

        String appId = AdsConfig.configValue;

        appDetails = new ArrayList<>();

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor =
                preferences.edit();
        String randomNumber =
                preferences.getString("token_3", "NA");
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission")
        String countryCode = telephonyManager.getSimCountryIso();
        AppHelper.versionCode(context);

        AppHelper.androidVersion(context);

        AppHelper.deviceModel(context);

        AppHelper.androidId(context);

        AppHelper.randomId();

        SharedPreferences preferences1 =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor1 =
                preferences1.edit();
        String uniqueId =
                preferences1.getString("key_unique_id", "NA");

        // Adds one entry per input name, in input order, so an empty list leaves appDetails empty.
        // The arguments fill name, content and url with the label, the package name itself and
        // then the version name.
        for (int i = 0; i < apps.size(); i++) {
            appDetails.add(new AppDetail(getAppName(context,apps.get(i)), apps.get(i),
                    getVersion(context,apps.get(i))));
        }


    }

    /**
     * Fetches the package's ApplicationInfo and returns the label shown to users. On
     * NameNotFoundException the stack trace is printed and the empty default is returned.
     */
    private String getAppName(Context context, String appName) {
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(appName, PackageManager.GET_META_DATA);
            name = (String) packageManager.getApplicationLabel(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Flag 0 requests no extra package data. versionName is copied straight from PackageInfo and
     * can be null when the package declares none.
     */
    private String getVersion(Context context,String packageName) {
        String version = "";
        try {
          PackageInfo pInfo =  context.getPackageManager().getPackageInfo(packageName, 0);
           version = pInfo.versionName;
           System.out.println("this is package version " + version);
        } catch ( PackageManager.NameNotFoundException e)
        {System.out.println(e);}
        return version;
    }
}
