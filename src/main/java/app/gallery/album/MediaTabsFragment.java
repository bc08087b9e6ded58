/*
 * Switches a container between a list of media (MediaListFragment) and a grid of video folders
 * (VideoBucketFragment) using two buttons, and offers a select-all checkbox. Both panes are
 * created in onAttach, and onCreateView shows the list pane first. Every switch goes through
 * showFragment, which records currentTab, recolours the buttons and replaces the container's
 * contents through the activity's fragment manager. The list pane calls onItemSelected with each
 * fetch's item count to update the label. Select-all runs SelectAllTask, which posts
 * SelectAllRunnable to the UI thread and then refreshes whichever child adapters exist.
 */
package app.gallery.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback2.SelectionListener;
import app.core.tasks.FileItem;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.lang.ref.WeakReference;
import java.util.List;

public class MediaTabsFragment extends Fragment implements View.OnClickListener, SelectionListener {
    public MediaListFragment secondListFragment;
    public VideoBucketFragment videoFragment;
    public MediaListFragment listFragment;
    public Button fileButton;
    public LinearLayout container;
    public Button folderButton;
    public TextView countText;
    /**
     * Tab codes: showFragment sets currentTab to tabBuckets (0) for a MediaListFragment and to
     * tabFiles (1) for any other pane. The starting value 0 therefore matches the list pane that
     * onCreateView shows.
     */
    public int tabBuckets = 0;
    public int tabFiles = 1;
    public int currentTab = 0;
    /**
     * While false, restoreSelectedTab compares currentTab with the host's flag; when true, it acts
     * only if called with reset.
     */
    public boolean pendingRestore = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // New child instances are made on each attach. The list pane gets this fragment as its
        // SelectionListener, so fetch counts reach onItemSelected.
        listFragment = new MediaListFragment(this);
        videoFragment = new VideoBucketFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.videos_fragment_new_opne, container, false);
        // Its id is the target of every replace in showFragment, so it must be set before the
        // first showFragment call just below.
        this.container = root.findViewById(R.id.fragment_containerr);
        folderButton = root.findViewById(R.id.btn_folder);
        fileButton = root.findViewById(R.id.btn_file);
        countText = root.findViewById(R.id.iv_total_img);
        fileButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);

        CheckBox cb_select_all = root.findViewById(R.id.cb_select_all);

        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the thread pool executor rather than the default serial one.
                // listFragment must already be attached, because its adapter is only created in
                // its own onAttach.
                new SelectAllTask(listFragment.adapter.items, getActivity(), MediaTabsFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        // Showing the list pane first also sets currentTab to tabBuckets and highlights the file
        // button.
        showFragment(false, listFragment);
        return root;
    }

    /**
     * Holds the activity and the fragment only through weak references, so the task does not keep
     * them in memory; if they are gone, it skips its work.
     */
    public static class SelectAllTask extends AsyncTask {
        public WeakReference<Activity> activityRef;
        public WeakReference<MediaTabsFragment> fragmentRef;

        /**
         * Stores the list reference it is given. If the adapter later swaps in another list, the
         * task keeps iterating the old one.
         */
        public List<FileItem> items;

        public SelectAllTask(List<FileItem> items, Activity activity, MediaTabsFragment fragment) {
            this.items = items;
            this.activityRef = new WeakReference<>(activity);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // No selection work happens on the background thread: the loop in SelectAllRunnable is
            // posted to the UI thread, where it calls selectFile for each item. If the activity is
            // gone, nothing is posted.
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(new SelectAllRunnable(this));
            }
            return null;
        }

        @Override
        public void onPostExecute(Object avoid) {
            super.onPostExecute(avoid);
            // notifyDataSetChanged is called only on child adapters that exist; either child may not
            // have built its adapter yet.
            MediaTabsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.listFragment != null) {
                if (fragment.listFragment.adapter != null) {
                    fragment.listFragment.adapter.notifyDataSetChanged();
                }
            }
            if (fragment.videoFragment != null) {
                if (fragment.videoFragment.adapter != null) {
                    fragment.videoFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemSelected(int size) {
        // A positive count shows the label: for example, 12 fetched items gives "Videos : 12". A
        // count of zero hides the label.
        if (size > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText("Videos" + " : " + size);
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons are matched by identity, and clicks from any other view are ignored.
        if (view == fileButton) {
            // These colours are set here and again inside showFragment, which gives the same
            // result.
            highlightButton(fileButton);
            unhighlightButton(folderButton);
            showFragment(false, listFragment);
        } else if (view == folderButton) {
            highlightButton(folderButton);
            unhighlightButton(fileButton);
            showFragment(false, videoFragment);
        }
    }

    public void restoreSelectedTab(boolean reset) {
        // Any exception is swallowed, and nothing happens without a host. A tab is shown only when
        // the host flag (galleryActive or galleryDismissed) and currentTab agree as tested below.
        try {
            if (getActivity() == null) {
                return;
            }
            if (!pendingRestore) {
                // Example: after the folder button, currentTab is tabFiles (1). If galleryActive
                // is true, the list pane is shown and currentTab returns to 0; if it is false,
                // neither branch matches and nothing changes.
                if (getActivity() instanceof MainActivity2) {
                    if (((MainActivity2) getActivity()).galleryActive && currentTab == tabFiles) {
                        showFragment(false, listFragment);
                    } else if (!((MainActivity2) getActivity()).galleryActive && currentTab == tabBuckets) {
                        showFragment(false, videoFragment);

                    }
                } else if (getActivity() instanceof Send_act) {
                    // Send_act uses galleryDismissed in the place of galleryActive, with the same
                    // pairing to the tab codes.
                    if (((Send_act) getActivity()).galleryDismissed && currentTab == tabFiles) {
                        showFragment(false, listFragment);
                    } else if (!((Send_act) getActivity()).galleryDismissed && currentTab == tabBuckets) {
                        showFragment(false, videoFragment);
                    }
                }
            } else if (reset) {
                // Clears every back-stack entry in the activity's fragment manager, then shows the
                // list pane.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showFragment(false, listFragment);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Redraws only the list panes whose adapters exist; the video-folder pane is not refreshed
     * here.
     */
    public void refreshAdapters() {
        if (listFragment != null) {
            if (listFragment.adapter != null) {
                listFragment.adapter.notifyDataSetChanged();
            }
        }
        if (secondListFragment != null) {
            if (secondListFragment.adapter != null) {
                secondListFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * currentTab and the button colours are updated even when the fragment is not swapped in. The
     * transaction runs only when isAdded() returns false.
     */
    public final void showFragment(boolean addToBackStack, Fragment fragment) {
        // Mapping: a MediaListFragment gives tabBuckets with the file button lit, and any other
        // fragment gives tabFiles with the folder button lit.
        if (fragment instanceof MediaListFragment) {
            currentTab = tabBuckets;
            highlightButton(fileButton);
            unhighlightButton(folderButton);
        } else {
            currentTab = tabFiles;
            highlightButton(folderButton);
            unhighlightButton(fileButton);
        }
        // A pane that is already added is left in place, so tapping the active tab does not touch
        // the container.
        if (!fragment.isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every call in this class passes false, so no back-stack entry is made; when true,
            // the entry is named after the fragment's class.
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass()
                        .getName());
            }
            // replace removes whichever pane the container held before.
            transaction.replace(container.getId(), fragment);
            transaction.commit();
        }
    }

    public final void highlightButton(Button button) {
        // The button's background must be a GradientDrawable or this cast throws. The fill becomes
        // colorPrimary and the text white.
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    public final void unhighlightButton(Button button) {
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        // The unselected look is a white fill with a 1-pixel colorPrimary outline and colorPrimary
        // text. highlightButton does not remove this outline.
        background.setStroke(1, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }
}
