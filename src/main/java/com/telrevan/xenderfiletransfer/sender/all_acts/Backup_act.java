/*
 * Builds a two-tab screen: the first page lists installed apps and the second lists archived APKs
 * for restore, both held in a TitledFragmentAdapter shown through a ViewPager and TabLayout.
 * onCreate replaces the static archive folder with the path stored in BackupPreferences, and it
 * adds a banner ad when a network is available. The action-bar SearchView filters whichever page
 * is current. It copies that fragment's full apps list, drops entries whose name lacks the query,
 * and hands the result to the fragment's adapter, so the fragment's own list is never narrowed.
 */
package com.telrevan.xenderfiletransfer.sender.all_acts;

import android.app.SearchManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.main.adapter.TitledFragmentAdapter;
import app.backup.ApkBackupFragment;
import app.backup.AppInfo;
import app.backup.AppListFragment;
import app.backup.BackupPreferences;
import app.core.tasks.ui.FileUtils;
import app.core.listeners.BackupPageChangeListener;
import com.app.share.activity.Base_act;
import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Backup_act extends Base_act {

    public List<AppInfo> installedApps = new ArrayList<>();
    public List<AppInfo> backupApps = new ArrayList();
    public ViewPager viewPager;
    public TitledFragmentAdapter pagerAdapter;
    public boolean isSearching;
    public boolean isSelecting;
    /**
     * Taken from the "isNewBackup" intent extra in onCreate; false when the caller sets no such
     * extra.
     */
    public boolean isNewBackup;
    /**
     * SHAREall/Archived on external storage until onCreate reads the folder from
     * BackupPreferences (which defaults to the same path).
     */
    public static String archive_directory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SHAREall" + File.separator + "Archived";

    public Backup_act() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isNewBackup = getIntent().getBooleanExtra("isNewBackup", false);
        // Runs on every creation and overwrites the static default for any code that reads
        // archive_directory afterwards.
        archive_directory = BackupPreferences.getInstance(this).getAppStoragePath();
        setContentView(R.layout.back_act);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // Pages are added in a fixed order, with the installed list at index 0 and the restore
        // list at index 1. Each title is added right after its fragment, so titles.get(i) labels
        // fragments.get(i), and the search handler relies on this order when it looks pages up by
        // viewPager.getCurrentItem().
        this.pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager());
        TitledFragmentAdapter TitledFragmentAdapter = this.pagerAdapter;
        AppListFragment AppListFragment = new AppListFragment();
        String installedTitle = getString(R.string.frag_installed);
        TitledFragmentAdapter.fragments.add(AppListFragment);
        TitledFragmentAdapter.titles.add(installedTitle);
        TitledFragmentAdapter TitledFragmentAdapter2 = this.pagerAdapter;
        ApkBackupFragment ApkBackupFragment = new ApkBackupFragment();
        String restoreTitle = getString(R.string.frag_restore);
        TitledFragmentAdapter2.fragments.add(ApkBackupFragment);
        TitledFragmentAdapter2.titles.add(restoreTitle);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The limit equals the page count, 2 here, so neither fragment is torn down when the other
        // tab is shown.
        this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        this.viewPager.addOnPageChangeListener(new BackupPageChangeListener(this));
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(this.viewPager);
        }
        AdManager.getInstance();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsbanner);
        // The banner is added only when a network is available and the container exists; otherwise
        // the container keeps the visibility the layout gives it.
        if (FileUtils.isNetworkAvailable(this) && linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(getBannerAdView());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Binds the SearchView to this activity's searchable configuration from the search system
        // service, then recolors the query text and hint.
        searchView.setSearchableInfo(((SearchManager) getSystemService("search")).getSearchableInfo(getComponentName()));
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.deep_white));
        editText.setHintTextColor(getResources().getColor(R.color.deep_white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Filters the list of the current page by app name
            @Override
            public boolean onQueryTextChange(String query) {
                // Each change rebuilds the list from the fragment's full apps field rather than
                // the adapter's current list, so deleting characters brings back earlier matches.
                ArrayList filtered = new ArrayList();
                Fragment fragment = pagerAdapter.fragments.get(viewPager.getCurrentItem());
                if (fragment instanceof AppListFragment) {
                    filtered.addAll(((AppListFragment) fragment).apps);
                } else if (fragment instanceof ApkBackupFragment) {
                    filtered.addAll(((ApkBackupFragment) fragment).apps);
                }
                Iterator iterator = filtered.iterator();
                while (iterator.hasNext()) {
                    String name = ((AppInfo) iterator.next()).appName;
                    // Matching is a case-insensitive substring test: the query "ma" keeps both
                    // "Maps" and "Gmail". Entries with a null appName are always kept, and an
                    // empty query keeps everything because every string contains the empty string.
                    if (name != null && !name.toLowerCase().contains(query.toLowerCase())) {
                        iterator.remove();
                    }
                }
                if (fragment instanceof AppListFragment) {
                    AppListFragment AppListFragment = (AppListFragment) fragment;
                    if (AppListFragment.adapter != null) {
                        // Only the adapter's list is replaced by the filtered copy; the fragment's
                        // apps field stays complete for the next keystroke.
                        List list = AppListFragment.adapter.apps = filtered;
                        boolean[] selection = new boolean[list.size()];
                        AppListFragment.adapter.notifyDataSetChanged();
                        AppListFragment.adapter.notifyDataSetChanged();
                        if (filtered.size() == 0) {
                            AppListFragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            AppListFragment.emptyText.setVisibility(View.GONE);
                        }
                    }
                } else if (fragment instanceof ApkBackupFragment) {
                    ApkBackupFragment ApkBackupFragment = (ApkBackupFragment) fragment;
                    // A null adapter leaves the page untouched, so a query typed before the page
                    // has built its adapter has no visible effect.
                    if (ApkBackupFragment.adapter != null) {
                        List list2 = ApkBackupFragment.adapter.apps = filtered;
                        boolean[] selection = new boolean[list2.size()];
                        ApkBackupFragment.adapter.notifyDataSetChanged();
                        ApkBackupFragment.adapter.notifyDataSetChanged();
                        if (filtered.size() == 0) {
                            ApkBackupFragment.emptyText.setVisibility(View.VISIBLE);
                            return false;
                        }
                        ApkBackupFragment.emptyText.setVisibility(View.GONE);
                    }
                }
                // Returning false lets the SearchView carry on with its default handling of the
                // text change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does no extra filtering, since the list already matches the text.
                // Returning false leaves submit to the SearchView's default behavior.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item with this id closes the activity. Every item, this one included, is still
        // passed to the superclass, whose result is returned.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
