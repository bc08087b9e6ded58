package app.main.adapter;

import androidx.fragment.app.Fragment;

import b.m.a.h_2;
import b.m.a.o;

import java.util.ArrayList;

/**
 * Pager adapter that holds a list of fragments and their tab titles.
 */
public class TitledFragmentAdapter extends o
 {
	public TitledFragmentAdapter(h_2 fm)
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
	 * same order, or d() throws.
	 */
	@Override
	public int c()
	{
		// Return the number of tabs
		return this.fragments.size();
	}

	@Override
	public CharSequence d(int position)
	{
		// Return the title for the tab at the given position
		return this.titles.get(position);
	}
}
