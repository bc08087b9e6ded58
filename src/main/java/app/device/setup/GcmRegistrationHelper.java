/*
 * Builds a device snapshot from a context and a registration id. It first writes the id to
 * standard output. It then reads SIM country, Android id, random id, version code, Android version
 * and device model. Last, it reads "token_3" and the stored unique id from the default
 * preferences.
 */
package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.AppHelper;

/**
 * The constructor reads the SIM country, values from AppHelper, and stored preferences for the given
 * context.
 */
public class GcmRegistrationHelper {

    public GcmRegistrationHelper(Context context, String gcmId) {

        Context ctx = context;
        String Tag = AdsConfig.TAG;

        System.out.println("here is the gcm id " + gcmId);

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = AppHelper.androidId(ctx);

        String tok2 = AppHelper.randomId();
        String tok3 = AppHelper.versionCode(ctx);
        String tok4 = AppHelper.androidVersion(ctx);
        String tok5 = AppHelper.deviceModel(ctx);


        // Both preference handles here point at the same default preferences file. Neither editor
        // puts or applies a value, so nothing is written.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // Gives "NA" when "token_3" has never been stored.
        String token_3 = preferences.getString("token_3", "NA");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        // Gives "NA" when "key_unique_id" is absent, just like the "token_3" read above.
        String tokkie = pref.getString("key_unique_id", "NA");


    }
}
