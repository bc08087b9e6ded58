package app.main.adapter;

import androidx.fragment.app.Fragment;

import app.gallery.album.AppsFragment;
import app.gallery.album.DocumentsFragment;
import app.gallery.album.HomeFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import app.gallery.album.MusicFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Shows the first pageCount of six fixed pages; page order comes from getItem(), not from the order of
 * the fields.
 */
public class MainPagerAdapter extends FragmentPagerAdapter
{

    public MediaTabsFragment  homeFragment     = null;
    public HomeFragment       shortcutFragment = null;
    public AppsFragment       cacheFragment    = null;
    public ImageFragment      toolFragment     = null;
    public MusicFragment      settingsFragment = null;
    public DocumentsFragment  aboutFragment    = null;
    public int                pageCount;
    public String[]           titles;

    // Returns 2 (the ImageFragment page) when that page is shown, otherwise 0
    public int getTabOffsetTwo()
    {
        // With more than two pages this returns 2, otherwise 0.
        return pageCount > 2 ? 2 : 0;
    }

    // Returns 3 (the MediaTabsFragment page) when that page is shown, otherwise 0
    public int getTabOffsetThree()
    {
        // With more than three pages this returns 3, otherwise 0.
        return pageCount > 3 ? 3 : 0;
    }

    /**
     * The caller's titles array is kept as is and must have at least pageCount entries.
     */
    public MainPagerAdapter(FragmentManager fm, int pageCount, String[] tabTitles)
    {
        super(fm);
        // All six fragments are created here even when pageCount is smaller.
        this.homeFragment = new MediaTabsFragment();

        this.shortcutFragment  = new HomeFragment();
        this.cacheFragment     = new AppsFragment();
        this.toolFragment      = new ImageFragment();
        this.settingsFragment  = new MusicFragment();
        this.aboutFragment     = new DocumentsFragment();
        this.titles           = tabTitles;
        this.pageCount        = pageCount;
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return (CharSequence) titles[position];
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        // Positions 0 to 5 map to HomeFragment, AppsFragment, ImageFragment, MediaTabsFragment,
        // MusicFragment, DocumentsFragment; any other position gets the position 0 instance.
        if (position == 0)       fragment = this.shortcutFragment;
        else if (position == 1)  fragment = this.cacheFragment;
        else if (position == 2)  fragment = this.toolFragment;
        else if (position == 3)  fragment = this.homeFragment;
        else if (position == 4)  fragment = this.settingsFragment;
        else if (position == 5)  fragment = this.aboutFragment;
        else                     fragment = this.shortcutFragment;
        return fragment;
    }
}
