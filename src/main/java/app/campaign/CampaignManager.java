package app.campaign;

import android.app.Activity;

import app.ui.display.DisplayHelper;

import app.campaign.model.Campaign;
import app.campaign.model.CampaignResponse;
import app.campaign.model.EncryptedResponse;
import app.campaign.model.Features;
import app.campaign.model.Icon;
import app.campaign.model.PageConfig;
import app.config.SettingsStore;
import app.crypto.Crypto;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Eager singleton. storage, preferences and the lists are public fields that are never assigned in
 * this class, so they must be set before handleResponse runs (Splash_act sets them).
 */
public final class CampaignManager {
    public static CampaignManager instance = new CampaignManager();

    public FileStore storage;
    public SettingsStore preferences;
    public Activity activity;
    public CampaignCallback listener;
    public CampaignResponse campaignData;
    public ArrayList<PageConfig> pageConfigs;
    public ArrayList<Campaign> largeCampaigns,smallCampaigns;
    public ArrayList<Icon> icons;
    public DisplayHelper displayHelper;
    public Campaign activeCampaign;
    /** How far the fallback has gone for the current response: 0 none, 1 saved copy, 2 bundled copy. */
    public int fallbackLevel = 0;

    public static synchronized CampaignManager getInstance() {
        return CampaignManager.instance;
    }


    // Decrypts a campaign response and parses it; on failure falls back to the saved or bundled copy
    public final void handleResponse(String responseData) {
        // null input is ignored. This also ends the fallback chain if readFile returns null; each
        // fallback copy is tried once (fallBack), so a bad saved copy cannot recurse without end.
        if(responseData!=null) {
            Gson jsonConverter = new Gson();

            try {
                //Decrypt it here
                Crypto crypto = new Crypto();
                // Expects JSON such as {"data": "..."}. Crypto decrypts the data field, and the
                // plaintext is decoded with the platform default charset.
                byte[] decryptedByte = crypto.decrypt(jsonConverter.fromJson(responseData, EncryptedResponse.class).data);
                String valuueDecrypted = new String(decryptedByte);

                System.out.println("parsing campaign data decrypt value " + valuueDecrypted);
                parseCampaigns(valuueDecrypted, responseData);
            }catch (Exception e)
            {
                // Fallback order: the saved campaign JSON unless it is "NA", otherwise the
                // "value.txt" copy.
                System.out.println("exception campaign response "+e);
                if(!preferences.getCampaignJson().equalsIgnoreCase("NA"))
                    fallBack(1, preferences.getCampaignJson());
                else
                    fallBack(2, storage.readFile("value.txt"));
            }

        }
    }

    /**
     * Each copy is tried once per response: when the saved copy fails too, the bundled one is
     * next, and when that fails the chain ends.
     */
    public final void fallBack(int level, String data) {
        if (fallbackLevel >= level) {
            level = 2;
            data = storage.readFile("value.txt");
        }
        if (fallbackLevel < level) {
            fallbackLevel = level;
            handleResponse(data);
        }
    }

    /**
     * Empty and missing lists both yield null, so callers only need a null check.
     */
    public ArrayList<PageConfig> getPageConfigs() {
        if (pageConfigs != null && pageConfigs.size() > 0)
            return pageConfigs;
        else
            return null;
    }


    /*
    * Parses the decrypted campaigns, notifies the listener
    * and saves the raw response for later use
    * */
    public final void parseCampaigns(String content, String responseData) {
        Gson jsonConverter = new Gson();
        try {
            campaignData = jsonConverter.fromJson(content, CampaignResponse.class);
            // message must equal "success", ignoring case. Otherwise nothing is delivered and the
            // saved copy is tried instead.
            if (campaignData != null && campaignData.message.equalsIgnoreCase("success")) {
                if (campaignData.campaigns != null && campaignData.campaigns.size() > 0) {
                    // Sort with priority attribute
                    Collections.sort(campaignData.campaigns, new CampaignPriorityComparator());

                    // Separate large and small campaigns
                    for (Campaign campaign : campaignData.campaigns) {
                        if (campaign.isLarge) {
                            // Lists are appended to, never cleared, so a second parse adds to the
                            // earlier entries. A null list drops that kind of campaign.
                            if (largeCampaigns != null)
                                largeCampaigns.add(campaign);
                        } else if (!campaign.isLarge) {
                            if (smallCampaigns != null)
                                smallCampaigns.add(campaign);
                        }
                    }
                    // set large campaign
                    if (listener != null)
                        listener.onLargeCampaigns(largeCampaigns);
                    // broad cast small campaigns
                    if (listener != null)
                        listener.onSmallCampaigns(smallCampaigns);

                }

                if (campaignData.icons != null && campaignData.icons.size() > 0) {
                    // Sort with priority attribute
                    Collections.sort(campaignData.icons, new IconPriorityComparator());

                    // Separate icons
                    for (Icon icon : campaignData.icons) {
                        if (icons != null)
                            icons.add(icon);
                    }

                    // broad cast icons
                    if (listener != null)
                        listener.onIcons(icons);
                }

                if (campaignData.pageConfigs != null && campaignData.pageConfigs.size() > 0) {
                    for (PageConfig pageConfig : campaignData.pageConfigs) {
                        if (pageConfigs != null)
                            pageConfigs.add(pageConfig);
                    }
                }

                if (campaignData.features != null) {
                    Features features = campaignData.features;
                }
                // Saved only after a successful parse, so the stored copy is one that decrypted
                // and parsed.
                preferences.editor.putString("_json_campaign_e", responseData);
                preferences.editor.commit();
            }
            else
            {
                if(!preferences.getCampaignJson().equalsIgnoreCase("NA"))
                    fallBack(1, preferences.getCampaignJson());
                else
                    fallBack(2, storage.readFile("value.txt"));

            }
        } catch (Exception e) {
            // Any exception here falls back to the saved copy, including one thrown by a sort or a
            // listener.
            if(!preferences.getCampaignJson().equalsIgnoreCase("NA"))
                fallBack(1, preferences.getCampaignJson());
            else
                fallBack(2, storage.readFile("value.txt"));

        }
    }


    public class CampaignPriorityComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Campaign e1 = (Campaign) o1;
            Campaign e2 = (Campaign) o2;
            // priority is parsed as an int for an ascending order: "2" sorts before "10", unlike
            // string order. A null or non-numeric priority throws.
            return new Integer(Integer.valueOf(e1.priority)).compareTo(Integer.valueOf(e2.priority));
        }
    }

    public class IconPriorityComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Icon e1 = (Icon) o1;
            Icon e2 = (Icon) o2;
            return new Integer(Integer.valueOf(e1.priority)).compareTo(Integer.valueOf(e2.priority));
        }
    }

}
