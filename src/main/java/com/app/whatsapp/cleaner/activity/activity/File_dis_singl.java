/*
 * Shows one category of scanned files in a three-column grid and lets the user select, share and
 * delete them; the category comes from the "name" intent extra. onCreate builds the toolbar and
 * the FileGridAdapter, then requestMedia starts a MediaScanTask step matched to the category.
 * onFilesDeleted receives a file list together with one of those same step numbers, and either
 * hands the list to the adapter or shows the empty view. Selection mode is driven by sticky
 * SizeValue events, which this activity receives only between onStart and onStop. The menu built
 * in onCreateOptionsMenu depends on selectionMode, so every mode change is followed by
 * invalidateOptionsMenu. Item taps arrive in onFileClicked, which opens Image_full or
 * Video_full_act for viewable categories and shows a toast for voice and database files.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.config.AppConfig2;
import app.core.MediaScanTask;
import app.gallery.adapter.FileGridAdapter;
import app.ads2.BannerProvider;
import app.callback.FileActionListener;
import app.gallery.util.Sentinel;
import app.gallery.util.SizeValue;

import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the FileActionListener handed to each MediaScanTask and the item callback
 * given to FileGridAdapter. onItemsCounted and onSelectionChanged are left empty.
 */
public class File_dis_singl  extends Base_actt implements FileActionListener, FileGridAdapter.ItemClickCallback {
    public Toolbar toolbar;
    /**
     * The raw "name" extra. Titles and the menu choice compare it case-insensitively, while the
     * switches on mediaType use exact matches, so a differently cased value gets a title but
     * starts no scan.
     */
    public String category;
    public FileGridAdapter adapter;
    /**
     * emptyView starts hidden and is made visible when a scan returns an empty list.
     */
    public TextView emptyView, countView;
    public LinearLayout adContainer;
    public Menu optionsMenu;
    /**
     * selectionMode is read by onCreateOptionsMenu, onBackPressed and the home button to decide
     * between leaving selection and closing the screen. allSelected records the state of the
     * select-all toggle so the next tap on it flips the other way.
     */
    public boolean selectionMode = false, allSelected;
    public String mediaType;

