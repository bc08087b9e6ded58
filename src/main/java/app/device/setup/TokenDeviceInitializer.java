package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.d0;

/**
 * Reads the SIM country, values from d0, and the stored "token_3" and unique id values.
 */
public class TokenDeviceInitializer {
    public TokenDeviceInitializer(Context context) {

        Context ctx = context;
        String Tag = AdsConfig.TAG;

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = tm.getSimCountryIso();
        String uniqueId = d0.C(ctx);

        String tok2 = d0.y();
        String tok3 = d0.t(ctx);
        String tok4 = d0.B(ctx);
        String tok5 = d0.A(ctx);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // Keys that are absent read as "NA". The same default preferences are opened twice, and
        // neither editor commits.
        String token_3 = preferences.getString("token_3", "NA");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        String tokkie = pref.getString("key_unique_id", "NA");


    }
}
