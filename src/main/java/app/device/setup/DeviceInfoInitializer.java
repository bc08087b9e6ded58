package app.device.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;

import b.w.d0;

/**
 * Reads the SIM country, values from d0, and the stored unique id. The gcmId argument is not read.
 */
public class DeviceInfoInitializer {
    public DeviceInfoInitializer(Context context, String gcmId) {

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


        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edito = pref.edit();
        // A missing "key_unique_id" reads as "NA". The editor is opened, but nothing is committed.
        String tokkie = pref.getString("key_unique_id", "NA");


    }
}
