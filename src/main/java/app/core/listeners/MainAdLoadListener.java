/*
 * Fills MainActivity's native ad slot when the ad SDK reports a load, and hides the exit ad layout
 * on error. On load, the container is made visible and the callback's ad is checked against
 * activity.nativeAd. The fb_native_big layout is then inflated into mainNativeAdLayout, filled
 * with the ad's text and registered for clicks. The click, impression and media callbacks do
 * nothing.
 */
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity;

import java.util.ArrayList;

public class MainAdLoadListener implements NativeAdListener {

    public final MainActivity activity;

    public MainAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad adError, AdError i) {
        // The error message is read but not used; only the exit layout's visibility changes.
        i.getErrorMessage();
        (activity).exitAddLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad activityFrom) {
        // Visibility is set before the check below, so the container shows even when the loaded ad
        // is not the current one.
        activity.mainNativeAdLayout.setVisibility(View.VISIBLE);
        // Only the ad object held in activity.nativeAd is rendered; a callback for a null or
        // different ad returns here.
        if (activity.nativeAd == null || activity.nativeAd != activityFrom) {
            return;
        }
        // Unregister last ad
        activity.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_big, activity.mainNativeAdLayout, false);
        activity.mainNativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.mainNativeAdLayout);
        // The choices container is emptied first, so the new options view is the only child at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // With no call to action, the button is made invisible rather than gone, so it still takes
        // up its space in the layout.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button go in the clickable list; the media view
        // and icon are passed to the registration call as separate arguments.
        clickableViews.add(nativeAdTitle);

        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad arg0) {
    }

    @Override
    public void onLoggingImpression(Ad arg0) {
    }

    @Override
    public void onMediaDownloaded(Ad arg0) {
    }

}
