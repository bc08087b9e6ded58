/*
 * Shows one kind of WhatsApp media, given by the intent's "name" extra, in two pager tabs,
 * Received and Sent, with a toolbar title that switches between a plural label and a "Selected
 * (n)" count. SizeValue events arriving over EventBus drive selection mode: their bytes value
 * decides whether to enter it, leave it, or reload the visible tab. Menu actions (share, delete,
 * select-all toggle, up) and those events all reach the adapter of the fragment at the pager's
 * current position. The selectionMode and allSelected flags are shared by every handler. Each
 * change to selectionMode is followed by invalidateOptionsMenu so the menu is rebuilt.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads2.BannerProvider;
import app.gallery.util.Sentinel;
import app.gallery.util.SizeValue;
import app.ui.media.ReceivedMediaFragment;
import app.ui.media.SentMediaFragment;

import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.google.android.material.tabs.TabLayout;
import com.telrevan.xenderfiletransfer.sender.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FIle_dis_grid extends Base_actt {

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Copied from the "name" extra and used for both the toolbar title and each fragment's
     * arguments. The extra must be present, because it is dereferenced at once in onCreate.
     */
    public String fileType;
    /**
     * onCreateOptionsMenu inflates the action menu only while this is true, so any code that
     * changes it must also call invalidateOptionsMenu.
     */
    public boolean selectionMode = false;
    /**
     * Picks the branch of the deselected_all toggle: when true the next tap clears the selection,
     * when false it selects everything.
     */
    public boolean allSelected;
    /**
     * Holds the menu last passed to onCreateOptionsMenu; the select-all toggle changes the icon of
     * its item at index 0.
     */
    public Menu optionsMenu;
    public Toolbar toolbar;
    public LinearLayout bannerLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clen_main_pager);
        bannerLayout=findViewById(R.id.banner);
        bannerLayout.addView(BannerProvider.getInstance().getBannerView(FIle_dis_grid.this));
        allSelected = false;

        if (getIntent() != null) {
            fileType = getIntent().getStringExtra("name");
            toolbar = findViewById(R.id.toolbar);
            // Title mapping, compared without regard to case: "doc" gives "Documents", "GIF" gives
            // "GIFs", and any other value gets an "s", so "Video" gives "Videos". The same mapping
            // is repeated wherever selection mode ends.
            if (fileType.equalsIgnoreCase("Doc")) {
                toolbar.setTitle("Documents");
            } else if (fileType.equalsIgnoreCase("Gif")) {
                toolbar.setTitle("GIFs");
            } else {
                toolbar.setTitle(fileType + "s");
                Log.d("TAG", "onCreate: " + toolbar.getTitle());
            }
            toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewPager viewPager2 = (ViewPager) findViewById(R.id.viewpager);
            viewPager = viewPager2;
            // Fragments and titles are appended in the same order, Received at index 0 and Sent at
            // index 1, so that getItem and getPageTitle agree for each position.
            this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
            String str = fileType;
            Fragment receivedMediaFragment = new ReceivedMediaFragment();
            // Both fragments get the file type under the key "name", the same key this activity
            // read it from.
            Bundle bundle = new Bundle(2);
            bundle.putString("name", str);
            receivedMediaFragment.setArguments(bundle);
            tabPagerAdapter.fragments.add(receivedMediaFragment);
            this.pagerAdapter.titles.add("Received");
            TabPagerAdapter tabPagerAdapter2 = this.pagerAdapter;
            String str2 = fileType;
            Fragment sentMediaFragment = new SentMediaFragment();
            Bundle bundle2 = new Bundle(2);
            bundle2.putString("name", str2);
            sentMediaFragment.setArguments(bundle2);
            tabPagerAdapter2.fragments.add(sentMediaFragment);
            this.pagerAdapter.titles.add("Sent");
            // With only two pages, a limit of 2 keeps both fragments attached, so neither is torn
            // down when the user switches tabs.
            viewPager2.setOffscreenPageLimit(2);
            viewPager2.setAdapter(this.pagerAdapter);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            viewPager.setCurrentItem(0);
            // onPageScrolled also fires during a partial drag, so even a small swipe leaves
            // selection mode and clears the selection of the page reported as current.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Leave selection mode as soon as the user swipes between tabs
                    if (selectionMode) {
                        selectionMode = false;
                        invalidateOptionsMenu();
                        updateTitle();
                        allSelected = false;
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The tab labels come from the adapter's getPageTitle, so titles must be filled in
            // before this call.
            tabLayout.setupWithViewPager(viewPager);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true even when nothing is inflated, so outside selection mode the toolbar simply
        // has no action items.
        optionsMenu = menu;
        if (selectionMode) {
            getMenuInflater().inflate(R.menu.whats_cleaner_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Looked up once per tap. Because instantiateItem writes back the live instance, this is
        // the fragment actually on screen. The instanceof chains below then reach the adapter of
        // that fragment type.
        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (id == R.id.share) {
            if (currentFragment instanceof SentMediaFragment) {
                SentMediaFragment sentFragment = (SentMediaFragment) currentFragment;
                sentFragment.adapter.shareSelected();
            } else if (currentFragment instanceof ReceivedMediaFragment) {
                ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment;
                receivedFragment.adapter.shareSelected();
            }
        }


        if (id == R.id.delete) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Delete Images ");
            builder.setMessage("Are you sure want to delete file ?");
            // The captured currentFragment is the tab that was shown when the menu was tapped, so
            // Yes deletes from that tab even if the pager has moved since.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (currentFragment instanceof SentMediaFragment) {
                        SentMediaFragment sentFragment = (SentMediaFragment) currentFragment;
                        sentFragment.adapter.deleteSelected();
                    } else if (currentFragment instanceof ReceivedMediaFragment) {
                        ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment;
                        receivedFragment.adapter.deleteSelected();

                    }
                    // After deleting, selection mode ends and the default title is restored.
                    selectionMode = false;
                    allSelected = false;
                    invalidateOptionsMenu();
                    if (fileType.equalsIgnoreCase("Doc")) {
                        toolbar.setTitle("Documents");
                    } else if (fileType.equalsIgnoreCase("Gif")) {
                        toolbar.setTitle("GIFs");
                    } else {
                        toolbar.setTitle(fileType + "s");
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();


        }

        // Up acts like back: in selection mode it only clears the selection and restores the
        // title, otherwise it closes the activity.
        if (id == android.R.id.home) {
            if (selectionMode) {
                selectionMode = false;
                allSelected = false;
                invalidateOptionsMenu();

                // Notify adapter to clear selection
                Fragment currentFragment1 = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (currentFragment1 instanceof SentMediaFragment) {
                    SentMediaFragment sentFragment = (SentMediaFragment) currentFragment1;
                    sentFragment.adapter.clearSelection();
                } else if (currentFragment1 instanceof ReceivedMediaFragment) {
                    ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment1;
                    receivedFragment.adapter.clearSelection();
                }



                if (fileType.equalsIgnoreCase("Doc")) {
                    toolbar.setTitle("Documents");
                } else if (fileType.equalsIgnoreCase("Gif")) {
                    toolbar.setTitle("GIFs");
                } else {
                    toolbar.setTitle(fileType + "s");
                }
            } else {
                finish();
            }
        }


        if (id == R.id.deselected_all) {
            // Toggle selection of all items in the current tab
            if (allSelected) {
                // Clearing everything also leaves selection mode, so the next menu rebuild
                // inflates nothing.
                optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.uncheck_white_filled));
                Fragment currentFragment12 = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (currentFragment12 instanceof SentMediaFragment) {
                    SentMediaFragment sentFragment = (SentMediaFragment) currentFragment12;
                    sentFragment.adapter.clearSelection();
                    selectionMode = false;
                    invalidateOptionsMenu();
                } else if (currentFragment12 instanceof ReceivedMediaFragment) {
                    ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment12;
                    receivedFragment.adapter.clearSelection();
                    selectionMode = false;
                    invalidateOptionsMenu();
                }
                allSelected = false;


                // This reset uses the same title mapping as the others: "Doc" becomes
                // "Documents", "Gif" becomes "GIFs", and any other value gets an "s".
                if (fileType.equalsIgnoreCase("Doc")) {
                    toolbar.setTitle("Documents");
                } else if (fileType.equalsIgnoreCase("Gif")) {
                    toolbar.setTitle("GIFs");
                } else {

                    toolbar.setTitle(fileType + "s");
                }

            } else {
                optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.check_white_filled));
                Fragment currentFragment1 = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (currentFragment1 instanceof SentMediaFragment) {
                    SentMediaFragment sentFragment = (SentMediaFragment) currentFragment1;
                    sentFragment.adapter.selectAll();
                    // The count is read after selectAll, so a tab holding 12 files shows "Selected
                    // (12)".
                    toolbar.setTitle("Selected (" + sentFragment.adapter.selectedFiles.size() + ")");
                } else if (currentFragment1 instanceof ReceivedMediaFragment) {
                    ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment1;
                    receivedFragment.adapter.selectAll();
                    toolbar.setTitle("Selected (" + receivedFragment.adapter.selectedFiles.size() + ")");
                }
                Log.d("TAG", "onCreate: " + toolbar.getTitle());
                allSelected = true;
            }
        }


        // Reached for every item id, including home, after the branches above have run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events are handled only while the activity
        // is visible. Because the subscriber is sticky, a SizeValue posted as sticky is delivered
        // again on every registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Sentinel stickyEvent = EventBus.getDefault().getStickyEvent(Sentinel.class);
