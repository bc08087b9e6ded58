/*
 * When a unified native ad arrives from the Google Mobile Ads SDK, inflates the large native ad
 * layout, has Setting_act fill it with the ad's content, and swaps it into the given container.
 */
package app.core.listeners;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

public class SettingsNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Setting_act settingsActivity;
    public final Activity activity;
    public final FrameLayout container;

    // Constructor
    public SettingsNativeAdLoadedListener(Setting_act settingsActivity, Activity activity, FrameLayout container) {
        this.settingsActivity = settingsActivity;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The layout is inflated with no parent, so layout attributes on its root are ignored and
        // the container's defaults apply once the view is added.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity
                .getLayoutInflater()
                .inflate(R.layout.googlenative_big_ad, null);

        Setting_act.populateNativeAd(settingsActivity, unifiedNativeAd, adView);

        // Old views are cleared before adding the new one, so the container holds only the latest
        // ad view when several ads load.
        container.removeAllViews();
        container.addView(adView);
    }
}
