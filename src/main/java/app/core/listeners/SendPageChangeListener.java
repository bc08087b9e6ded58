/*
 * Keeps Send_act's pager and tab highlight in step. On each page selection it treats an
 * ImageFragment or MediaTabsFragment the same way MainPageChangeListener does. It then asks the
 * activity to move the highlight from the old tab index to the new one and records the new index.
 */
package app.core.listeners;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

public class SendPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Send_act activity;

    // Constructor
    public SendPageChangeListener(Send_act activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = activity.pagerAdapter.getItem(position);
        if (fragment instanceof ImageFragment) {
            ((ImageFragment) fragment).onVisibilityChanged(false);
        } else if (fragment instanceof MediaTabsFragment) {
            ((MediaTabsFragment) fragment).restoreSelectedTab(false);
        }

        // switchTabHighlight gets the new position first, then the previous one; selecting the current
        // page again calls nothing.
        if (position > activity.tabIndex) {
                activity.switchTabHighlight(position, activity.tabIndex);
            } else if (activity.tabIndex > position) {
                activity.switchTabHighlight(position, activity.tabIndex);
        }

        // tabIndex is updated only after the highlight call, so that call still receives the old
        // value; for example, moving from page 2 to page 0 calls switchTabHighlight(0, 2) and
        // leaves tabIndex at 0.
        activity.tabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
