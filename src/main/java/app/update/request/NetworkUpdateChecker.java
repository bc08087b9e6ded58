package app.update.request;

import android.content.Context;
import android.preference.PreferenceManager;

import app.device.setup.CallbackHolder;
import app.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        String body;
        try {
            body = new JSONObject().put("packages", new JSONArray(new ArrayList<>(requester.items))).toString();
        } catch (JSONException e) {
            body = "{}";
        }
        ApiRequest.post(url, body, new ApiRequest.Answer() {
            @Override
            public void onAnswer(String reply, String error) {
                if (holder != null) {
                    holder.response = reply;
                    holder.failed = reply == null;
                }
                if (reply != null) {
                    callback.onUpdateFound(reply, requestType, false);
                } else {
                    callback.onUpdateError(error, requestType);
                }
            }
        });
    }
}
