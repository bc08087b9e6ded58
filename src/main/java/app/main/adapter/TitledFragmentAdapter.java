package app.main.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that holds a list of fragments and their tab titles.
 */
public class TitledFragmentAdapter extends FragmentStatePagerAdapter
 {
	public TitledFragmentAdapter(FragmentManager fm)
	{
		super(fm);
	}

	// List of Fragment objects to render in each tab
	public ArrayList<Fragment> fragments;
	// Corresponding tab titles
	public ArrayList<String> titles;

	{
		// Initialize empty lists
		this.fragments = new ArrayList<Fragment>();
		this.titles = new ArrayList<String>();
	}

	/**
	 * The count comes from fragments alone, so titles must hold at least as many entries, in the
	 * same order, or getPageTitle() throws.
	 */
	@Override
	public int getCount()
	{
		// Return the number of tabs
		return this.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Return the title for the tab at the given position
		return this.titles.get(position);
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.fragments.get(position);
	}
}
