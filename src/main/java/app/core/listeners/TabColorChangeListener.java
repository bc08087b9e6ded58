/*
 * Recolours the icons of Send_act's tabs: the selected tab's icon takes the colorPrimaryA tint and
 * an unselected one turns white, while reselecting a tab changes nothing. Each tab needs a custom
 * view containing an ImageView with id tab_imageview; otherwise the lookup returns null and the
 * colour call throws.
 */
package app.core.listeners;

import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import androidx.core.content.ContextCompat;

// Tab selection listener that changes icon colors
public class TabColorChangeListener implements TabLayout.OnTabSelectedListener {
    public final Send_act activity;

    // Constructor
    public TabColorChangeListener(Send_act activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_imageview);
        // setColorFilter with a plain colour uses SRC_ATOP mode, so the icon's visible pixels take
        // the tint and its transparent areas stay clear.
        int color = ContextCompat.getColor(activity, R.color.colorPrimaryA);
        imageView.setColorFilter(color);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_imageview);
        int color = ContextCompat.getColor(activity, R.color.white);
        imageView.setColorFilter(color);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
