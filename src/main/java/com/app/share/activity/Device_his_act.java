/*
 * Shows stored transfer profiles as a two-tab pager with a devices tab and a history tab. onCreate
 * sets up the toolbar and starts loadDevices. That method sorts the profiles on a pool thread,
 * stores them in historyList and then calls setupTabs. setupTabs builds a fresh TabPagerAdapter
 * while keeping the page the user was on, and wires icon tinting to tab selection. The static
 * HistoryListFragment.sNeedsRefresh flag is shared with the fragments: setupTabs clears it, and
 * onResume reloads everything while it is set.
 */
package com.app.share.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import b.w.AppHelper;

import app.share.ui.callbacks.DeviceComparator;
import app.transfer.history.HistoryListFragment;
import d.c.a.model.TransferProfile;
import app.util.ShareUtils;

import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.Collections;
import java.util.List;

public class Device_his_act extends Base_act {
    public TabLayout tabLayout;
    public List<TransferProfile> historyList;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;


    /**
     * Called from onCreate before any findViewById, because the toolbar, pager and tab views all
     * come from this layout.
     */
    public void initLayout() {
        setContentView(R.layout.act_device_hist);
    }

    public void setupTabs() {
        // Clearing the flag here means onResume does not reload again until something sets the
        // flag anew.
        HistoryListFragment.sNeedsRefresh = false;
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // On the first call viewPager is still null, so the page defaults to 0. On a reload the
        // old pager's current page is remembered, so a user on the history tab (1) stays on tab 1
        // after the rebuild.
        int viewIndex = 0;
        if (viewPager != null) {
            viewIndex = viewPager.getCurrentItem();
        }
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // A new adapter always starts on page 0, so the page is only moved when a different one
        // was remembered.
        if (viewIndex != 0) {
            viewPager.setCurrentItem(viewIndex);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt(0) and getTabAt(1) exist only after setupWithViewPager has created one tab per
        // adapter page, which is two here.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_device_selected);

        tabLayout.getTabAt(1).setIcon(R.drawable.ic_transfer_history_selected);

        tabLayout.setTabTextColors(
                        getResources().getColor(R.color.colorPrimaryA),
                        getResources().getColor(R.color.white));

        // Tab 1's icon gets the primary colour at build time, before any selection event. From
        // then on the listener below retints each icon: primary when selected, white when
        // unselected.
        tabLayout.getTabAt(1).getIcon().setColorFilter
                (ContextCompat.getColor
                                (Device_his_act.this,
                                        R.color.colorPrimaryA),
                        PorterDuff.Mode.SRC_IN);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter
                            (ContextCompat.getColor
                                            (Device_his_act.this,
                                                    R.color.colorPrimaryA),
                                    PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getIcon() != null) {
                    tab.getIcon().setColorFilter
                            (ContextCompat.getColor
                                            (Device_his_act.this,
                                                    R.color.white),
                                    PorterDuff.Mode.SRC_IN);
                }
            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);
    }


    /**
     * Loads the stored transfer profiles off the main thread (DeviceComparator sorts them).
     */
    public abstract static class HistoryLoader extends AsyncTask<Context, Integer, List<TransferProfile>> {
    }

    /**
     * The activity itself is passed as params[0] and supplies the Context for reading the
     * profiles. The thread pool executor lets this load run alongside other AsyncTasks instead of
     * queuing behind them.
     */
    public void loadDevices(final boolean showProgress) {
        new HistoryLoader() {
            @Override
            public List<TransferProfile> doInBackground(Context[] params) {
                List<TransferProfile> profileList = AppHelper.transferProfiles(params[0]);
                // Sorting is skipped for a null list, which is passed on to onPostExecute
                // unchanged.
                if (profileList != null)
                    Collections.sort(profileList, new DeviceComparator(this));

                return profileList;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            public void onPostExecute(List<TransferProfile> list) {
                super.onPostExecute(list);
                // Runs on the main thread, so historyList and the views can be touched directly.
                historyList = list;
                // The no_history view is hidden only when at least one profile was loaded. With an
                // empty list it keeps its layout visibility.
                if (list.size() > 0) {
                    View view = findViewById(R.id.no_history);
                    if (view != null)
                        view.setVisibility(View.GONE);
                }

                // The tabs are built only after the load finishes, so the pager's fragments are
                // created once historyList has been set.
                setupTabs();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(R.drawable.back_arrow);
            actionBar.setTitle(getString(R.string.title_activity_device_and_history));
        }
        loadDevices(true);

        // The banner view with id adsBannerhistory is always hidden on this screen.
        findViewById(R.id.adsBannerhistory).setVisibility(View.GONE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here, as a back press. All other items go to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the shared flag was set while the screen was away. Otherwise the
        // existing tabs are kept.
        if (HistoryListFragment.sNeedsRefresh) {
            loadDevices(true);
        }
    }

    /**
     * Each page is a new HistoryListFragment whose mode comes from the "type" argument. Passing it
     * as an argument rather than a field lets Android restore it when it recreates the fragment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // tab 0 shows devices, tab 1 the transfer history
            int type = position == 0 ? 0 : 1;
            Fragment fragment = new HistoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Resources res = Device_his_act.this.getResources();

            if (position == 0) {
                return res.getString(R.string.device);
            } else if (position == 1) {
                return res.getString(R.string.history);
            }

            // Positions other than 0 and 1 get no title. getCount limits the pager to those two.
            return null;
        }
    }


}
