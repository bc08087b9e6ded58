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

import b.m.a.h_2;
import b.m.a.n;
import b.w.d0;

import app.config.m;

import app.share.ui.callbacks.DeviceComparator;
import app.transfer.history.HistoryListFragment;
import d.c.a.model.TransferProfile;
import app.util.ShareUtils;

import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import java.util.Collections;
import java.util.List;

/**
 * Screen with two tabs, devices and transfer history, both backed by HistoryListFragment. The
 * device list loads off the main thread, and the tabs are rebuilt after every load.
 */
public class Device_his_act extends Base_act {
    public TabLayout tabLayout;
    public List<TransferProfile> historyList;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;


    public void initLayout() {
        setContentView(R.layout.act_device_hist);
    }

    public void setupTabs() {
        // Clearing the flag here means onResume reloads only if something sets it again after this
        // rebuild.
        HistoryListFragment.sNeedsRefresh = false;
        pagerAdapter = new TabPagerAdapter(I());
        // The current page is read from the old pager before the field is reassigned, so a rebuild
        // after a reload keeps the open tab. Page 0 is the default, so it needs no call.
        int viewIndex = 0;
        if (viewPager != null) {
            viewIndex = viewPager.getCurrentItem();
        }
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        if (viewIndex != 0) {
            viewPager.setCurrentItem(viewIndex);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.i(0).a(R.drawable.ic_device_selected);

        tabLayout.i(1).a(R.drawable.ic_transfer_history_selected);

        tabLayout.setTabTextColors(
                TabLayout.f(
                        getResources().getColor(R.color.colorPrimaryA),
                        getResources().getColor(R.color.white)));

        // Tab 1 starts tinted colorPrimaryA. After that, listener callback b tints a tab icon
        // colorPrimaryA and c tints it white; both skip tabs with no icon.
        tabLayout.i(1).a.setColorFilter
                (b.i.e.a_2.b
                                (Device_his_act.this,
                                        R.color.colorPrimaryA),
                        PorterDuff.Mode.SRC_IN);

        TabLayout.c_2 tabListener = new TabLayout.c_2() {
            @Override
            public void a(TabLayout.f_2 tab) {

            }

            @Override
            public void b(TabLayout.f_2 tab) {
                if (tab.a != null) {
                    tab.a.setColorFilter
                            (b.i.e.a_2.b
                                            (Device_his_act.this,
                                                    R.color.colorPrimaryA),
                                    PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void c(TabLayout.f_2 tab) {
                if (tab.a != null) {
                    tab.a.setColorFilter
                            (b.i.e.a_2.b
                                            (Device_his_act.this,
                                                    R.color.white),
                                    PorterDuff.Mode.SRC_IN);
                }
            }
        };
        // register the tab listener only once
        if (!tabLayout.F.contains(tabListener)) {
            tabLayout.F.add(tabListener);
        }
    }


    public void loadDevices(final boolean showProgress) {
        new AsyncTask<Context, Integer, List<TransferProfile>>() {
            @Override
            public List<TransferProfile> doInBackground(Context[] params) {
                // Sorting with DeviceComparator happens only for a non-null list.
                List<TransferProfile> profileList = d0.p(params[0]);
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
                historyList = list;
                // The no-history view is only ever hidden here, when at least one profile came
                // back. An empty result leaves it as the layout set it.
                if (list.size() > 0) {
                    View view = findViewById(R.id.no_history);
                    if (view != null)
                        view.setVisibility(View.GONE);
                }

                // setupTabs runs after every load, including the first, so the tabs appear only
                // once the background load has returned.
                setupTabs();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        Toolbar toolbar = findViewById(R.id.toolbar);
        R(toolbar);
        N().o(true);
        toolbar.setTitleTextColor(Color.WHITE);
        ActionBar actionBar = N();
        if (actionBar != null) {
            actionBar.o(true);
            actionBar.p(true);
            toolbar.setNavigationIcon(R.drawable.back_arrow);
            actionBar.v(getString(R.string.title_activity_device_and_history));
        }
        loadDevices(true);

        if (ShareUtils.isMobileConnected(this)) {
            m.a();
        }

        // The history banner is always hidden on this screen.
        findViewById(R.id.adsBannerhistory).setVisibility(View.GONE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        c.a.b_2.a().c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only while the flag is still set; setupTabs clears it after each load.
        if (HistoryListFragment.sNeedsRefresh) {
            loadDevices(true);
        }
    }

    /**
     * Fixed two-page adapter. Each page gets a new HistoryListFragment, with its kind passed in
     * the "type" argument.
     */
    public class TabPagerAdapter extends n {
        public TabPagerAdapter(h_2 fm) {
            super(fm);
        }

        @Override
        public Fragment k(int position) {
            // tab 0 shows devices, tab 1 the transfer history
            int type = position == 0 ? 0 : 1;
            Fragment fragment = new HistoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.n0(bundle);
            return fragment;
        }

        @Override
        public int c() {
            return 2;
        }

        @Override
        public CharSequence d(int position) {
            Resources res = Device_his_act.this.getResources();

            if (position == 0) {
                return res.getString(R.string.device);
            } else if (position == 1) {
                return res.getString(R.string.history);
            }

            // The count is 2, so only positions 0 and 1 have titles.
            return null;
        }
    }


}
