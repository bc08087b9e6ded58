package app.config;

import android.content.Context;

/**
 * Names and settings of the ad and push engine. The push server's base URL is a setting: the
 * system property "app.push.url", or {@link #pushServerUrl} set at run time.
 */
public class AdsConfig {
    public static final String ACTION_DEEPLINK = "com.telrevan.xenderfiletransfer.sender.ACTION_DEEPLINK";
    public static final String TAG = "AdsEngine";
    public static String appName = "qshareallv4";
    public static String value = "qshareallv4";
    public static String configValue = "qshareallv4";
    public static String cacheResponseId = "_ads_response_3";
    public static String responseTitle = "ads_response";
    public static int configFlag = 0;
    public static String pushServerUrl = System.getProperty("app.push.url", "http://127.0.0.1:8780/");

    public final Context context;

    public AdsConfig(Context context) {
        this.context = context;
    }

    /** The ads response used while none is stored: no payload, so AppConfig2 keeps its values. */
    public String getDefaultResponse() {
        return "{}";
    }
}
