package app.core.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Receive_data_act;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles native banner ad loading events for the Receive_data_act.
 * Once the ad has loaded it is shown in the activity's native ad layout;
 * on error the ad container is hidden.
 */
public class NativeAdLoadListener implements NativeAdListener {

    // Reference to the hosting activity
    public final Receive_data_act activity;
    /**
     * onAdLoaded fills views from this field, not from its loadedAd argument, so this listener
     * must stay attached to this ad only.
     */
    public final NativeBannerAd ad;

    /**
     * Constructs a new NativeAdLoadListener.
     *
     * @param activity The Receive_data_act instance that will display the ad
     * @param ad       The native banner ad being loaded
     */
    public NativeAdLoadListener(Receive_data_act activity,NativeBannerAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad loadedAd) {

                // Unregister any existing views before registering new ones
                ad.unregisterView();

                // Get the inflater and prepare ad view layout
                LayoutInflater inflater = LayoutInflater.from(activity);
                // nativeAdLayout must already be set on the activity when the ad loads; every load
                // adds one more child to it.
                NativeAdLayout nativeAdLayout = activity.nativeAdLayout;

                // Inflate and add the ad view to the activity's layout
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                // Set up ad choices container with options view
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdLayout);
                // Clearing the container first means it holds a single options view.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Find and initialize views for ad content
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Configure call to action button
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Set ad content
                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                nativeAdSponsoredLabel.setText(ad.getSponsoredTranslation());

                // Register clickable views for the ad
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button react to clicks; the icon and the
                // labels are not in this list.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Finalize ad registration
                ad.registerViewForInteraction(adView, nativeIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
                adError.getErrorMessage();
                // On a load error the whole ad area is hidden, so no empty space is left where the
                // ad would be.
                activity.addLayout.setVisibility(View.GONE);
    }

    /**
     * Click, impression and media events need no handling here.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
