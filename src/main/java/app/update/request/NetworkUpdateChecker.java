package app.update.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.device.setup.CallbackHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends a package list to the update backend and hands its reply to an UpdateCallback on the
 * main thread. The backend and the store page are servers whose addresses are settings (default
 * preferences "update_backend_url" and "store_page_url").
 */
public class NetworkUpdateChecker {
    public static final String KEY_BACKEND_URL = "update_backend_url";
    public static final String KEY_STORE_PAGE_URL = "store_page_url";

    public final Context context;
    public final UpdateCallback callback;
    public final int requestType;
    public final Requester requester = new Requester();

    public static class Requester {
        public ArrayList<String> items = new ArrayList<>();
    }

    public NetworkUpdateChecker(Context context, UpdateCallback callback, int requestType) {
        this.context = context;
        this.callback = callback;
        this.requestType = requestType;
    }

    public static String storePageUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_STORE_PAGE_URL, "https://play.google.com/store/apps/details?id=");
    }

    public static String backendUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BACKEND_URL, "");
    }

    public void sendRequest(final CallbackHolder holder, boolean retry) {
        final String url = backendUrl(context);
        final ArrayList<String> packages = new ArrayList<>(requester.items);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    byte[] body = new JSONObject().put("packages", new JSONArray(packages)).toString().getBytes("UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    if (connection.getResponseCode() != 200) {
                        error = "HTTP " + connection.getResponseCode();
                    } else {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        int n;
                        while ((n = in.read(chunk)) != -1) {
                            buffer.write(chunk, 0, n);
                        }
                        in.close();
                        reply = buffer.toString("UTF-8");
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                if (holder != null) {
                    holder.response = reply;
                    holder.failed = reply == null;
                }
                final String answer = reply;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.onUpdateFound(answer, requestType, false);
                        } else {
                            callback.onUpdateError(failure, requestType);
                        }
                    }
                });
            }
        }).start();
    }
}