    /**
     * Maps the category to a scan step: Voice 4, Database 6, Status 15, ProfilePic 8, WallPaper 9.
     * Any other value starts nothing. It is called once from onCreate and again whenever a
     * SizeValue with bytes 9001 arrives.
     */
    public final void requestMedia() {

        switch (mediaType) {
            case "Voice":
                new MediaScanTask(this, true).runStep(4);
                break;
            case "Database":
                new MediaScanTask(this, true).runStep(6);
                break;
            case "Status":
                new MediaScanTask(this, true).runStep(15);
                break;
            case "ProfilePic":
                new MediaScanTask(this, true).runStep(8);
                break;
            case "WallPaper":
                new MediaScanTask(this, true).runStep(9);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode and restores the normal title; a second
        // press finishes the activity.
        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
            if (category.equalsIgnoreCase("Database")) {
                toolbar.setTitle(String.valueOf(category));
            } else if (category.equalsIgnoreCase("ProfilePic")) {
                toolbar.setTitle(String.valueOf("Profile Photos"));
            } else if (category.equalsIgnoreCase("Status")) {
                toolbar.setTitle(String.valueOf(category));
            } else {
                toolbar.setTitle(String.valueOf(category + "s"));
            }
            allSelected = false;
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clena_single_galll_can);
        this.adContainer = findViewById(R.id.cleaner_adsbanner);
        this.adContainer.addView(BannerProvider.getInstance().getBannerView(this));

        // Clearing the translucent flag and setting the draws-system-bar-backgrounds flag are both
        // required before setStatusBarColor has any visible effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
        allSelected = false;
        // Everything from here on, including the adapter, is set up only when an intent is
        // present; without one these fields stay null.
        if (getIntent() != null) {
            this.category = getIntent().getStringExtra("name");
            mediaType = category;
            toolbar = findViewById(R.id.toolbar);
            // Title rule, repeated wherever selection ends: "Database" and "Status" are shown
            // unchanged, "ProfilePic" becomes "Profile Photos", and any other value gets an "s"
            // appended, for example "Voice" becomes "Voices" and "WallPaper" becomes "WallPapers".
            // All five copies must be changed together.
            if (category.equalsIgnoreCase("Database")) {
                toolbar.setTitle(String.valueOf(category));
            } else if (category.equalsIgnoreCase("ProfilePic")) {
                toolbar.setTitle(String.valueOf("Profile Photos"));
            } else if (category.equalsIgnoreCase("Status")) {
                toolbar.setTitle(String.valueOf(category));
            } else {
                toolbar.setTitle(String.valueOf(category + "s"));
            }
            toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
            setSupportActionBar(toolbar);

            // Taps on this up arrow come back to onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            this.emptyView = (TextView) findViewById(R.id.noCreation);
            this.emptyView.setVisibility(View.GONE);
            this.countView = (TextView) findViewById(R.id.count);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_View);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            this.adapter = new FileGridAdapter(this, this);
            recyclerView.setAdapter(this.adapter);
            // The scan starts only after the adapter is attached, because onFilesDeleted writes
            // straight into the adapter's fields.
            requestMedia();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is kept so that the select-all handler can change its first item's icon.
        // Outside selection mode nothing is inflated, so the toolbar shows only the up arrow.
        optionsMenu = menu;
        if (selectionMode) {
            if (category.equalsIgnoreCase("Database")) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.whats_cleaner_database_menu, menu);
            } else {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.whats_cleaner_menu, menu);
            }
        }

        return true;
    }

    /**
     * Because the subscription is sticky, the last SizeValue posted is delivered again each time
     * onStart registers. MAIN_ORDERED queues delivery on the main thread, which lets the handler
     * touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SizeValue eventBus) {

        // bytes 9999 enters selection mode and shows the adapter's current selection count in the
        // title.
        if (eventBus.bytes == 9999L) {

            selectionMode = true;
            toolbar.setTitle("Selected (" + adapter.selectedFiles.size() + ")");
            invalidateOptionsMenu();
            // The event object itself is changed to 100 so that, when the same sticky object is
            // redelivered on a later register, it matches no branch and does not reopen selection
            // mode.
            eventBus.bytes = 100L;

        } else if (eventBus.bytes == 8888L) {

            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
            allSelected = false;
            if (category.equalsIgnoreCase("Database")) {
                toolbar.setTitle(String.valueOf(category));
            } else if (category.equalsIgnoreCase("ProfilePic")) {
                toolbar.setTitle(String.valueOf("Profile Photos"));
            } else if (category.equalsIgnoreCase("Status")) {
                toolbar.setTitle(String.valueOf(category));
            } else {
                toolbar.setTitle(String.valueOf(category + "s"));
            }

        } else if (eventBus.bytes == 9001L) {
            EventBus.getDefault().post(new SizeValue(8888L));
            requestMedia();

        } else if (eventBus.bytes == 3545L) {
            int i = adapter.selectedFiles.size();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id checks below are separate ifs rather than else-ifs, and every path ends in the
        // superclass call.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share) {

            adapter.shareSelected();

        }
        // Deletion waits for confirmation. Voice files are deleted inline in the listener below,
        // while every other category is left to adapter.deleteSelected.
        if (itemId == R.id.delete) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Images ");
            builder.setMessage("Are you sure want to delete file ?");
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (category.equalsIgnoreCase("Voice")) {

                        FileGridAdapter gridAdapter = File_dis_singl.this.adapter;
                        boolean failed = false;
                        for (File file : gridAdapter.selectedFiles) {
                            // Selected files that no longer exist are skipped and stay in the
                            // adapter's list, as do those whose delete fails.
                            if (file.exists()) {
                                FileGridAdapter.deleteRecursively(file.getAbsoluteFile());
                                // deleteRecursively's outcome is judged by checking exists()
                                // again. Only files that are really gone are removed from the
                                // adapter's files list, which is a different list from the one
                                // being iterated.
                                if (file.exists()) {
                                    failed = true;
                                } else {
                                    gridAdapter.files.remove(file);
                                }
                            }
                        }
                        System.out.println("GridListViewAdaptorSingle.selectedItemDelete single");
                        gridAdapter.selectedFiles.clear();
                        gridAdapter.selectionMode = false;
                        // This event reaches onEvent's 8888 branch, which takes the toolbar and
                        // menu out of selection mode.
                        EventBus.getDefault().post(new SizeValue(8888L));
                        // A single failure switches the toast to the partial-failure message, even
                        // if the other files were deleted.
                        Toast.makeText(gridAdapter.context, failed ? "Some files could not be deleted" : "File deleted sucessfully!", Toast.LENGTH_SHORT).show();
                        gridAdapter.notifyDataSetChanged();

                    } else {

                        adapter.deleteSelected();
                    }
                }
            };
            builder.setPositiveButton("Yes", positiveListener);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();

                }
            };
            builder.setNegativeButton("No", negativeListener);
            builder.create().show();
        }
        // The up arrow behaves the same way as back: it leaves selection mode first, and only
        // finishes the activity when not selecting.
        if (itemId == android.R.id.home) {
            if (selectionMode) {

                selectionMode = false;
                invalidateOptionsMenu();
                adapter.clearSelection();
                allSelected = false;
                if (category.equalsIgnoreCase("Database")) {
                    toolbar.setTitle(String.valueOf(category));
                } else if (category.equalsIgnoreCase("ProfilePic")) {
                    toolbar.setTitle(String.valueOf("Profile Photos"));
                } else if (category.equalsIgnoreCase("Status")) {
                    toolbar.setTitle(String.valueOf(category));
                } else {
                    toolbar.setTitle(String.valueOf(category + "s"));
                }

            } else {
                finish();
            }

        }

        // Select-all is a toggle. When everything is already selected it clears the selection and
        // also leaves selection mode; otherwise it selects every item.
        if (itemId == R.id.deselected_all) {
            if (allSelected) {
                // The icon is changed on the menu's first item, so the toggle must stay first in
                // both selection menu resources.
                optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.uncheck_white_filled));
                adapter.clearSelection();
                allSelected = false;
                selectionMode = false;
                invalidateOptionsMenu();
                if (category.equalsIgnoreCase("Database")) {
                    toolbar.setTitle(String.valueOf(category));
                } else if (category.equalsIgnoreCase("ProfilePic")) {
                    toolbar.setTitle(String.valueOf("Profile Photos"));
                } else if (category.equalsIgnoreCase("Status")) {
                    toolbar.setTitle(String.valueOf(category));
                } else {
                    toolbar.setTitle(String.valueOf(category + "s"));
                }

            } else {
                optionsMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.check_white_filled));
                adapter.selectAll();
                allSelected = true;
                // The count shown is the adapter's full item count, for example "Selected (12)"
                // for a grid of 12 files.
                toolbar.setTitle("Selected (" + adapter.getItemCount() + ")");

            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Registering here also triggers immediate delivery of any sticky SizeValue to onEvent.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus.getDefault().unregister(this);
        // Any sticky Sentinel event is removed on stop so that it is not delivered again to later
        // subscribers.
        Sentinel eventStuff = EventBus.getDefault().getStickyEvent(Sentinel.class);
        if (eventStuff != null) {
            EventBus.getDefault().removeStickyEvent(eventStuff);
        }

    }

    @Override
    public void onFilesDeleted(ArrayList<File> arrayList, int currentStep, String stuffTag) {
        // The base activity's dialog is dismissed for every step, including step numbers that
        // match no case below.
        dismissDialog();
        // Each case mirrors a step from requestMedia: 4 Voice, 6 Database, 8 ProfilePic, 9
        // WallPaper, 15 Status. A non-empty list replaces the adapter's files, tags them with the
        // matching fileType and clears any stale selection.
        switch (currentStep) {
            case 4:
                if (arrayList.size() > 0) {

                    adapter.files = arrayList;
                    adapter.fileType = "Voice";
                    adapter.notifyDataSetChanged();
                    adapter.selectedFiles.clear();
                } else {

                    this.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (arrayList.size() > 0) {

                    adapter.files = arrayList;
                    adapter.fileType = "Database";
                    adapter.notifyDataSetChanged();
                    adapter.selectedFiles.clear();
                } else {

                    this.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                if (arrayList.size() > 0) {
                    adapter.files = arrayList;
                    adapter.fileType = "ProfilePic";
                    adapter.notifyDataSetChanged();
                    adapter.selectedFiles.clear();

                } else {

                    this.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                if (arrayList.size() > 0) {

                    adapter.files = arrayList;
                    adapter.fileType = "WallPaper";
                    adapter.notifyDataSetChanged();
                    adapter.selectedFiles.clear();

                } else {

                    this.emptyView.setVisibility(View.VISIBLE);
                }

                break;
            case 15:
                if (arrayList.size() > 0) {

                    adapter.files = arrayList;
                    adapter.fileType = "Status";
                    adapter.notifyDataSetChanged();
                    adapter.selectedFiles.clear();

                } else {

                    this.emptyView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void onFileClicked(File file, int pos) {

        // The "filename" extra sent to Image_full selects which scan Image_full runs, so its next
        // and previous buttons step through the same category.
        switch (mediaType) {
            case "Voice":
                Toast.makeText(this, "Can't open voice files, you can only delete!", Toast.LENGTH_LONG).show();
                break;
            case "Database":
                Toast.makeText(this, "Can't open database files!", Toast.LENGTH_LONG).show();
                break;
            case "ProfilePic":

                Intent intent = new Intent(this, Image_full.class);
                intent.putExtra("fileuri", file.getPath());
                intent.putExtra("position", pos);
                intent.putExtra("filename", "ProfilePic");
                startActivity(intent);
                AdManager.getInstance();
                AppConfig2.isEnabled();

                break;

            case "WallPaper":

                Intent wallpaperIntent = new Intent(this, Image_full.class);
                wallpaperIntent.putExtra("fileuri", file.getPath());
                wallpaperIntent.putExtra("position", pos);
                wallpaperIntent.putExtra("filename", "WallPaper");
                startActivity(wallpaperIntent);
                AdManager.getInstance();
                AppConfig2.isEnabled();
                break;
            case "Status":

                // The suffix check is case-sensitive, so a ".MP4" file opens in the image viewer.
                // Video_full_act receives the modification time as a string of epoch milliseconds.
                if (file.getAbsolutePath().endsWith(".mp4")) {
                    startActivity(new Intent(this, Video_full_act.class).putExtra("boolean_videogallery", true).putExtra("timedate", String.valueOf(file.lastModified())).putExtra("video", file.getPath()));

                } else {

                    Intent statusIntent = new Intent(this, Image_full.class);
                    statusIntent.putExtra("fileuri", file.getPath());
                    statusIntent.putExtra("position", pos);
                    statusIntent.putExtra("filename", "Status");
                    startActivity(statusIntent);
                }
                AdManager.getInstance();
                AppConfig2.isEnabled();

                break;
        }
    }

    @Override
    public void onItemsCounted(int index, int total, long totalSize) {
    }

    @Override
    public void onSelectionChanged(int selectedItems) {
    }
}
