package app.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gallery.album.HomeFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainPagerAdapterTest {

    /** The hosts cast the pages at the two offsets to ImageFragment and MediaTabsFragment. */
    @Test
    public void offsetsPointAtTheImageAndMediaPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] titles = {"Files", "Apps", "Images", "Media", "Music", "Docs"};
        MainPagerAdapter adapter = new MainPagerAdapter(activity.getSupportFragmentManager(), 6, titles);
        assertEquals(6, adapter.getCount());
        assertTrue(adapter.getItem(adapter.getTabOffsetTwo()) instanceof ImageFragment);
        assertTrue(adapter.getItem(adapter.getTabOffsetThree()) instanceof MediaTabsFragment);
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertEquals("Media", adapter.getPageTitle(3));

        MainPagerAdapter small = new MainPagerAdapter(activity.getSupportFragmentManager(), 2, titles);
        assertEquals(0, small.getTabOffsetTwo());
        assertEquals(0, small.getTabOffsetThree());
    }
}
