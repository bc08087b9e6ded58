/*
 * Runs a duplicate-photo cleaner screen: it scans the public DCIM folder with ImageScanTask, shows
 * duplicate groups in a sectioned three-column grid and deletes the groups the user selected. The
 * scan reports through the ScanListener callbacks. onGroupFound adds each group to the adapter,
 * and onFinished, on the UI thread, saves counts to BackupPreferences, shows a summary and
 * preselects the best pictures. Both the delete icon and the clean button go through
 * showDeleteConfirmation and then DeleteDuplicatesTask, which removes sections in the background
 * and posts PhotoCleanupRunnable afterwards. A Facebook native banner ad is also loaded, and its
 * container is shown only while a network connection is available.
 */
package com.telrevan.xenderfiletransfer.sender.image_finder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.Base_act;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.telrevan.xenderfiletransfer.sender.R;

import app.ads.AdManager;
import app.backup.BackupPreferences;
import app.duplicate.photos.AdLoadListener;
import app.duplicate.photos.DuplicateAdapter;
import app.duplicate.photos.ImageScanTask;
import app.duplicate.photos.ItemSpacingDecoration;
import app.duplicate.photos.PhotoCleanupRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Duplicate_ima_act_not  extends Base_act implements ImageScanTask.ScanListener{
    public DuplicateAdapter adapter;
    public RecyclerView recyclerView;

    public TextView totalSizeText;
    public TextView imageCountText;
    public TextView messageText;

    public Button cleanButton;
    public RelativeLayout addLayout;
    public FrameLayout adFrame;

    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;

    /**
     * Logs only; the list and counters are driven by onGroupFound and onFinished.
     */
    @Override
    public void onFileScanned(String path, int size) {
        System.out.println("MainActivity.onDuplicateFindStart "+path+" "+size);
    }

    @Override
    public void onProgress(double percent) {
        System.out.println("MainActivity.onDuplicateFindProgressUpdate "+percent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_duplicatimage_ad);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        String title = getResources().getString(R.string.photo_cleaner_title);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.junk_list);

        adapter = new DuplicateAdapter(this);
        recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The span lookup asks the adapter which positions are section headers, so those rows span
        // all three columns while photos take one cell each.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
        recyclerView.setLayoutManager(manager);
        
        
        
        // The first argument matches the three grid columns.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(3, 10, false));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        ImageScanTask mainActivity = new ImageScanTask(this, this);
        // The thread-pool executor lets the scan run in parallel with other AsyncTasks, such as
        // DeleteDuplicatesTask, which uses the default serial execute. Only the DCIM folder is
        // passed as the scan root.
        mainActivity.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR
                , new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()});



        Switch aSwitch = findViewById(R.id.enable);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle passes the new checked state straight to the adapter's selection.
                adapter.selectBestPictures(isChecked);
            }
        });

        imageCountText = findViewById(R.id.txt_image_count);
        totalSizeText = findViewById(R.id.txt_total_size);
        messageText = findViewById(R.id.txt_message);

        cleanButton = findViewById(R.id.btn_clean);
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {

                 // The count is copied into duplicateCount before the dialog opens. Nothing is
                 // deleted until the user confirms, and with no selection only a toast appears.
                 duplicateCount = adapter.selectedCount;
                    if(adapter.selectedCount>0) {
                        showDeleteConfirmation(adapter.selectedCount, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                    new DeleteDuplicatesTask().execute();
                            }
                        });
                   }
                    else {
                        Toast.makeText(Duplicate_ima_act_not.this,getString(R.string.select_images),Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){e.printStackTrace();}


            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


           // Same confirmation flow as the delete icon. Each confirmation starts a new
           // DeleteDuplicatesTask, and any exception while building the dialog is printed and
           // swallowed.
           try {   duplicateCount = adapter.selectedCount;
                if(adapter.selectedCount>0) {
                    showDeleteConfirmation(adapter.selectedCount, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            new DeleteDuplicatesTask().execute();
                        }
                    });
                }
                else {
                    Toast.makeText(Duplicate_ima_act_not.this,getString(R.string.select_images),Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e){e.printStackTrace();}



            }
        });


        addLayout = Duplicate_ima_act_not.this.findViewById(R.id.add_lay);
        adFrame = Duplicate_ima_act_not.this.findViewById(R.id.frame);


        // The ad container is only shown while a network connection is available
        boolean connected = false;
        // If the connectivity lookup throws, connected stays false and the ad container is hidden,
        // the same as having no active network.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            connected = (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork
                    .isConnected());
        } catch (Exception e) {
            e.getMessage();
        }
        if (connected) {
           addLayout.setVisibility(View.VISIBLE);
        }
        else{
            addLayout.setVisibility(View.GONE);
        }



        nativeAdLayout = findViewById(R.id.nativeAd);
        // loadAd returns at once; the outcome is delivered to AdLoadListener, which is given both
        // this activity and the ad.
        nativeBannerAd = new NativeBannerAd(this, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");
        nativeBannerAd.setAdListener(new  AdLoadListener (this , nativeBannerAd ));
        nativeBannerAd.loadAd();



    }


    @Override
    public void onDestroy() {
        AdManager.getInstance().verify();
        super.onDestroy();
        // The ad is destroyed after the base teardown, and clearing the recycled view pool drops
        // the cached grid cells.
        if (nativeBannerAd != null)
            nativeBannerAd.destroy();

        if (recyclerView != null) recyclerView.getRecycledViewPool().clear();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, and the base class still sees the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFinished(int count, long size) {
        System.out.println("MainActivity.onDuplicateFindFinished " + count + " " + app.util.ApkActions.formatSize(size).toString());


        // runOnUiThread runs the block at once when already on the main thread and posts it there
        // otherwise, so views are touched only from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JUNKPHOTO_COUNT holds the raw count and JUNKPHOTOSIZE_COUNT holds the formatted
                // size string; each is written synchronously with commit.
                SharedPreferences.Editor editor22 = BackupPreferences.getInstance(Duplicate_ima_act_not.this).preferences.edit();
                editor22.putInt("JUNKPHOTO_COUNT", count);
                editor22.commit();


                SharedPreferences.Editor editor23 = BackupPreferences.getInstance(Duplicate_ima_act_not.this).preferences.edit();
                editor23.putString("JUNKPHOTOSIZE_COUNT", app.util.ApkActions.formatSize(size).toString());
                editor23.commit();
                messageText.setText(String.valueOf(count)+ " ("
                        + app.util.ApkActions.formatSize(size).toString()+") "+getString(R.string.image_scanned));
                adapter.selectBestPictures(true);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // When no group holds any photos, the no-data text replaces the clean button; the
                // progress bar is hidden either way.
                if (adapter.totalCount == 0) {
                    findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_clean).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Refreshes the counters from the adapter's current selection and stores the count under
     * DUPLICATEPHOTO_COUNT. With 4 selected, the button reads the delete string followed by (4).
     */
    public void updateCountDisplay() {
         imageCountText.setText(String.valueOf(adapter.selectedCount));
        totalSizeText.setText((app.util.ApkActions.formatSize(adapter.selectedSize).toString()));
        SharedPreferences.Editor editor22 = BackupPreferences.getInstance(this).preferences.edit();
        editor22.putInt("DUPLICATEPHOTO_COUNT", adapter.selectedCount);
        editor22.commit();
        cleanButton.setText(getResources().getString(R.string.delete) + "(" + String.valueOf(adapter.selectedCount) + ")");
    }




    /**
     * Removes every section that has at least one selected photo while a non-cancelable progress
     * dialog covers the screen, then rebinds the list.
     */
    public class DeleteDuplicatesTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        /**
         * Public reference to the enclosing screen, reachable from anything that is handed the
         * task.
         */
        public Duplicate_ima_act_not activity = Duplicate_ima_act_not.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            this.progressDialog = ProgressDialog.show(Duplicate_ima_act_not.this, "", getString(R.string.duplicate_deleting), true, false);
            this.progressDialog.show();
            // The list neither lays out nor scrolls while doInBackground removes its sections.
            recyclerView.suppressLayout(true);
        }

        @Override
        public Void doInBackground(Void... voids) {
            DuplicateAdapter duplicateAdapter = adapter;
            try {
                // Walk the sections from the end so removals do not shift pending indices
                int size = duplicateAdapter.sections.size();
                // With three sections, for example, the loop visits indices 2, 1 and 0. An
                // exception stops the walk and is only printed, so sections already deleted stay
                // gone and the rest stay in place; onPostExecute still runs.
                while (--size >= 0) {
                    ImageScanTask.Section section = duplicateAdapter.sections.get(size);
                    if (duplicateAdapter.countSelected(section) > 0) {
                        duplicateAdapter.deleteSection(section);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerView.suppressLayout(false);
            // The sections changed without item notifications, so the whole list is rebound once
            // layout is allowed again.
            adapter.notifyDataSetChanged();
            if (this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();

            // Created in onPostExecute on the main thread, the handler runs PhotoCleanupRunnable
            // there 450 ms later and hands it this task.
            final Handler handler = new Handler();
            handler.postDelayed(new PhotoCleanupRunnable(this), 450);
            }
    }



    @Override
    public void onPhotoFound(final String fileName, final long size) {
        System.out.println("MainActivity.onDuplicateFindExecute "+fileName+" "+size);


    }


    /**
     * Snapshot of the adapter's selection count, taken on each tap of the delete icon or the clean
     * button.
     */
    public int duplicateCount;


    /**
     * The dialog cannot be dismissed from outside. The positive button runs the caller's listener,
     * and the negative one only dismisses.
     */
    public void showDeleteConfirmation(final int count, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Duplicate_ima_act_not.this);
        String str = getString(R.string.photo_delete) + " " + count + " " + getString(R.string.delete_photos);
        builder.setTitle(str);
        builder.setCancelable(false);

        String string2 = getString(R.string.delete_msg);
        builder.setMessage(string2);


        builder.setPositiveButton(getString(R.string.photo_delete), onClickListener);
        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(android.R.string.cancel, onClickListener2);
        builder.show();
    }

    /**
     * Keeps every group found in this screen's scan alongside adapter.sections;
     * DeleteDuplicatesTask reads sections only from the adapter.
     */
    public List<ImageScanTask.Section> duplicateSections = new ArrayList<>();

    @Override
    public void onGroupFound(final ImageScanTask.Section section) {
        System.out.println("MainActivity.onDuplicateSectionFind "+section.name+" "+section.photos.size());
        // Photos are sorted on the calling thread before the group becomes visible, and both lists
        // are appended on the main thread, followed by a full rebind.
        Collections.sort(section.photos);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                duplicateSections.add(section);
                adapter.sections.add(section);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
