package app.campaign.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import support.device.DeviceUtils;

/**
 * Gson serialises only fields. This class declares none, so its JSON is "{}" whatever the
 * constructor reads.
 */
public class DeviceInfoCollector {

    public DeviceInfoCollector(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String simNetwork = telephonyManager.getSimCountryIso();
        String imeiNumber = DeviceUtils.getImei(context);

        String wifiMacaddress = DeviceUtils.getMacAddress();
        String androidId = DeviceUtils.getAndroidId(context);
        String osVersion = DeviceUtils.getOsVersion(context);
        String deviceIp = DeviceUtils.getDeviceIp(context);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Reads the id that CampaignRequest stores. "NA" means none has been stored yet.
        String unique_Id = pref.getString("key_unique_id", "NA");
    }

  }
