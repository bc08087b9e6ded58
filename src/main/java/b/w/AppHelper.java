package b.w;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import d.c.a.model.TransferProfile;

/**
 * The app's shared helper: the "prefs_share_it" preferences (the app lock and the data-dialog
 * flag), the transfer profiles kept in "prefs_share_it_transfer", the one Volley request queue
 * and the device-info strings sent with registration and topics.
 */
public class AppHelper {

    public static final String PREFS = "prefs_share_it";
    public static final String PREFS_TRANSFER = "prefs_share_it_transfer";

    public static RequestQueue queue;

    /** The one request queue of the app, made on first use. */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    /** Every saved transfer profile, one JSON entry per peer name; unreadable entries are skipped. */
    public static List<TransferProfile> transferProfiles(Context context) {
        List<TransferProfile> profiles = new ArrayList<>();
        Gson gson = new Gson();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS_TRANSFER, Context.MODE_PRIVATE).getAll().entrySet()) {
            try {
                TransferProfile profile = gson.fromJson(String.valueOf(entry.getValue()), TransferProfile.class);
                if (profile != null) {
                    profiles.add(profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return profiles;
    }

    /** Saves one profile as JSON under its key (the peer name). */
    public static void saveTransferProfile(Context context, TransferProfile profile, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_TRANSFER, Context.MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(profile));
        editor.apply();
    }

    /** The app's versionCode as text, or "0" when it can't be read. */
    public static String versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    public static String androidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String deviceModel(Context context) {
        return Build.MODEL;
    }

    /** The device's Android id. */
    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "NA" : id;
    }

    /** Today as "dd-MMM-yyyy", in the same Los Angeles time as the month topic. */
    public static String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        return format.format(Calendar.getInstance().getTime());
    }

    /** A fresh random id. */
    public static String randomId() {
        return UUID.randomUUID().toString();
    }
}
