package app.ads3;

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
import com.telrevan.xenderfiletransfer.sender.Batch_unistall.Batch_uninstall;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills Batch_uninstall's native ad slot once the banner ad loads, and hides the ad area if
 * loading fails.
 */
public class NativeAdBinder implements NativeAdListener {
    public final Batch_uninstall activity;
    public final NativeBannerAd nativeAd;

    public NativeAdBinder(Batch_uninstall activity, NativeBannerAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        nativeAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fbnative_small, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, activity.nativeAdLayout), 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        activity.adLayout.setVisibility(View.GONE);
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
