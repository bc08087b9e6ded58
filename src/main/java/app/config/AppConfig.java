/*
 * Gson fills an AppConfig by matching each @SerializedName string to a JSON key, so a Java field
 * can be renamed freely, but the annotation value must keep matching the key in the JSON. Every
 * scalar is declared as String, so flags, counts, colours and dates stay text that callers must
 * parse or compare. The four list fields start as empty ArrayLists, so they are not null when
 * their key is missing. The class has no methods; all use is by reading the public fields.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>{@link AppConfig} holds the app configuration read from JSON, one public field per key.</p>
 */

public class AppConfig {
    @SerializedName("app_id")
    public String appId;

    @SerializedName("provider_id")
    public String providerId;

    /**
     * Gson reads a JSON number or boolean into a String field as its text, so "ads_status": 1
     * gives "1" and true gives "true".
     */
    @SerializedName("ads_status")
    public String adsStatus;

    @SerializedName("version")
    public String version;

    @SerializedName("updatetype")
    public String updateType;

    @SerializedName("description")
    public String description;

    @SerializedName("rateapptext")
    public String rateAppText;

    @SerializedName("rateurl")
    public String rateUrl;

    @SerializedName("appurl")
    public String appUrl;

    @SerializedName("email")
    public String email;

    @SerializedName("sharetext")
    public String shareText;

    @SerializedName("shareurl")
    public String shareUrl;

    @SerializedName("moreurl")
    public String moreUrl;

    @SerializedName("bgcolor")
    public String bgColor;

    @SerializedName("textcolor")
    public String textColor;

    @SerializedName("headertext")
    public String headerText;

    @SerializedName("websitelink")
    public String websiteLink;

    @SerializedName("type")
    public String type;

    @SerializedName("ppolicy")
    public String privacyPolicy;

    @SerializedName("tandc")
    public String termsAndConditions;

    @SerializedName("faq")
    public String faq;

    @SerializedName("clicklink")
    public String clickLink;

    @SerializedName("facebook")
    public String facebook;

    @SerializedName("instagram")
    public String instagram;

    @SerializedName("twitter")
    public String twitter;

    @SerializedName("rate")
    public String rate;

    @SerializedName("prompttext")
    public String promptText;

    @SerializedName("ourapp")
    public String ourApp;

    /**
     * The JSON key really is spelled "nevigation"; changing it to the field's spelling would leave
     * this field null.
     */
    @SerializedName("nevigation")
    public String navigation;

    @SerializedName("src")
    public String src;

    @SerializedName("exit")
    public String exit;

    @SerializedName("full")
    public String full;

    @SerializedName("removeads")
    public String removeAds;

    @SerializedName("launch_full")
    public String launchFull;

    @SerializedName("launch_removeads")
    public String launchRemoveAds;

    @SerializedName("launch_rate")
    public String launchRate;

    @SerializedName("launch_exit")
    public String launchExit;

    /**
     * Kept as raw text; nothing here parses or checks the date.
     */
    @SerializedName("start_date")
    public String startDate;

    @SerializedName("ad_id")
    public String adId;

    /**
     * Elements are untyped, so Gson's Object adapter supplies them: String, Boolean, Double for
     * every number (so 3 becomes 3.0), or maps and lists for nested JSON.
     */
    @SerializedName("counts")
    public ArrayList<Object> counts = new ArrayList<>();

    @SerializedName("launch_counts")
    public ArrayList<Object> launchCounts = new ArrayList<>();

    @SerializedName("billing")
    public ArrayList<Object> billing = new ArrayList<>();

    /**
     * Declared as List, unlike the other three lists, but it also starts empty, so callers can
     * iterate it without a null check when the key is absent.
     */
    @SerializedName("providers")
    public List<Object> providers = new ArrayList<>();

    @SerializedName("etc1")
    public String extra1;

    @SerializedName("etc2")
    public String extra2;

    @SerializedName("etc3")
    public String extra3;

    @SerializedName("etc4")
    public String extra4;

    @SerializedName("etc5")
    public String extra5;

    @SerializedName("admob_banner_id")
    public String admobBannerId;

    @SerializedName("admob_bannerlarge_id")
    public String admobBannerLargeId;

    @SerializedName("admob_bannerrect_id")
    public String admobBannerRectId;

    @SerializedName("admob_full_id")
    public String admobFullId;

    @SerializedName("admob_native_medium_id")
    public String admobNativeMediumId;

    @SerializedName("admob_native_large_id")
    public String admobNativeLargeId;

    /**
     * A text flag like the others here, so it must be compared as a string, not read as a boolean.
     */
    @SerializedName("call_native")
    public String callNative;

    @SerializedName("show_ad_on_exit_prompt")
    public String showAdOnExitPrompt;

    @SerializedName("show_native_ad_on_exit_prompt")
    public String showNativeAdOnExitPrompt;

}
