/*
 * Reads device identifiers once, in the constructor, and keeps them in fields that Gson
 * serialises. That JSON is the plaintext CampaignRequest.sendEncryptedRequest encrypts into the
 * request body. Each JSON key comes from @SerializedName, not from the Java field name.
 */
package app.campaign.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import support.device.DeviceUtils;

/**
 * Gson serialises only fields, so what the constructor reads is kept in fields: they are the
 * device info the campaign request carries.
 */
public class DeviceInfoCollector {

    /**
     * The SIM country ISO code is sent under the key country.
     */
    @SerializedName("country")
    public String simNetwork;
    @SerializedName("imei")
    public String imeiNumber;
    @SerializedName("mac")
    public String wifiMacaddress;
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("ip")
    public String deviceIp;
    @SerializedName("unique_id")
    public String unique_Id;

    public DeviceInfoCollector(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        simNetwork = telephonyManager.getSimCountryIso();
        imeiNumber = DeviceUtils.getImei(context);

        wifiMacaddress = DeviceUtils.getMacAddress();
        androidId = DeviceUtils.getAndroidId(context);
        osVersion = DeviceUtils.getOsVersion(context);
        deviceIp = DeviceUtils.getDeviceIp(context);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Reads the id that CampaignRequest's constructor stores the first time it runs; the value
        // is NA if none has been stored yet.
        unique_Id = pref.getString("key_unique_id", "NA");
    }

  }
