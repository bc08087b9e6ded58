/*
 * Fills the activity's nativeAdLayout with a small native banner ad once it loads, or hides the
 * activity's addLayout if loading fails. onAdLoaded inflates the fbnative_small layout, adds it to
 * the container, places the ad options view, copies the ad's texts into the layout's views and
 * then registers them so the ad SDK tracks them. The activity and ad are held from the
 * constructor, so the listener must be set on the same NativeBannerAd it was built with.
 */
package app.duplicate.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.image_finder.Duplicate_ima_act_not;

import java.util.ArrayList;
import java.util.List;

public class AdLoadListener implements NativeAdListener {
    public final Duplicate_ima_act_not activity;
    public final NativeBannerAd nativeAd;

    public AdLoadListener(Duplicate_ima_act_not activity, NativeBannerAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops views bound by any earlier registration before the new layout is bound.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating against nativeAdLayout gives the view its layout params, but attach is false
        // so it is added once, explicitly, on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fbnative_small, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdLayout);
        // Clearing first keeps a single options view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction( adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        error.getErrorMessage();
        // Hides the ad area so a failed load leaves no empty block.
        activity.addLayout.setVisibility(View.GONE);
    }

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
