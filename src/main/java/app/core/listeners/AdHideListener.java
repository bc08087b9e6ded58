package app.core.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.telrevan.xenderfiletransfer.sender.all_acts.Setting_act;

/**
 * Collapses the ad container and hides the ad view of {@link Setting_act}
 * when the ad fails to load.
 */
public class AdHideListener extends AdListener {

    public final Setting_act settingActivity;
    public final FrameLayout adContainer;

    /**
     * @param settingActivity host Activity
     * @param adContainer     the {@link FrameLayout} that holds the ad
     */
    public AdHideListener(Setting_act settingActivity, FrameLayout adContainer) {
        this.settingActivity = settingActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Precondition: the container already has layout params, so it must be attached to a
        // parent before an ad can fail to load.
        adContainer.getLayoutParams().height = 0;
        // Changing the height in place does not relayout by itself; without this call the empty
        // container keeps its old space.
        adContainer.requestLayout();
        settingActivity.adView.setVisibility(View.GONE);
    }
}
