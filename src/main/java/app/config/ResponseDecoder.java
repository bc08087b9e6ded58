package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.crypto.Crypto;
import app.data.DataItem;
import app.topic.TopicResult;

import b.w.AppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Decrypts the {"data"} answers of the ad and push servers and applies them.
 */
public class ResponseDecoder {
    public Gson jsonConverter = new Gson();
    public Crypto crypto = new Crypto();

    public interface Callback {
        void onDecoded(String decData);
    }

    /**
     * The ads response: its decrypted JSON object sets the AppConfig2 fields of the same names.
     * No payload, or one that does not decrypt, leaves AppConfig2 as it is.
     */
    public void decode(Activity activity, String response) {
        try {
            DataItem item = jsonConverter.fromJson(response, DataItem.class);
            if (item == null || item.data == null) {
                return;
            }
            JsonObject config = jsonConverter.fromJson(new String(crypto.decrypt(item.data)), JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
                try {
                    Field field = AppConfig2.class.getField(entry.getKey());
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    if (field.getType() == String.class) {
                        field.set(null, entry.getValue().getAsString());
                    } else if (field.getType() == boolean.class) {
                        field.setBoolean(null, entry.getValue().getAsBoolean());
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
        } catch (Exception e) {
            System.out.println("ads response not decoded " + e.getMessage());
        }
    }

    /**
     * The registration answer: status "0" stores the registration with the app, system, device
     * and country it was made for, which Base_act compares on the next start.
     */
    public void handleDecoded(Context context, String decData) {
        TopicResult result = jsonConverter.fromJson(decData, TopicResult.class);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (result != null && "0".equals(result.status)) {
            editor.putBoolean("_gcm_registration_3", true);
            editor.putInt("key_app_version_3", Integer.parseInt(AppHelper.versionCode(context)));
            editor.putString("key_android_version_3", AppHelper.androidVersion(context));
            editor.putString("key_device_name_3", AppHelper.deviceModel(context));
            editor.putString("key_country_3", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso());
            editor.putString("key_reg_app_3", AdsConfig.appName);
        } else {
            editor.putBoolean("_gcm_registration_3", false);
        }
        editor.commit();
    }
}