// Better check that an event was actually posted before
        if (stickyEvent != null) {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    // Clears the selection in the current tab and restores the default title
    public void updateTitle() {
        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        Log.d("TAG", "Test onBackPressed///" + currentFragment);
        if (currentFragment instanceof SentMediaFragment) {
            SentMediaFragment sentFragment = (SentMediaFragment) currentFragment;
            sentFragment.adapter.clearSelection();
        } else if (currentFragment instanceof ReceivedMediaFragment) {
            ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment;
            receivedFragment.adapter.clearSelection();
        }


        if (fileType.equalsIgnoreCase("Doc")) {
            toolbar.setTitle("Documents");
        } else if (fileType.equalsIgnoreCase("Gif")) {
            toolbar.setTitle("GIFs");
        } else {
            toolbar.setTitle(fileType + "s");
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves the mode; otherwise it goes to the dispatcher for
        // normal back handling.
        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            updateTitle();
            allSelected = false;
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // 9999 enters selection mode, 8888 leaves it and reloads, 9001 requests 8888 and reloads
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onEvent(SizeValue second) {
        System.out.println("in here onevent second 001 "+second.bytes);
        if (second.bytes == 9999) {

            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFragment instanceof SentMediaFragment) {
                SentMediaFragment sentFragment = (SentMediaFragment) currentFragment;
                toolbar.setTitle("Selected (" + sentFragment.adapter.selectedFiles.size() + ")");
            } else if (currentFragment instanceof ReceivedMediaFragment) {
                ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment;
                toolbar.setTitle("Selected (" + receivedFragment.adapter.selectedFiles.size() + ")");
            }
            System.out.println("in here onevent second 002 "+second.bytes);
            selectionMode = true;
            invalidateOptionsMenu();
            // Changing the event object itself means that if this same object is delivered again
            // as a sticky event, it matches none of the branches and does not enter selection mode
            // a second time.
            second.bytes=100L;

        }
       else if (second.bytes == 8888) {
            System.out.println("in here onevent second 003 "+second.bytes);
            selectionMode = false;
            allSelected = false;
            invalidateOptionsMenu();

            Fragment currentFragment1 = pagerAdapter.getItem(viewPager.getCurrentItem());

            if (currentFragment1 instanceof SentMediaFragment) {
                System.out.println("in here onevent second 004 "+second.bytes);
                SentMediaFragment sentFragment = (SentMediaFragment) currentFragment1;
                sentFragment.adapter.clearSelection();
                sentFragment.loadMedia();

            } else if (currentFragment1 instanceof ReceivedMediaFragment) {
                System.out.println("in here onevent second 005 "+second.bytes);
                ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment1;
                receivedFragment.adapter.clearSelection();
                receivedFragment.loadMedia();
            }
            System.out.println("in here onevent second 006 "+second.bytes);

        }
        else if (second.bytes == 9001) {
            // This is a plain post made from the main thread to a MAIN_ORDERED subscriber, so the
            // 8888 event is queued. loadMedia below runs first, and then the 8888 branch clears
            // the selection and reloads the tab a second time.
            EventBus.getDefault().post(new SizeValue(8888L));
            Fragment currentFragment1 = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFragment1 instanceof SentMediaFragment) {
                SentMediaFragment sentFragment = (SentMediaFragment) currentFragment1;
                sentFragment.loadMedia();
            } else if (currentFragment1 instanceof ReceivedMediaFragment) {
                ReceivedMediaFragment receivedFragment = (ReceivedMediaFragment) currentFragment1;
                receivedFragment.loadMedia();
            }
        }
        else if (second.bytes == 3545) {
            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        }
    }

    /**
     * The lists are public and filled by onCreate before the adapter is attached to the pager;
     * getCount is simply the number of fragments added.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles in step with fragments, so the two lists must stay the same length.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the pager is restored, the FragmentManager can return an existing fragment
            // instead of the one in the list. Writing it back keeps getItem pointing at the
            // instance the menu and event handlers must reach.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }
}
