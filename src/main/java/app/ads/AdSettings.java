package app.ads;

import android.content.Context;

import app.device.setup.CallbackHolder;
import app.network.ApiRequest;
import app.network.ResponseListener;

import com.google.gson.annotations.SerializedName;

/**
 * The in-house ad request of FullPagePromo: the placement asked for, sent to the ad server; its
 * raw answer goes to the AdListener.
 */
public class AdSettings {
    @SerializedName("placement")
    public String placement = "full_ads";
    public final transient Context context;
    public final transient AdListener listener;
    public final transient int type;

    public AdSettings(Context context, AdListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void load(String url, CallbackHolder holder, Object body) {
        ApiRequest request = new ApiRequest(context, new ResponseListener() {
            @Override
            public void onSuccess(Object response, int state, boolean isOffline) {
                listener.onSuccess(response, state, isOffline);
            }

            @Override
            public void onFailure(String response, int state) {
                listener.onError(response, state);
            }
        }, type);
        request.params.execute(url, holder, body);
    }
}
