/*
 * Gson model of one campaign entry. CampaignManager sorts entries by priority and routes each one
 * to the large or small list by isLarge.
 */
package app.campaign.model;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    /**
     * Stored as a string but parsed with Integer.valueOf during sorting, so a missing or
     * non-numeric priority throws and the response goes to the fallback.
     */
    @SerializedName("priority")
    public String priority;
    @SerializedName("addId")
    public String addId;
    /**
     * A missing key leaves this false, so the campaign goes to the small list.
     */
    @SerializedName("is_large")
    public boolean isLarge;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("clickurl")
    public String clickUrl;
    @SerializedName("type")
    public String type;
    @SerializedName("layout_bgcolor")
    public String layoutBgColor;
    @SerializedName("header_text")
    public String headerText;
    @SerializedName("header_text_color")
    public String headerTextColor;
    @SerializedName("footer_text")
    public String footerText;
    @SerializedName("footer_text_color")
    public String footerTextColor;
    @SerializedName("button_text")
    public String buttonText;
    @SerializedName("btton_color")
    public String buttonColor;
    @SerializedName("btton_text_color")
    public String buttonTextColor;
    @SerializedName("pageId")
    public String pageId;
    @SerializedName("format")
    public String format;
}
