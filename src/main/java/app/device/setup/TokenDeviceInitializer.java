/*
 * Takes the same device snapshot as the registration helper, but without a registration id. It
 * reads telephony and AppHelper values first, then two stored strings, "token_3" and the unique
 * id. Each read that misses its key gives "NA".
 */
package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.AppHelper;

/**
 * Reads the SIM country, values from AppHelper, and the stored "token_3" and unique id values.
 */
public class TokenDeviceInitializer {
    public TokenDeviceInitializer(Context context) {

        Context ctx = context;
        String Tag = AdsConfig.TAG;

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = AppHelper.androidId(ctx);

        String tok2 = AppHelper.randomId();
        String tok3 = AppHelper.versionCode(ctx);
        String tok4 = AppHelper.androidVersion(ctx);
        String tok5 = AppHelper.deviceModel(ctx);


        // Both pairs of preference handle and editor open the same default preferences, and no
        // edit is made through either.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        String token_3 = preferences.getString("token_3", "NA");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        String tokkie = pref.getString("key_unique_id", "NA");


    }
}
