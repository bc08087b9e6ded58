/*
 * Hosts a tab that switches a container between an image grid and a folder grid, with two buttons
 * whose colors mark the active one. switchContent replaces the child fragment and records
 * currentMode, which handleBack and onVisibilityChanged then read to decide what to show. The
 * select-all checkbox starts ImageLoadTask, which walks the grid's items off the main thread,
 * posts one ItemUpdateRunnable per item to the UI thread, and then refreshes both adapters.
 * onItemSelected receives a count and updates the total label.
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

import androidx.fragment.app.Fragment;

import app.callback2.SelectionListener;
import app.core.tasks.FileItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageFragment extends Fragment implements View.OnClickListener, SelectionListener {

    public Button fileButton;
    public Button folderButton;
    public LinearLayout fragmentContainer;
    public MediaGridFragment imageList;
    public BucketGridFragment folderList;
    public MediaGridFragment pendingImageList;
    public TextView totalCountText;
    public int FOLDER_MODE = 0;
    public int IMAGE_MODE = 1;

    // Mode 1 (IMAGE_MODE) while the image list is shown, 0 (FOLDER_MODE) while the folder list is shown
    public int currentMode = FOLDER_MODE;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // New child fragments are built on each attach, and the grid is passed this fragment as
        // its SelectionListener.
        imageList = new MediaGridFragment(this);
        folderList = new BucketGridFragment();
    }


    public void handleBack() {

        try {
            // From the folder list back goes to the image grid; from an image grid it closes.
            if (currentMode == FOLDER_MODE) {

                switchContent(false, imageList);

            } else {

                getActivity().finish();
            }
        } catch (Exception e) {

            System.out.println("exception imagefragment " + e.getMessage());
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.image_fr_new, container, false);
        fragmentContainer = view.findViewById(R.id.fragment_container);
        folderButton = (Button) view.findViewById(R.id.btn_folder);
        fileButton = (Button) view.findViewById(R.id.btn_file);
        totalCountText = view.findViewById(R.id.iv_total_img);
        fileButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);
        CheckBox cbSelectAll = view.findViewById(R.id.cb_select_all);
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each click, checked or not, starts a task over the grid's current adapter items,
                // so imageList's adapter must exist by then.
                new ImageLoadTask(imageList.adapter.items, getActivity(), ImageFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });


        // The first content is the image grid, which also sets IMAGE_MODE and the button colors,
        // so the buttons must be bound above first.
        switchContent(false, imageList);
        return view;

    }

    public void refreshAdapters() {

        if ((imageList != null) && (imageList.adapter != null))
            imageList.adapter.notifyDataSetChanged();

        if ((pendingImageList != null) && (pendingImageList.adapter != null))
            pendingImageList.adapter.notifyDataSetChanged();


    }


    /**
     * The task holds only weak references, so a pending task does not keep the activity or
     * fragment alive.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, Void> {


        public List<FileItem> items;

        public WeakReference<Activity> activityRef;
        public WeakReference<ImageFragment> fragmentRef;

        public ImageLoadTask(List<FileItem> list, Activity a, ImageFragment fg) {

            this.items = list;

            this.activityRef = new WeakReference<>(a);
            this.fragmentRef = new WeakReference<>(fg);

        }

        @Override
        public Void doInBackground(Void... voids) {


            // The activity is checked before every item, and the loop stops as soon as it is gone;
            // the selection itself happens on the UI thread in ItemUpdateRunnable.
            for (final FileItem item : items) {

                Activity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new ItemUpdateRunnable(this, item));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ImageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Runs on the main thread and redraws both grids so the new selections show.
            if ((fragment.imageList != null) && (fragment.imageList.adapter != null))
                fragment.imageList.adapter.notifyDataSetChanged();

            if ((fragment.folderList != null) && (fragment.folderList.mAdapter != null))
                fragment.folderList.mAdapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onItemSelected(int position) {

        // The argument is used as a selected count: 3 shows "Images : 3", while 0 or less hides
        // the label.
        if (position > 0) {

            totalCountText.setVisibility(View.VISIBLE);
            totalCountText.setText("Images" + " : " + position);

        } else {


            totalCountText.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {
        if (view == fileButton) {
            highlightButton(fileButton);
            unhighlightButton(folderButton);
            this.switchContent(false, imageList);
        } else if (view == folderButton) {
            highlightButton(folderButton);
            unhighlightButton(fileButton);
            switchContent(false, folderList);
        }
    }


    /**
     * Not changed in this class; when true, becoming visible resets the parent's back stack and
     * returns to the image grid.
     */
    public boolean detached = false;


    public void onVisibilityChanged(boolean visible) {

        try {

            if (getActivity() == null)
                return;


            if (detached) {
                if (visible) {
                    // Pops every entry of the parent manager's back stack, then shows the image
                    // grid.
                    getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    switchContent(false, imageList);
                }
                return;
            }


            if (getActivity() == null)
                return;


            // While the host activity reports loading, the current fragment is left in place; a
            // host of any other type counts as not loading.
            boolean loading = false;
            if (getActivity() instanceof MainActivity2) {

                MainActivity2 activity = (MainActivity2) getActivity();
                loading = activity.loading;

            } else if (getActivity() instanceof Send_act) {

                Send_act act = (Send_act) (getActivity());
                loading = act.loading;

            }

            // Reapplies the fragment for the recorded mode, which also resets the button colors.
            if (!loading)
                if (currentMode == IMAGE_MODE) {
                    switchContent(false, imageList);
                } else if (currentMode == FOLDER_MODE) {
                    switchContent(false, folderList);
                }

        } catch (Exception ignored) {


        }

    }


    public final void switchContent(boolean animate, Fragment fragment) {

        // Showing the image grid sets IMAGE_MODE and highlights the file button; any other
        // fragment sets FOLDER_MODE.
        if (fragment instanceof MediaGridFragment) {
            currentMode = IMAGE_MODE;
            highlightButton(fileButton);
            unhighlightButton(folderButton);

        } else {


            currentMode = FOLDER_MODE;

            highlightButton(folderButton);
            unhighlightButton(fileButton);

        }
        // Uses the activity's manager rather than the child manager, plus the container id bound
        // in onCreateView, so this must not run before the view exists.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The animate flag only decides whether the replace is put on the back stack under the
        // fragment's class name; no animation is set.
        if (animate)
            transaction.addToBackStack(fragment.getClass().getName());
        transaction.replace(fragmentContainer.getId(), fragment);


        transaction.commit();
    }


    public final void highlightButton(Button button) {
        // Assumes the button background is a GradientDrawable; any stroke left by
        // unhighlightButton stays, but it has the same color as the new fill.
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
    }

    public final void unhighlightButton(Button button) {
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        // Gives a 1-pixel primary-colored outline around a white fill.
        gradientDrawable.setStroke(1, ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }
}
