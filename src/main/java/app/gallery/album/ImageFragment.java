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

import b.i.e.a_2;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.MainActivity2;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hosts a switchable grid of images or image folders, tracks the shown one in currentMode and
 * reports the selected count.
 */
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

    // Mode 0 while the image list is shown, 1 while the folder list is shown
    public int currentMode = FOLDER_MODE;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        imageList = new MediaGridFragment(this);
        folderList = new BucketGridFragment();
    }


    public void handleBack() {

        try {
            if (currentMode == IMAGE_MODE) {

                switchContent(false, imageList);

            } else {

                l().finish();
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


                new ImageLoadTask(imageList.adapter.items, l(), ImageFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });


        // The image list is always the first content, whatever mode was last used.
        switchContent(false, imageList);
        return view;

    }

    public void refreshAdapters() {

        if ((imageList != null) && (imageList.adapter != null))
            imageList.adapter.a.a();

        if ((pendingImageList != null) && (pendingImageList.adapter != null))
            pendingImageList.adapter.a.a();


    }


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


            for (final FileItem item : items) {

                activityRef.get().runOnUiThread(new ItemUpdateRunnable(this, item));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            if ((fragmentRef.get().imageList != null) && (fragmentRef.get().imageList.adapter != null))
                fragmentRef.get().imageList.adapter.a.a();

            if ((fragmentRef.get().folderList != null) && (fragmentRef.get().folderList.adapter != null))
                fragmentRef.get().folderList.adapter.a.a();


        }
    }

    @Override
    public void onItemSelected(int position) {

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


    public boolean detached = false;


    public void onVisibilityChanged(boolean visible) {

        try {

            if (l() == null)
                return;


            if (detached) {
                if (visible) {
                    s.f(null, 1);
                    switchContent(false, imageList);
                }
                return;
            }


            if (l() == null)
                return;


            // Hosts other than these two are treated as not loading; while loading, the current
            // content is left as it is.
            boolean loading = false;
            if (l() instanceof MainActivity2) {

                MainActivity2 activity = (MainActivity2) l();
                loading = activity.loading;

            } else if (l() instanceof Send_act) {

                Send_act act = (Send_act) (l());
                loading = act.loading;

            }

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

        // Showing the image grid sets mode 0 and highlights the file button; any other fragment
        // sets mode 1.
        if (fragment instanceof MediaGridFragment) {
            currentMode = FOLDER_MODE;
            highlightButton(fileButton);
            unhighlightButton(folderButton);

        } else {


            currentMode = IMAGE_MODE;

            highlightButton(folderButton);
            unhighlightButton(fileButton);

        }
        b.m.a.i_2 manager = (b.m.a.i_2) l().I();
        b.m.a.p transaction = new b.m.a.a_2(manager);

        if (animate)
            transaction.d(fragment.getClass().getName());
        transaction.j(fragmentContainer.getId(), fragment);


        transaction.e();
    }


    public final void highlightButton(Button button) {
        // The button background must be a GradientDrawable, or the cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(a_2.b(l(), R.color.colorPrimary));
        button.setTextColor(a_2.b(l(), android.R.color.white));
    }

    public final void unhighlightButton(Button button) {
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(a_2.b(l(), android.R.color.white));
        // Only the plain state sets a stroke; highlighting changes the fill but keeps it.
        gradientDrawable.setStroke(1, a_2.b(l(), R.color.colorPrimary));
        button.setTextColor(a_2.b(l(), R.color.colorPrimary));
    }
}
