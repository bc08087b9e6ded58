package app.campaign;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import app.campaign.device.DeviceInfoCollector;
import app.campaign.device.EncryptedPayload;
import app.crypto.Crypto;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import support.device.DeviceUtils;

/**
 * Holds the request type and the listener that ErrorListener and SuccessListener report to.
 */
public class CampaignRequest {

    public RequestQueue requestQueue;
    public WeakReference<Context> contextRef;
    public int requestType=0;
    public CampaignListener listener;
    /** Set when the network is connected: only then does Splash_act send the request. */
    public boolean shouldRequest;

    /**
     * The campaign server's address is a setting: the system property "app.campaign.url", or this
     * field set at run time (the stand-in in stubs/ answers on loopback).
     */
    public static String CAMPAIGN_URL = System.getProperty("app.campaign.url", "http://127.0.0.1:8781/engine/dashboard/newbanners?engv=4");

    public CampaignRequest(Context context, CampaignListener listener, int requestType) {
        this(context, listener);
        this.requestType = requestType;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        shouldRequest = info != null && info.isConnected();
    }

    public CampaignRequest(Context context, CampaignListener listener) {
        this.contextRef = new WeakReference<Context>(context);
        this.listener = listener;

        // Only the first construction stores a generated id under "key_unique_id"; later ones keep
        // it. "NA" marks it missing, compared case-insensitively, and commit() writes
        // synchronously.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        String idd= pref.getString("key_unique_id", "NA");
        if(idd.equalsIgnoreCase("NA"))
        {
            String random= DeviceUtils.generateUniqueId();
            editor.putString("key_unique_id", random);
            editor.commit();
        }
    }

    /**
     * Returns null for every request type except 11. For type 11 it returns requestBody, holding the
     * encrypted device info, serialised by Gson and parsed into a JSONObject.
     */
    public final JSONObject sendEncryptedRequest(Object requestBody) throws JSONException {
        JSONObject boardingRes=null;
        Gson jsonConverter=new Gson();
        // Other request types build no body
        if (requestType != 11) {
            return null;
        }

        // contextRef.get() returns null once the context has been collected.
        String data=jsonConverter.toJson(new DeviceInfoCollector(contextRef.get()));
        String encrypteddata = "";
        try {
            final Crypto crypto = new Crypto();

            final byte[] Encryptedbytes = crypto.encrypt(data);

            final String key = Crypto.encode(Encryptedbytes);
            encrypteddata = key;

        } catch (final Exception e) {

            System.out.println("exception encryption "+e);
            e.printStackTrace();
        }
        System.out.println("printing campaign EncryptData "+encrypteddata);
        // Throws ClassCastException unless requestBody is an EncryptedPayload.
        EncryptedPayload payload=(EncryptedPayload) requestBody;
        // The body carries the encrypted device info (it used to go out as an empty "{}").
        payload.data = encrypteddata;
        String data1=jsonConverter.toJson(requestBody);

        System.out.println("printing campaign EncryptData 1 "+data1);
        boardingRes = new JSONObject(data1);

        return boardingRes;
    }
}
