package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import app.config.AdsConfig;
import app.crypto.Crypto;
import app.device.setup.CallbackHolder;

import b.w.AppHelper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One request to the push server (type 2 registration, 7 topics, 8 a pending notification). The
 * body is {"data": encrypted JSON of the params}, POSTed on a worker thread; the raw answer goes
 * to the listener on the main thread.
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
        params.appVersion = AppHelper.versionCode(context);
        params.osVersion = AppHelper.androidVersion(context);
        params.deviceName = AppHelper.deviceModel(context);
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
            post(url, payload, new Answer() {
                @Override
                public void onAnswer(String answer, String failure) {
                    if (answer != null) {
                        holder.response = answer;
                        listener.onSuccess(answer, type, false);
                    } else {
                        holder.failed = true;
                        listener.onFailure(failure, type);
                    }
                }
            });
        }
    }

    /** The answer of a POST: the body, or null and the error. */
    public interface Answer {
        void onAnswer(String response, String error);
    }

    /**
     * POSTs the JSON payload to the address on a worker thread; the answer reaches the callback
     * on the main thread, as the screens expect. (NetworkUpdateChecker sends through it too.)
     */
    public static void post(final String address, final String payload, final Answer callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(payload.getBytes(StandardCharsets.UTF_8));
                    }
                    if (connection.getResponseCode() / 100 != 2) {
                        error = "HTTP " + connection.getResponseCode();
                    } else {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream text = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                text.write(buf, 0, n);
                            }
                            response = text.toString("UTF-8");
                        }
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String answer = response;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnswer(answer, failure);
                    }
                });
            }
        }).start();
    }
}
