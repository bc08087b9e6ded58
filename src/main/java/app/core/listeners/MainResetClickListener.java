/*
 * Clears every selection held by MainActivity2 and redraws each page so that no item still shows
 * as selected. The four selection collections are emptied, the send container is hidden and the
 * bottom status layout is shown. Pages are walked by index through pagerAdapter.getItem, and each
 * fragment type refreshes in its own way.
 */
package app.core.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;

import app.gallery.album.AppsFragment;
import app.gallery.album.DocumentsFragment;
import app.gallery.album.FirstTabFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import app.gallery.album.MusicFragment;
import app.gallery.album.SecondTabFragment;

public class MainResetClickListener implements View.OnClickListener {

    public final MainActivity2 activity;

    public MainResetClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All four collections are cleared before any redraw, so the adapters bind against empty
        // selections.
        activity.selectedItems.clear();
        activity.selectedApps.clear();
        activity.selectedFileObjects.clear();
        activity.selectedFiles.clear();
        activity.sendContainer.setVisibility(View.GONE);
        // The loop runs over pageCount pages, and a null result from getItem is skipped.
        for (int i = 0; i < activity.pagerAdapter.pageCount; i++) {
            Fragment fragment = activity.pagerAdapter.getItem(i);
            if (fragment != null) {
                // The instanceof chain takes the first matching type, so a fragment of an unlisted
                // type is left as it is. A fragment whose adapter has not been created yet (null)
                // is also skipped.
                if (fragment instanceof AppsFragment) {
                    AppsFragment appsFragment = (AppsFragment) fragment;
                    if (appsFragment.adapter != null) {
                        appsFragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof DocumentsFragment) {
                    DocumentsFragment documentsFragment = (DocumentsFragment) fragment;
                    if (documentsFragment.adapter != null) {
                        documentsFragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof ImageFragment) {
                    // ImageFragment and MediaTabsFragment refresh through refreshAdapters instead
                    // of a single adapter field.
                    ImageFragment imageFragment = (ImageFragment) fragment;
                    imageFragment.refreshAdapters();
                } else if (fragment instanceof MusicFragment) {
                    MusicFragment musicFragment = (MusicFragment) fragment;
                    if (musicFragment.adapter != null) {
                        musicFragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof FirstTabFragment) {
                    FirstTabFragment firstTabFragment = (FirstTabFragment) fragment;
                    if (firstTabFragment.adapter != null) {
                        firstTabFragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof SecondTabFragment) {
                    SecondTabFragment secondTabFragment = (SecondTabFragment) fragment;
                    if (secondTabFragment.adapter != null) {
                        secondTabFragment.adapter.notifyDataSetChanged();
                    }
                } else if (fragment instanceof MediaTabsFragment) {
                    MediaTabsFragment mediaTabsFragment = (MediaTabsFragment) fragment;
                    mediaTabsFragment.refreshAdapters();
                }
            }
        }

        activity.bottomStatusLayout.setVisibility(View.VISIBLE);
    }
}
