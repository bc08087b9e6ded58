/*
 * Shows a Facebook native banner ad on the sender screen. When the ad loads, it inflates a small
 * ad layout into the activity's ad container, fills in the title, social context, sponsored label
 * and call-to-action, and registers the views for clicks. When loading fails, it hides a layout on
 * the activity. Every value comes from the ad passed to the constructor, not from the callback's
 * own argument.
 */
package app.share.ui.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.share.activity.Sender_act;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.ArrayList;
import java.util.List;

public class AdLoadListener implements NativeAdListener
{
    /**
     * This is the screen that owns the ad containers: adLayout receives the inflated view, and
     * addLayout is hidden on error.
     */
    public final Sender_act     activity;
    public final NativeBannerAd ad;

    public AdLoadListener(Sender_act sender_activity, NativeBannerAd nativeBannerAd)
    {
        this.activity = sender_activity;
        this.ad = nativeBannerAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad)
    {

    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        String error = adError.getErrorMessage();
        // GONE removes the layout from measurement, so a failed ad takes up no space on screen.
        activity.addLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad loadedAd)
    {
        // Inflate Native Ad into Container
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With attachToRoot false, inflate returns the ad layout itself, and the next line adds it
        // by hand. The container is still passed so the layout params are resolved against it.
        LinearLayout adView     = (LinearLayout) inflater.inflate(R.layout.fbnative_small, activity.adLayout, false);
        activity.adLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is built from the same ad. It goes first in the ad-choices slot after
        // any earlier child is cleared.
        AdOptionsView adOptionsView     = new AdOptionsView(this.activity, ad, activity.adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView        nativeAdTitle            = adView.findViewById(R.id.native_ad_title);
        TextView        nativeAdSocialContent    = adView.findViewById(R.id.native_ad_social_context);
        TextView        sponsoredLabel           = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView      nativeAdIcon             = adView.findViewById(R.id.native_icon_view);
        Button          nativeAdCallToAction     = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift for an
        // ad without a call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // The title view shows the advertiser name, not a headline.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContent.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the button respond to taps. The icon view is passed on its own as the
        // ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
