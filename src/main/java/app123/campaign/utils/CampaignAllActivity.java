/*
 * Builds a screen listing every campaign held by the shared CampaignManager, adding one row per
 * campaign to a vertical container in list order. onCreate sets up the toolbar with an up arrow,
 * fills the title, subtitle and icon from optional intent extras, then walks the campaign list.
 * For each campaign it picks a row by two tests: whether isLarge is set and whether type is "ADS".
 * Non-ad rows are inflated from layouts, styled from the campaign's text, colour and image fields,
 * and loaded with Picasso; ad rows come from the AdManager singleton, keyed by addId. Each click
 * listener gets this activity and its campaign, and the home item finishes the screen.
 */
package app123.campaign.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.ads.AdManager;
import app.campaign.CampaignHelper;
import app.campaign.CampaignManager;
import app.campaign.listener.CampaignButtonClickListener;
import app.campaign.listener.CampaignCardClickListener;
import app.campaign.listener.CampaignImageClickListener;
import app.campaign.listener.CampaignLargeImageClickListener;
import app.campaign.model.Campaign;

import com.telrevan.xenderfiletransfer.sender.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CampaignAllActivity extends AppCompatActivity {
    public TextView subTitleView, titleView;
    public AdManager adViewFactory;
    public CampaignHelper campaignHelper;
    public List<Campaign> campaigns;
    public LayoutInflater inflater;
    public Toolbar toolbar;
    /**
     * Width of the default display in pixels, taken in onCreate; only the large banner branch
     * reads it.
     */
    public int screenWidth;
    public LinearLayout container;
    public CampaignManager campaignConfig;
    public ImageView iconView;
    /**
     * Points back to this activity; it is set in onCreate before getDimensionPixels is first
     * called, and that helper depends on it.
     */
    public Activity activity;


    /**
     * getDimension returns density-scaled pixels as a float, and the cast truncates them, so 15.75
     * becomes 15.
     */
    public final int getDimensionPixels(int dimenRes) {
        return (int) (activity.getResources().getDimension(dimenRes));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campa_act_all);
        toolbar = findViewById(R.id.campaignToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The width is read once here, so a later rotation does not resize banners that are
        // already built.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        adViewFactory = AdManager.getInstance();

        activity = this;

        campaignHelper = new CampaignHelper(this);

        inflater = LayoutInflater.from(this);
        container = findViewById(R.id.campaignContainer);

        campaignConfig = CampaignManager.getInstance();

        Intent intent = getIntent();
        String _header, _footer;
        boolean _is_icon;
        // Without extras, the title, subtitle and icon keep their layout defaults, and the three
        // view fields stay null.
        if (null != intent && null != intent.getExtras()) {
            _header = intent.getExtras().getString("_header");
            _footer = intent.getExtras().getString("_footer");
            // getBoolean returns false for a missing key, so the icon is hidden unless the sender
            // sets it.
            _is_icon = intent.getExtras().getBoolean("_is_icon");

            subTitleView = findViewById(R.id.tv_subTitle);
            titleView = findViewById(R.id.tv_title);
            iconView = findViewById(R.id.iv_icon);

            titleView.setText(_header);
            subTitleView.setText(_footer);

            if (_is_icon) {
                iconView.setVisibility(View.VISIBLE);
            } else{
                // INVISIBLE still keeps the icon's space in the layout, unlike GONE.
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        // With no data nothing is added and the campaigns field stays null, leaving an empty
        // container.
        if (campaignConfig.campaignData != null && campaignConfig.campaignData.campaigns != null) {
            campaigns = campaignConfig.campaignData.campaigns;

            // Debug output of priority, type and addId for each campaign, before any rows are
            // built.
            for (Campaign campaign : campaigns) {
                System.out.println("147 prio all prio " + campaign.priority + " " + campaign.type + " " + campaign.addId);
            }

            // Rows appear in the same order as the list, because no sorting happens here.
            for (int i = 0; i < campaigns.size(); i++) {
                // Stays null when an ad campaign's addId matches none of the four known ids, and
                // the add step below then skips it.
                View row = null;
                if (campaigns.get(i).isLarge) {
                    if (!campaigns.get(i).type.equalsIgnoreCase("ADS")) {
                        final Campaign camp = campaigns.get(i);

                        // The inflate call has no parent, so the root's XML layout params are
                        // dropped and the container supplies its own when the row is added.
                        row = inflater.inflate(R.layout.campangin_large_r, null);
                        ImageView largeImageCampaign = row.findViewById(R.id.largeImageCampaign);

                        if (camp.imageUrl != null && !camp.imageUrl.equalsIgnoreCase("")) {
                            String imgUrl = camp.imageUrl;
                            // Example: screenWidth 1080 and a padding that resolves to 48 px give
                            // 1080 - 48 - 48 = 984 px wide.
                            int targetWidth = screenWidth - getDimensionPixels(R.dimen.ad_one_padding) - getDimensionPixels(R.dimen.ad_one_padding);
                            int targetHeight = getDimensionPixels(R.dimen.ad_one_banner_height);

                            // Banner is sized to the screen width minus the padding on both sides
                            RequestCreator request = Picasso.get().load(imgUrl);
                            request.resize(targetWidth, targetHeight);
                            // A transparent drawable fills the view until the download finishes.
                            request.placeholder(R.drawable.transparent);
                            request.into(largeImageCampaign, null);

                        }

                        // The listener is attached even when imageUrl is empty, so a blank banner
                        // can still be tapped.
                        largeImageCampaign.setOnClickListener(new CampaignLargeImageClickListener(this, camp));
                    } else {
                        final Campaign camp = campaigns.get(i);
                        System.out.println("0621 floating " + camp.addId);

                        // Ad slot: the view comes from the ad factory, chosen by the ad type
                        if (camp.addId.equalsIgnoreCase("BANNER")) {
                            // BANNER and N_S both map to a native ad view; N_L gives an
                            // interstitial view and N_M a reward view.
                            row = adViewFactory.createNativeAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_L")) {
                            row = adViewFactory.createInterstitialAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_M")) {
                            row = adViewFactory.createRewardAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_S")) {
                            row = adViewFactory.createNativeAd(activity);
                        }
                    }
                } else {
                    if (!campaigns.get(i).type.equalsIgnoreCase("ADS")) {
                        final Campaign camp = campaigns.get(i);

                        // Only a format of "text", in any letter case, gets the text layout; every
                        // other format value gets the image layout.
                        if (camp.format.equalsIgnoreCase("text")) {
                            row = inflater.inflate(R.layout.campaign_small_text_row_ads, null);
                            CardView smallRoot = row.findViewById(R.id.smallRoot);


                            // Each style field is applied only when it is non-null and non-empty;
                            // otherwise the layout's own value stays. Color.parseColor accepts
                            // forms such as #RRGGBB and #AARRGGBB.
                            if (camp.layoutBgColor != null && !camp.layoutBgColor.equalsIgnoreCase("")) {
                                smallRoot.setCardBackgroundColor(Color.parseColor(camp.layoutBgColor));
                            }

                            TextView headerView = row.findViewById(R.id.header);
                            TextView footerView = row.findViewById(R.id.footer);
                            ImageView thumb = row.findViewById(R.id.thumb);
                            Button campaignButton = row.findViewById(R.id.btn_campaign);
                            GradientDrawable shape = new GradientDrawable();
                            // The radius is given in raw pixels, not dp, so it looks smaller on
                            // denser screens.
                            shape.setCornerRadius(8);

                            if (camp.headerText != null && !camp.headerText.equalsIgnoreCase(""))
                                headerView.setText(camp.headerText);
                            if (camp.headerTextColor != null && !camp.headerTextColor.equalsIgnoreCase(""))
                                headerView.setTextColor(Color.parseColor(camp.headerTextColor));


                            if (camp.footerText != null && !camp.footerText.equalsIgnoreCase(""))
                                footerView.setText(camp.footerText);
                            if (camp.footerTextColor != null && !camp.footerTextColor.equalsIgnoreCase(""))
                                footerView.setTextColor(Color.parseColor(camp.footerTextColor));

                            if (camp.imageUrl != null && !camp.imageUrl.equalsIgnoreCase("")) {
                                // Thumbnails are loaded with no resize or placeholder, unlike the
                                // large banner.
                                Picasso.get().load(camp.imageUrl)
                                        .into(thumb, null);
                            }

                            if (camp.buttonText != null && !camp.buttonText.equalsIgnoreCase("")) {
                                campaignButton.setText(camp.buttonText);
                            }
                            if (camp.buttonColor != null && !camp.buttonColor.equalsIgnoreCase(""))
                                shape.setColor(Color.parseColor(camp.buttonColor));

                            campaignButton.setBackground(shape);

                            if (camp.buttonTextColor != null && !camp.buttonTextColor.equalsIgnoreCase(""))
                                campaignButton.setTextColor(Color.parseColor(camp.buttonTextColor));


                            campaignButton.setOnClickListener(new CampaignButtonClickListener(this, camp));
                            // The card and its button have separate listeners, so a tap on the
                            // button goes to the button listener, not the card listener.
                            smallRoot.setOnClickListener(new CampaignCardClickListener(this, camp));
                        } else {
                            row = inflater.inflate(R.layout.campaign_small_image_row, null);
                            ImageView smallImage = row.findViewById(R.id.iv_small_image);
                            RelativeLayout parentLayout = row.findViewById(R.id.parentLayout);
                            System.out.println("please print prio " + camp.priority);

                            if (camp.imageUrl != null && !camp.imageUrl.equalsIgnoreCase("")) {
                                Picasso.get().load(camp.imageUrl)
                                        .into(smallImage, null);
                            }

                            // The whole row layout takes the click, not just the image.
                            parentLayout.setOnClickListener(new CampaignImageClickListener(this, camp));
                        }
                    } else {
                        final Campaign camp = campaigns.get(i);

                        // This mapping matches the large branch, so isLarge has no effect on which
                        // ad view is built.
                        if (camp.addId.equalsIgnoreCase("BANNER")) {
                            row = adViewFactory.createNativeAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_L")) {
                            row = adViewFactory.createInterstitialAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_M")) {
                            row = adViewFactory.createRewardAd(activity);
                        } else if (camp.addId.equalsIgnoreCase("N_S")) {
                            row = adViewFactory.createNativeAd(activity);
                        }
                    }
                }

                // Skips unmatched ad ids and a layout that lacks the container id.
                if (null != row && null != container) {
                    container.addView(row);
                    // Link campaigns get padding around them
                    if (campaigns.get(i).type.equalsIgnoreCase("DEEPLINK") || campaigns.get(i).type.equalsIgnoreCase("URL")) {
                        // getDimensionPixelSize rounds to a whole pixel and gives at least 1 px
                        // for a non-zero size, unlike the truncating helper above.
                        int margin = activity.getResources().getDimensionPixelSize(R.dimen.campaign_padding);
                        // This cast holds because addView without params gave the row the
                        // container's generated LinearLayout params. The margins are changed on
                        // that same object after it is added, and take effect at the first layout
                        // pass.
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) row.getLayoutParams();
                        p.setMargins(margin, margin, margin, margin);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled on the action bar in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // The superclass handler still runs after finish, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }
}
