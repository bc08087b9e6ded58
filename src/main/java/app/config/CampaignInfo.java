/*
 * Gson fills one campaign entry from JSON through @SerializedName. Every value, including the
 * is_exit and is_start flags and navigation_count, is kept as a String for callers to parse.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class CampaignInfo {

    @SerializedName("camp_click_link")
    public String campClickLink;

    @SerializedName("camp_img")
    public String campImage;

    @SerializedName("startday")
    public String startDay;

    @SerializedName("is_exit")
    public String isExit;

    @SerializedName("is_start")
    public String isStart;

    @SerializedName("navigation_count")
    public String navigationCount;

    @SerializedName("cpname")
    public String crossPromoName;

    @SerializedName("package_name")
    public String packageName;
}
