/*
 * When MainActivity2's ViewPager settles on a page, looks up that page's fragment in the
 * activity's pagerAdapter and calls onVisibilityChanged(false) on an ImageFragment or
 * restoreSelectedTab(false) on a MediaTabsFragment.
 */
package app.core.listeners;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity2 activity;

    public MainPageChangeListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any other fragment type, or a null from getItem, fails both instanceof tests and is left
        // untouched.
        Fragment fragment = activity.pagerAdapter.getItem(position);
        if (fragment instanceof ImageFragment) {
            ((ImageFragment) fragment).onVisibilityChanged(false);
        } else if (fragment instanceof MediaTabsFragment) {
            ((MediaTabsFragment) fragment).restoreSelectedTab(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
