package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;
import app.crypto.Crypto;
import app.device.setup.CallbackHolder;

import b.w.d0;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One request to the push server (type 2 registration, 7 topics, 8 a pending notification). The
 * body is {"data": encrypted JSON of the params}; the raw answer goes to the listener.
 */
public class ApiRequest {
    public final Context context;
    public final ResponseListener listener;
    public final int type;
    public final Params params = new Params();
    /** The body sent: the params, serialised when the request goes out. */
    public final Object postData = params;
    public final String gcmUrl;
    public final String topicsUrl;
    public final String notificationUrl;

    public ApiRequest(Context context, ResponseListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        String base = AdsConfig.pushServerUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        gcmUrl = base + "gcm";
        topicsUrl = base + "topics";
        notificationUrl = base + "notification";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        params.appName = AdsConfig.appName;
        params.appVersion = d0.t(context);
        params.osVersion = d0.B(context);
        params.deviceName = d0.A(context);
        params.uniqueId = prefs.getString("key_unique_id", "NA");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        params.country = tm != null ? tm.getSimCountryIso() : "";
    }

    /** Only with a connected network. */
    public boolean canSend() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public class Params {
        @SerializedName("app_name")
        public String appName;
        @SerializedName("app_version")
        public String appVersion;
        @SerializedName("os_version")
        public String osVersion;
        @SerializedName("device_name")
        public String deviceName;
        @SerializedName("country")
        public String country;
        @SerializedName("unique_id")
        public String uniqueId;
        @SerializedName("gcm_id")
        public String gcmId;
        @SerializedName("topics")
        public ArrayList<String> topics;
        @SerializedName("notification_id")
        public String notificationId;

        public void execute(String url, final CallbackHolder holder, Object body) {
            final String payload;
            try {
                Crypto crypto = new Crypto();
                payload = "{\"data\":\"" + Crypto.encode(crypto.encrypt(new Gson().toJson(body))) + "\"}";
            } catch (Exception e) {
                holder.failed = true;
                listener.onFailure(String.valueOf(e.getMessage()), type);
                return;
            }
            StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
                holder.response = response;
                listener.onSuccess(response, type, false);
            }, error -> {
                holder.failed = true;
                listener.onFailure(String.valueOf(error), type);
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    return payload.getBytes(StandardCharsets.UTF_8);
                }
            };
            request.setShouldCache(false);
            d0.E(context).add(request);
        }
    }
}
