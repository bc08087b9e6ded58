package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import app.config.AdsConfig;
import app.config.AppConfig2;
import app.config.ResponseDecoder;
import app.crypto.Crypto;
import app.session.SessionHolder;
import app.tools.AdEnabledChecker;

import com.google.gson.Gson;

public class AdManager {
    public static volatile AdManager instance;
    public int state = -1;
    public int lastState = -1;
    public RatingHelper helper = new RatingHelper();
    public Context context;
    public AdSettings settings;
    public String inhouseUrl;
    public Object container;

    public AdManager() {
    }

    /**
     * An in-house ad request (FullPagePromo): its settings are the request body, sent to the ad
     * server's "inhouse" address.
     */
    public AdManager(Context context, AdListener listener, int type) {
        this.context = context;
        this.settings = new AdSettings(context, listener, type);
        this.inhouseUrl = AdsConfig.pushServerUrl + "inhouse";
        this.container = settings;
    }

    public boolean isEnabled() {
        return AppConfig2.isEnabled();
    }

    /**
     * Lazily creates one shared instance, with a second check under the lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Decodes the stored ads response, falling back to the AdsConfig default when nothing is
     * stored. It then runs the enabled check on the parsed AppConfig2.textk.
     */
    public void init(Activity activity) {
        new Crypto();
        new Gson();
        new AdsConfig(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit();
        new AdsConfig(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit();
        activity.getApplicationContext();
        new AdsConfig(activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit();
        // This read and the one used for decoding share the same key and default.
        String str = "get pref data " + prefs.getString("_ads_response_3", new AdsConfig(activity).getDefaultResponse());
        System.out.println(str);
        ResponseDecoder responseDecoder = new ResponseDecoder();
        new AdsConfig(activity);
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs2.edit();
        responseDecoder.decode(activity, prefs2.getString("_ads_response_3", new AdsConfig(activity).getDefaultResponse()));
        AppConfig2.isEnabled();
        AdEnabledChecker.check(activity, AdEnabledChecker.parse(AppConfig2.textk));
    }

    /**
     * Without a session holder there is nothing to check, and nothing is thrown.
     */
    public void verify() {
        if (SessionHolder.getInstance() == null) {
            return;
        }
    }

    /**
     * Whatever isEnabled returns, each create method returns a new empty LinearLayout.
     */
    public View createBannerAd(Activity activity) {
        AppConfig2.isEnabled();
        return new LinearLayout(activity);
    }

    public View createNativeAd(Activity activity) {
        AppConfig2.isEnabled();
        return new LinearLayout(activity);
    }

    public View createInterstitialAd(Activity activity) {
        AppConfig2.isEnabled();
        return new LinearLayout(activity);
    }

    public View createRewardAd(Activity activity) {
        AppConfig2.isEnabled();
        return new LinearLayout(activity);
    }

    /**
     * Puts the banner view into the given layout when ads are enabled. The view is the same
     * empty container as createBannerAd's, so a screen without an ad keeps an empty slot.
     */
    public void addBannerAd(LinearLayout layout, Activity activity) {
        if (AppConfig2.isEnabled()) {
            layout.addView(createBannerAd(activity));
        }
    }

    /**
     * No interstitial network is served: both calls take the no-ad path and leave the screen as
     * it is.
     */
    public void showInterstitialAd(Activity activity) {
        createInterstitialAd(activity);
    }

    public void showInterstitialLoad(Activity activity) {
        createInterstitialAd(activity);
    }
}
