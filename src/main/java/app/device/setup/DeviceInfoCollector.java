/*
 * Builds a device snapshot when constructed for a given context. It takes the SIM country from the
 * telephony service, AppHelper's Android id, random id, version code and Android version, and the
 * stored unique id from default preferences. All of these are held in constructor locals, and none
 * is kept on the object.
 */
package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.AppHelper;

/**
 * Reads the SIM country, values from AppHelper, and the stored unique id.
 */
public class DeviceInfoCollector {
    public DeviceInfoCollector(Context context) {
        Context ctx = context;
        String Tag = AdsConfig.TAG;
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = AppHelper.androidId(ctx);

        String tok2 = AppHelper.randomId();
        String tok3 = AppHelper.versionCode(ctx);
        String tok4 = AppHelper.androidVersion(ctx);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        // Gives "NA" when no unique id has been stored yet under "key_unique_id"; the editor
        // opened above puts nothing, so preferences stay unchanged.
        String tokkie = pref.getString("key_unique_id", "NA");
    }
}
