/*
 * Shows ten categories of stored files as rows, each with a file count and a size, and lets the
 * user open a category or delete the files of several categories at once. resetScan zeroes the
 * saved totals, the per-category file lists and the counters, then starts fifteen MediaScanTask
 * steps with this activity passed in. The FileActionListener callbacks fill the lists, hide the
 * row spinners and write counts and sizes into the rows. A long press starts selection mode, where
 * rows and checkboxes edit selectedCategories, and the delete button passes the chosen lists to
 * FileUtils.deleteFiles before scanning again. Storage permission gates the first scan, and the
 * first grant also schedules two repeating alarms.
 */
package com.app.whatsapp.cleaner.activity.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ads.action.trigger.AdTrigger;
import app.ads.AdManager;
import app.core.MediaScanTask;
import app.callback.FileActionListener;
import app.format.ByteFormatter;
import app.gallery.util.FileUtils;
import app.gallery.util.Sentinel;
import app.gallery.util.SizeCountPrefs;
import app.gallery.util.SizeValue;
import app.util.LogUtil;

import com.app.whatsapp.cleaner.activity.base.Base_actt;
import com.app.whatsapp.cleaner.activity.receiver.Alarm_manager;
import com.app.whatsapp.cleaner.activity.receiver.Broad_cast_receiver;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FileActionListener for the scan results and both click interfaces, so one onClick and
 * one onLongClick serve every row, checkbox and the delete button, and each picks its branch by
 * view id.
 */
public class Main_cleaner extends  Base_actt implements  FileActionListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Clickable category rows. onCreate wires each one to onClick and onLongClick, and a row's
     * background is reset by resetScan or when its id leaves the selection.
     */
    public RelativeLayout audioLayout,documentLayout;
    /**
     * Same kind of rows as the line above, plus deleteFileLayout, which is the delete button
     * handled under R.id.deleteFile in onClick.
     */
    public RelativeLayout imageLayout, videoLayout, voiceLayout, gifLayout, profileLayout, wallpaperLayout,statusLayout,deleteFileLayout,databaseLayout;

    /**
     * Each row's image sits where its checkbox goes. onLongClick hides every image and shows the
     * checkboxes, and showNormalMode swaps them back. backArrow is the header's back button.
     */
    public ImageView profileBackImage,wallpaperBackImage,databaseBackImage,gifBackImage,statusBackImage,
            imageBackImage,videoBackImage,audioBackImage,voiceBackImage,backArrow,documentBackImage;
    /**
     * Per-row checkboxes. onClick, onLongClick, select-all and clearCheckBoxes keep their checked
     * state in step with selectedCategories.
     */
    public CheckBox profileCheckBox,wallpaperCheckBox, gifCheckBox,audioCheckBox,
            statusCheckBox,imageCheckBox,videoCheckBox,voiceCheckBox,documentCheckBox,databaseCheckBox;
    /**
     * onItemsCounted writes text such as "12 files | <size>" into the row labels. totalMbText,
     * fileMbText and totalFilesText show the saved screen totals, and selectedText shows the
     * selection count.
     */
    public TextView voiceDetailsText,audioDetailsText,imageDetailsText,videoDetailsText,
            documentDetailsText,databaseDetailsText,gifDetailsText,profileDetailsText,
            wallpaperDetailsText,statusDetailsText,fileMbText,totalMbText,totalFilesText,selectedText;
    /**
     * Per-row spinners. onSelectionChanged hides one of them by category id.
     */
    public ProgressBar statusProgress,imageProgress, videoProgress, audioProgress, voiceProgress,
            documentProgress, databaseProgress, gifProgress, profileProgress, wallpaperProgress;

    /**
     * Files gathered per category through onFilesDeleted. The delete dialog passes the selected
     * lists to FileUtils.deleteFiles, and resetScan empties them all before the next scan.
     */
    public ArrayList<File> statusFiles,imageFiles,videoFiles,voiceFiles,audioFiles,documentFiles,
            databaseFiles, gifFiles, profileFiles, wallpaperFiles;

    /**
     * Checking it puts ids 1, 15 and 2 to 9 into selectedCategories and ticks every row;
     * unchecking it empties the selection.
     */
    public CheckBox selectAllCheckBox;
    // Selected category ids: 1 image, 2 video, 3 audio, 4 voice, 5 document, 6 database, 7 gif, 8 profile, 9 wallpaper, 15 status
    public ArrayList<Integer> selectedCategories;
    /**
     * Running file counts per row for the current scan. Each counter adds up every report for its
     * row and is zeroed only by resetScan.
     */
    public int statusCount = 0,imageCount = 0, videoCount = 0, voiceCount = 0,  audioCount = 0,
            documentCount = 0, databaseCount = 0, gifCount = 0, profileCount = 0, wallpaperCount = 0;

    /**
     * Running byte sums behind the status, image, video, audio, document and gif labels.
     * totalBytes is also built up in onItemsCounted.
     */
    public long statusBytes=0,imageBytes = 0, videoBytes = 0, audioBytes = 0,
            documentBytes = 0, gifBytes = 0,
            totalBytes = 0;
    /**
     * True while the list is in multi-select mode: onLongClick sets it and showNormalMode clears
     * it. It changes what a row click does and stops row label updates in onItemsCounted.
     */
    public boolean selectionMode;
    /**
     * Stores screen-wide totals under "_total_count" and "count_priv_mb", which are kept between
     * visits. resetScan zeroes both and onItemsCounted adds to them.
     */
    public SizeCountPrefs statsPrefs;
    /**
     * A second instance, used here only for the "auto_download_launch" flag that keeps the alarms
     * from being scheduled again.
     */
    public SizeCountPrefs settingsPrefs;
    /**
     * Receives the banner view that AdManager builds in onCreate.
     */
    public LinearLayout adsLayout;
    /**
     * selectLayout is the selection bar that replaces headerLayout in selection mode.
     * deleteFolderLayout is hidden in onCreate.
     */
    public RelativeLayout selectLayout,headerLayout,deleteFolderLayout;
    /**
     * Both stay null until onRequestPermissionsResult schedules the alarms. Their null check is
     * one of the guards against scheduling twice in the same instance.
     */
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;

    /**
     * Hides the spinner of the row that a category id belongs to. Ids 10 to 14 share the gif,
     * video, image, audio and document spinners, and any other id is ignored.
     */
    @Override
    public void onSelectionChanged(int type) {
        switch (type) {
            case 1:
                imageProgress.setVisibility(View.GONE);
                break;
            case 15:
                statusProgress.setVisibility(View.GONE);
                break;
            case 2:
                videoProgress.setVisibility(View.GONE);
                break;
            case 3:
                audioProgress.setVisibility(View.GONE);
                break;
            case 4:
                voiceProgress.setVisibility(View.GONE);
                break;
            case 5:
                documentProgress.setVisibility(View.GONE);
                break;
            case 6:
                databaseProgress.setVisibility(View.GONE);
                break;
            case 7:
                gifProgress.setVisibility(View.GONE);
                break;
            case 8:
                profileProgress.setVisibility(View.GONE);
                break;
            case 9:
                wallpaperProgress.setVisibility(View.GONE);
                break;
            case 10:
                gifProgress.setVisibility(View.GONE);
                break;
            case 11:
                videoProgress.setVisibility(View.GONE);
                break;
            case 12:
                imageProgress.setVisibility(View.GONE);
                break;
            case 13:
                audioProgress.setVisibility(View.GONE);
                break;
            case 14:
                documentProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts a fresh scan from zero. It needs the views, the lists and statsPrefs that onCreate
     * sets up, because it touches all of them. It is called from onCreate, after a permission
     * grant, from the delete dialog and from onEvent.
     */
    public final void resetScan() {
        // The saved totals go back to zero first, so the sums that onItemsCounted builds describe
        // only this scan.
        statsPrefs.editor.putInt("_total_count", 0);
        statsPrefs.editor.commit();
        statsPrefs.editor.putLong("count_priv_mb", 0L);
        statsPrefs.editor.commit();
        // Leaving selection mode here hides the checkboxes at the same moment the selection and
        // the ticks are wiped.
        showNormalMode();
        selectedCategories.clear();
        clearCheckBoxes();
        // The lists are emptied so files from the last scan are not passed to
        // FileUtils.deleteFiles again. In this class only onFilesDeleted adds to them afterwards.
        statusFiles.clear();
        imageFiles.clear();
        videoFiles.clear();
        audioFiles.clear();
        voiceFiles.clear();
        documentFiles.clear();
        databaseFiles.clear();
        gifFiles.clear();
        profileFiles.clear();
        wallpaperFiles.clear();

        // Each row gets the plain R.color.background_list background back, which drops any
        // selection highlight.
        LogUtil.applyBackground(this,R.color.background_list,statusLayout);
        LogUtil.applyBackground(this,R.color.background_list,imageLayout);
        LogUtil.applyBackground(this,R.color.background_list,voiceLayout);
        LogUtil.applyBackground(this,R.color.background_list,videoLayout);
        LogUtil.applyBackground(this,R.color.background_list,audioLayout);
        LogUtil.applyBackground(this,R.color.background_list,documentLayout);
        LogUtil.applyBackground(this,R.color.background_list,databaseLayout);
        LogUtil.applyBackground(this,R.color.background_list,gifLayout);
        LogUtil.applyBackground(this,R.color.background_list,profileLayout);
        LogUtil.applyBackground(this,R.color.background_list,wallpaperLayout);

        // Counters and byte sums must be zero before any step reports. Otherwise onItemsCounted
        // would add the new results on top of the previous scan's.
        videoCount = 0;
        imageCount = 0;
        statusCount = 0;
        audioCount = 0;
        voiceCount = 0;
        documentCount = 0;
        databaseCount = 0;
        gifCount = 0;
        profileCount = 0;
        wallpaperCount = 0;
        imageBytes = 0;
        statusBytes=0;
        gifBytes = 0;
        audioBytes = 0;
        videoBytes = 0;
        documentBytes = 0;
        totalBytes = 0;

        // Fifteen steps, ids 1 to 15, each on its own MediaScanTask with this activity passed in.
        // Status (15) starts first. Ids 10 to 14 report into the same rows as 7, 2, 1, 3 and 5.
        new MediaScanTask(this).runStep(15);
        new MediaScanTask(this).runStep(1);
        new MediaScanTask(this).runStep(2);
        new MediaScanTask(this).runStep(3);
        new MediaScanTask(this).runStep(4);
        new MediaScanTask(this).runStep(5);
        new MediaScanTask(this).runStep(6);
        new MediaScanTask(this).runStep(7);
        new MediaScanTask(this).runStep(8);
        new MediaScanTask(this).runStep(9);
        new MediaScanTask(this).runStep(10);
        new MediaScanTask(this).runStep(11);
        new MediaScanTask(this).runStep(12);
        new MediaScanTask(this).runStep(13);
        new MediaScanTask(this).runStep(14);
    }

    /**
     * Starts FIle_dis_grid with the category as the "name" extra. Clicks on the Image, Video,
     * Audio, Doc and Gif rows use it.
     */
    public final void openGridCategory(String category) {
        Intent intent = new Intent(Main_cleaner.this, FIle_dis_grid.class);
        intent.putExtra("name", category);
        startActivity(intent);
    }

    /**
     * Works like openGridCategory but starts File_dis_singl. Clicks on the Status, Voice,
     * Database, ProfilePic and WallPaper rows use it.
     */
    public final void openSingleCategory(String category) {
        Intent intent = new Intent(Main_cleaner.this, File_dis_singl.class);
        intent.putExtra("name", category);
        startActivity(intent);
    }



    /**
     * Brings back the header, hides the selection bar and swaps each row's checkbox back to its
     * image. It leaves selectedCategories and the checked states alone, so callers that need a
     * clean selection clear those as well.
     */
    public final void showNormalMode() {
        selectLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        selectionMode = false;
        System.out.println("show1133");
        statusBackImage.setVisibility(View.VISIBLE);
        statusCheckBox.setVisibility(View.GONE);
        imageBackImage.setVisibility(View.VISIBLE);
        imageCheckBox.setVisibility(View.GONE);
        videoBackImage.setVisibility(View.VISIBLE);
        videoCheckBox.setVisibility(View.GONE);
        audioBackImage.setVisibility(View.VISIBLE);
        audioCheckBox.setVisibility(View.GONE);
        voiceBackImage.setVisibility(View.VISIBLE);
        voiceCheckBox.setVisibility(View.GONE);
        documentBackImage.setVisibility(View.VISIBLE);
        documentCheckBox.setVisibility(View.GONE);
        databaseBackImage.setVisibility(View.VISIBLE);
        databaseCheckBox.setVisibility(View.GONE);
        gifBackImage.setVisibility(View.VISIBLE);
        gifCheckBox.setVisibility(View.GONE);
        profileBackImage.setVisibility(View.VISIBLE);
        profileCheckBox.setVisibility(View.GONE);
        wallpaperBackImage.setVisibility(View.VISIBLE);
        wallpaperCheckBox.setVisibility(View.GONE);
    }

    /**
     * Unticks the ten row checkboxes without touching selectedCategories, so callers empty the
     * list alongside it. The select-all box is not among them.
     */
    public final void clearCheckBoxes(){
        imageCheckBox.setChecked(false);
        statusCheckBox.setChecked(false);
        videoCheckBox.setChecked(false);
        audioCheckBox.setChecked(false);
        voiceCheckBox.setChecked(false);
        documentCheckBox.setChecked(false);
        databaseCheckBox.setChecked(false);
        gifCheckBox.setChecked(false);
        profileCheckBox.setChecked(false);
        wallpaperCheckBox.setChecked(false);
    }

    /**
     * In selection mode, back empties the selection, unticks the rows and returns to normal mode
     * instead of leaving the screen. Only a back press in normal mode closes it.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            System.out.println("stautus11");
            // Calling removeAll with the list itself empties it, the same as clear().
            selectedCategories.removeAll(selectedCategories);
            clearCheckBoxes();
            showNormalMode();
        } else {
            finish();
        }
    }

    /**
     * One handler for the select-all box, the delete button, ten rows and ten row checkboxes,
     * picked by view id. A row click toggles its id in selection mode and opens its category
     * otherwise. The selection label is refreshed at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectall_checkbox:
                // A CheckBox flips its own state before onClick runs, so isChecked() is already
                // the new state. Checked selects every row; unchecked clears the selection.
                if (selectAllCheckBox.isChecked()) {
                    System.out.println("selectall..."+selectAllCheckBox.isChecked());
                    // Emptying the list before adding means a press with some ids already chosen
                    // leaves no duplicates. The list then holds exactly 1, 15 and 2 to 9.
                    selectedCategories.removeAll(selectedCategories);
                    selectedCategories.add(1);
                    selectedCategories.add(15);
                    selectedCategories.add(2);
                    selectedCategories.add(3);
                    selectedCategories.add(4);
                    selectedCategories.add(5);
                    selectedCategories.add(6);
                    selectedCategories.add(7);
                    selectedCategories.add(8);
                    selectedCategories.add(9);
                    imageCheckBox.setChecked(true);
                    statusCheckBox.setChecked(true);
                    videoCheckBox.setChecked(true);
                    audioCheckBox.setChecked(true);
                    voiceCheckBox.setChecked(true);
                    documentCheckBox.setChecked(true);
                    databaseCheckBox.setChecked(true);
                    gifCheckBox.setChecked(true);
                    profileCheckBox.setChecked(true);
                    wallpaperCheckBox.setChecked(true);
                } else {
                    selectedCategories.removeAll(selectedCategories);
                    clearCheckBoxes();
                }



                break;

            case R.id.deleteFile:
                // With an empty selection nothing happens. Otherwise a confirmation dialog runs
                // the deletion only when Yes is pressed.
                if (selectedCategories.size() >= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Delete Files ");
                    builder.setMessage("Sure you want to delete files? All files will be deleted permanently from your device");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Each selected id sends its list to FileUtils.deleteFiles, and an
                                // empty list shows a toast instead. With status and image selected
                                // but no status files, the images are deleted and the status toast
                                // appears.
                                for (int type : selectedCategories) {
                                    switch (type) {

                                        case 3:
                                            if (audioFiles.size() > 0) {
                                             FileUtils.deleteFiles(audioFiles);
                                            } else {
                                                showToast("No audio file available for deletion");
                                            }
                                            break;
                                        case 4:
                                            if (voiceFiles.size() > 0) {
                                                FileUtils.deleteFiles(voiceFiles);
                                            } else {
                                                showToast("No voice file available for deletion");
                                            }
                                            break;
                                        case 2:
                                            if (videoFiles.size() > 0) {
                                                FileUtils.deleteFiles(videoFiles);
                                            } else {
                                                showToast("No video file available for deletion");
                                            }
                                            break;
                                        case 5:
                                            if (documentFiles.size() > 0) {
                                                FileUtils.deleteFiles(documentFiles);
                                            } else {
                                                showToast("No doc file available for deletion");

                                            }
                                            break;
                                        case 1:
                                            if (imageFiles.size() > 0) {
                                                FileUtils.deleteFiles(imageFiles);
                                            } else {
                                                showToast("No image file available for deletion");
                                            }
                                            break;
                                        case 7:
                                            if (gifFiles.size() > 0) {
                                                FileUtils.deleteFiles(gifFiles);
                                            } else {
                                                showToast("No gif available for deletion");
                                            }
                                            break;
                                        case 9:
                                            if (wallpaperFiles.size() > 0) {
                                                FileUtils.deleteFiles(wallpaperFiles);

                                            } else {
                                                showToast("No wallpaper file available for deletion");

                                            }
                                            break;
                                        case 8:
                                            if (profileFiles.size() > 0) {

                                                FileUtils.deleteFiles(profileFiles);

                                            } else {
                                                showToast("No profile picture available for deletion");

                                            }
                                            break;
                                        case 6:
                                            if (databaseFiles.size() > 0) {

                                                FileUtils.deleteFiles(databaseFiles);

                                            } else {
                                                showToast("No database file available for deletion");

                                            }
                                            break;
                                        case 15:
                                            if (statusFiles.size() > 0) {
                                                FileUtils.deleteFiles(statusFiles);
                                            } else {
                                                showToast("No status file available for deletion");
                                            }
                                            break;
                                    }
                                }
                                // After the loop an ad trigger fires, the inherited dismissDialog
                                // is called, and resetScan empties the lists, leaves selection
                                // mode and starts a new scan.
                                AdManager.getInstance();
                                AdTrigger.onUserAction();
                                dismissDialog();
                                resetScan();
                            }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No only closes the dialog and keeps the current selection.
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                break;

            // In selection mode a row click toggles its id. Removing the id unticks the box,
            // resets the row background and, if it was the last id, returns to normal mode. Adding
            // the id ticks the box. Outside selection mode the row opens its category and fires an
            // ad trigger. The rows below follow this pattern with their own ids.
            case R.id.rl_status:
                if (selectionMode) {
                    if (selectedCategories.contains(15) ) {
                        statusCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,statusLayout);
                        // indexOf turns the id into a position because remove with an int argument
                        // removes by index. remove(15) would target the sixteenth entry and throw
                        // on a shorter list.
                        selectedCategories.remove(selectedCategories.indexOf(15));
                        // The size can only fall to zero here, so this acts as an emptiness test
                        // that ends selection mode once the last row is deselected.
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(15);
                        statusCheckBox.setChecked(true);
                    }
                } else {
                    openSingleCategory("Status");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }

                break;
            // Image uses id 1 and opens the grid screen.
            case R.id.rl_Image:
                if (selectionMode) {
                    if (selectedCategories.contains(1)) {
                        imageCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,imageLayout);
                        selectedCategories.remove(selectedCategories.indexOf(1));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(1);
                        imageCheckBox.setChecked(true);
                    }
                } else {
                    openGridCategory("Image");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }

                break;
            // Video uses id 2 and opens the grid screen.
            case R.id.rl_Video:
                if (selectionMode) {
                    if (selectedCategories.contains(2)) {
                        videoCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,videoLayout);
                        selectedCategories.remove(selectedCategories.indexOf(2));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(2);
                        videoCheckBox.setChecked(true);
                    }
                } else {
                    openGridCategory("Video");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }

                break;
            // Audio uses id 3 and opens the grid screen.
            case R.id.rl_Audio:
                if (selectionMode) {
                    if (selectedCategories.contains(3)) {
                        audioCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,audioLayout);
                        selectedCategories.remove(selectedCategories.indexOf(3));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(3);
                        audioCheckBox.setChecked(true);
                    }

                } else {
                    openGridCategory("Audio");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // Voice uses id 4 and opens the single-list screen.
            case R.id.rl_Voice:
                if (selectionMode) {
                    if (selectedCategories.contains(4)) {
                        voiceCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,voiceLayout);
                        selectedCategories.remove(selectedCategories.indexOf(4));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(4);
                        voiceCheckBox.setChecked(true);
                    }
                } else {
                    openSingleCategory("Voice");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // Document uses id 5, and its grid screen gets the name "Doc".
            case R.id.rl_Document:
                if (selectionMode) {
                    if (selectedCategories.contains(5)) {
                        documentCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,documentLayout);
                        selectedCategories.remove(selectedCategories.indexOf(5));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(5);
                        documentCheckBox.setChecked(true);
                    }
                } else {
                    openGridCategory("Doc");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // Database uses id 6 and opens the single-list screen.
            case R.id.rl_DataBase:
                if (selectionMode) {
                    if (selectedCategories.contains(6)) {
                        databaseCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,databaseLayout);
                        selectedCategories.remove(selectedCategories.indexOf(6));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(6);
                        databaseCheckBox.setChecked(true);
                    }
                } else {
                    openSingleCategory("Database");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // Gif uses id 7 and opens the grid screen.
            case R.id.rl_GIF:
                System.out.println("MainActivityCleaner.onClick gif..");
                if (selectionMode) {
                    if (selectedCategories.contains(7)) {
                        gifCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,gifLayout);
                        selectedCategories.remove(selectedCategories.indexOf(7));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(7);
                        gifCheckBox.setChecked(true);
                    }
                } else {
                    openGridCategory("Gif");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;

            // Profile uses id 8, and its single-list screen gets the name "ProfilePic".
            case R.id.rl_Profile:
                if (selectionMode) {
                    if (selectedCategories.contains(8)) {
                        profileCheckBox.setChecked(false);
                        LogUtil.applyBackground(this,R.color.background_list,profileLayout);
                        selectedCategories.remove(selectedCategories.indexOf(8));
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(8);
                        profileCheckBox.setChecked(true);
                    }
                } else {
                    openSingleCategory("ProfilePic");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // Wallpaper uses id 9. The id is removed before the background reset, which gives the
            // same result as the other rows.
            case R.id.rl_Wallpaper:
                if (selectionMode) {
                    if (selectedCategories.contains(9)) {
                        wallpaperCheckBox.setChecked(false);
                        selectedCategories.remove(selectedCategories.indexOf(9));
                        LogUtil.applyBackground(this,R.color.background_list,wallpaperLayout);
                        if (selectedCategories.size() <= 0) {
                            showNormalMode();
                        }
                    } else {
                        selectedCategories.add(9);
                        wallpaperCheckBox.setChecked(true);
                    }
                } else {
                    openSingleCategory("WallPaper");
                    AdManager.getInstance();
                    AdTrigger.onUserAction();
                }
                break;
            // A checkbox click only copies the box's already-flipped state into
            // selectedCategories. Unlike a row click, it sets neither the ticked state nor the row
            // background. onLongClick shows these boxes and showNormalMode hides them.
            case R.id.cleaner_image_checkbox:
                if (selectedCategories.contains(1)) {
                    selectedCategories.remove(selectedCategories.indexOf(1));
                    // Unticking the last box leaves selection mode, just as deselecting the last
                    // row does.
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(1);
                }
                break;
            case R.id.cleaner_audio_checkbox:
                if (selectedCategories.contains(3)) {
                    selectedCategories.remove(selectedCategories.indexOf(3));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }

                } else {
                    selectedCategories.add(3);
                }
                break;
            case R.id.cleaner_video_checkbox:
                if (selectedCategories.contains(2)) {
                    selectedCategories.remove(selectedCategories.indexOf(2));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(2);
                }
                break;
            case R.id.cleaner_voice_checkbox:
                if (selectedCategories.contains(4)) {
                    selectedCategories.remove(selectedCategories.indexOf(4));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(4);
                }
                break;
            case R.id.cleaner_gif_checkbox:
                if (selectedCategories.contains(7)) {
                    selectedCategories.remove(selectedCategories.indexOf(7));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }

                } else {
                    selectedCategories.add(7);
                }
                break;
            case R.id.cleaner_documents_checkbox:
                if (selectedCategories.contains(5)) {
                    selectedCategories.remove(selectedCategories.indexOf(5));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(5);
                }
                break;
            case R.id.cleaner_database_checkbox:
                if (selectedCategories.contains(6)) {
                    selectedCategories.remove(selectedCategories.indexOf(6));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(6);
                }
                break;
            case R.id.cleaner_wallpaper_checkbox:
                if (selectedCategories.contains(9)) {
                    selectedCategories.remove(selectedCategories.indexOf(9));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(9);
                }
                break;

            case R.id.cleaner_profile_checkbox:
                if (selectedCategories.contains(8)) {
                    selectedCategories.remove(selectedCategories.indexOf(8));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(8);
                }
                break;
            // Status carries id 15 here, the same id resetScan gives the status scan step and
            // onFilesDeleted uses for statusFiles.
            case R.id.cleaner_status_checkbox:
                if (selectedCategories.contains(15)) {
                    selectedCategories.remove(selectedCategories.indexOf(15));
                    if (selectedCategories.size() <= 0) {
                        showNormalMode();
                    }
                } else {
                    selectedCategories.add(15);
                }
                break;
        }
        // This runs after every click that reaches onClick, including a row opened in normal mode.
        // For example, it shows "0 selected" once the selection has been cleared.
        selectedText.setText(selectedCategories.size()+" selected");
        System.out.println("count11...."+selectedCategories.size());
    }


    /**
     * Sets the screen up in a fixed order: lists and preferences, then views and listeners, then
     * the banner, and the permission check last, because resetScan uses everything before it.
     * Without storage permission the scan waits for onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_clean_main_file);
        backArrow = (ImageView) findViewById(R.id.cleaner_back_arrow);
        // The lists are created once here and never replaced, so resetScan and the callbacks can
        // clear and fill them without null checks.
        selectedCategories = new ArrayList<>();
        statusFiles = new ArrayList<>();
        imageFiles = new ArrayList<>();
        videoFiles = new ArrayList<>();
        voiceFiles = new ArrayList<>();
        documentFiles = new ArrayList<>();
        databaseFiles = new ArrayList<>();
        gifFiles = new ArrayList<>();
        profileFiles = new ArrayList<>();
        wallpaperFiles = new ArrayList<>();
        audioFiles = new ArrayList<>();
        settingsPrefs = new SizeCountPrefs(this);


        imageDetailsText = (TextView) findViewById(R.id.tv_ImageDetails);
        statusDetailsText = (TextView) findViewById(R.id.tv_ImageDetails_status);
        videoDetailsText = (TextView) findViewById(R.id.tv_VideoDetails);
        audioDetailsText = (TextView) findViewById(R.id.tv_AudioDetails);
        voiceDetailsText = (TextView) findViewById(R.id.tv_VoiceDetails);
        documentDetailsText = (TextView) findViewById(R.id.tv_DocumentDetails);
        databaseDetailsText = (TextView) findViewById(R.id.tv_DataBaseDetails);
        gifDetailsText = (TextView) findViewById(R.id.tv_GIFDetails);
        profileDetailsText = (TextView) findViewById(R.id.tv_ProfileDetails);
        wallpaperDetailsText = (TextView) findViewById(R.id.tv_WallpaperDetails);

        totalFilesText = (TextView) findViewById(R.id.totalFiles);
        totalMbText = (TextView) findViewById(R.id.totalMB);
        fileMbText = (TextView) findViewById(R.id.filetextMB);

        imageLayout = (RelativeLayout) findViewById(R.id.rl_Image);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_status);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_Video);
        audioLayout = (RelativeLayout) findViewById(R.id.rl_Audio);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_Voice);
        documentLayout = (RelativeLayout) findViewById(R.id.rl_Document);
        databaseLayout = (RelativeLayout) findViewById(R.id.rl_DataBase);
        gifLayout = (RelativeLayout) findViewById(R.id.rl_GIF);
        profileLayout = (RelativeLayout) findViewById(R.id.rl_Profile);
        wallpaperLayout = (RelativeLayout) findViewById(R.id.rl_Wallpaper);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        selectAllCheckBox = (CheckBox) findViewById(R.id.selectall_checkbox);
        selectedText = (TextView) findViewById(R.id.selected_textview);

        // The folder delete bar stays hidden, and the header shows while the selection bar is
        // hidden, so the screen opens in normal mode.
        deleteFolderLayout = (RelativeLayout) findViewById(R.id.deleteFolder);
        deleteFolderLayout.setVisibility(View.GONE);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        headerLayout.setVisibility(View.VISIBLE);
        selectLayout = (RelativeLayout) findViewById(R.id.rl_select);
        selectLayout.setVisibility(View.GONE);

        deleteFileLayout = (RelativeLayout) findViewById(R.id.deleteFile);
        deleteFileLayout.setOnClickListener(this);

        statusBackImage = (ImageView) findViewById(R.id.backImage_status);
        statusCheckBox = (CheckBox) findViewById(R.id.cleaner_status_checkbox);

        imageBackImage = (ImageView) findViewById(R.id.backImage);
        imageCheckBox = (CheckBox) findViewById(R.id.cleaner_image_checkbox);

        videoBackImage = (ImageView) findViewById(R.id.backVideo);
        videoCheckBox = (CheckBox) findViewById(R.id.cleaner_video_checkbox);

        audioBackImage = (ImageView) findViewById(R.id.backAudio);
        audioCheckBox = (CheckBox) findViewById(R.id.cleaner_audio_checkbox);

        voiceBackImage = (ImageView) findViewById(R.id.backVoices);
        voiceCheckBox = (CheckBox) findViewById(R.id.cleaner_voice_checkbox);

        documentBackImage = (ImageView) findViewById(R.id.backDocuments);
        documentCheckBox = (CheckBox) findViewById(R.id.cleaner_documents_checkbox);

        databaseBackImage = (ImageView) findViewById(R.id.backDatabase);
        databaseCheckBox = (CheckBox) findViewById(R.id.cleaner_database_checkbox);

        gifBackImage = (ImageView) findViewById(R.id.backGif);
        gifCheckBox = (CheckBox) findViewById(R.id.cleaner_gif_checkbox);

        profileBackImage = (ImageView) findViewById(R.id.backProfile);
        profileCheckBox = (CheckBox) findViewById(R.id.cleaner_profile_checkbox);

        wallpaperBackImage = (ImageView) findViewById(R.id.backWallpaper);
        wallpaperCheckBox = (CheckBox) findViewById(R.id.cleaner_wallpaper_checkbox);

        // Rows and checkboxes all share this activity's onClick. Only the rows also get long-press
        // handling, and a long press is how selection mode starts.
        imageLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
        databaseLayout.setOnClickListener(this);
        gifLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        wallpaperLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        imageCheckBox.setOnClickListener(this);
        statusCheckBox.setOnClickListener(this);
        videoCheckBox.setOnClickListener(this);
        audioCheckBox.setOnClickListener(this);
        voiceCheckBox.setOnClickListener(this);
        documentCheckBox.setOnClickListener(this);
        databaseCheckBox.setOnClickListener(this);
        gifCheckBox.setOnClickListener(this);
        profileCheckBox.setOnClickListener(this);
        wallpaperCheckBox.setOnClickListener(this);


        imageLayout.setOnLongClickListener(this);
        statusLayout.setOnLongClickListener(this);
        videoLayout.setOnLongClickListener(this);
        audioLayout.setOnLongClickListener(this);
        voiceLayout.setOnLongClickListener(this);
        documentLayout.setOnLongClickListener(this);
        databaseLayout.setOnLongClickListener(this);
        gifLayout.setOnLongClickListener(this);
        profileLayout.setOnLongClickListener(this);
        wallpaperLayout.setOnLongClickListener(this);


        imageProgress = (ProgressBar) findViewById(R.id.pbImage);
        statusProgress = (ProgressBar) findViewById(R.id.pbImage_status);
        videoProgress = (ProgressBar) findViewById(R.id.pbVideo);
        audioProgress = (ProgressBar) findViewById(R.id.pbAudio);
        voiceProgress = (ProgressBar) findViewById(R.id.pbVoice);
        documentProgress = (ProgressBar) findViewById(R.id.pbDocument);
        databaseProgress = (ProgressBar) findViewById(R.id.pbDatabase);
        gifProgress = (ProgressBar) findViewById(R.id.pbGIF);
        profileProgress = (ProgressBar) findViewById(R.id.pbProfile);
        wallpaperProgress = (ProgressBar) findViewById(R.id.pbWallpaper);

        // statsPrefs must exist before resetScan below, which writes the zeroed totals through it.
        statsPrefs = new SizeCountPrefs(Main_cleaner.this);
        // AdManager builds the banner view and it is added to adsLayout.
        adsLayout.addView(AdManager.getInstance().createBannerAd(this));


        boolean haveStoragePermission;
        // Before API 23 storage permission is granted at install, so only newer releases check it
        // at run time, and only the WRITE permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            haveStoragePermission = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        } else {
            haveStoragePermission = true;
        }
        if (haveStoragePermission) {
            resetScan();

        } else {
            // Request code 199 links this request to onRequestPermissionsResult, which starts the
            // scan once permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 199);

        }
        // The header's back arrow runs the same steps as onBackPressed.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    System.out.println("stautus11");
                    selectedCategories.removeAll(selectedCategories);
                    clearCheckBoxes();
                    showNormalMode();
                } else {
                    finish();
                }
            }
        });


    }


    /**
     * Because the subscription is sticky, a SizeValue posted while this screen was stopped is
     * delivered as soon as onStart registers. MAIN_ORDERED queues delivery on the main thread,
     * where resetScan can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(SizeValue event) {
        // Only a SizeValue whose bytes equal 8888 triggers a rescan. Setting bytes to 0 afterwards
        // stops the same sticky object from triggering again when it is delivered on the next
        // registration.
        if (event.bytes == 8888L) {
            resetScan();
            event.bytes = 0;
        }
    }

    /**
     * Any long press on a row starts selection mode. Every row swaps its image for a checkbox, and
     * the pressed row is ticked and its id added. Returning true consumes the press, so no
     * ordinary click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        System.out.println("show1122");
        statusBackImage.setVisibility(View.GONE);
        statusCheckBox.setVisibility(View.VISIBLE);
        imageBackImage.setVisibility(View.GONE);
        imageCheckBox.setVisibility(View.VISIBLE);
        videoBackImage.setVisibility(View.GONE);
        videoCheckBox.setVisibility(View.VISIBLE);
        audioBackImage.setVisibility(View.GONE);
        audioCheckBox.setVisibility(View.VISIBLE);
        voiceBackImage.setVisibility(View.GONE);
        voiceCheckBox.setVisibility(View.VISIBLE);
        documentBackImage.setVisibility(View.GONE);
        documentCheckBox.setVisibility(View.VISIBLE);
        databaseBackImage.setVisibility(View.GONE);
        databaseCheckBox.setVisibility(View.VISIBLE);
        gifBackImage.setVisibility(View.GONE);
        gifCheckBox.setVisibility(View.VISIBLE);
        profileBackImage.setVisibility(View.GONE);
        profileCheckBox.setVisibility(View.VISIBLE);
        wallpaperBackImage.setVisibility(View.GONE);
        wallpaperCheckBox.setVisibility(View.VISIBLE);

        switch (v.getId()) {
            case R.id.rl_status:
                selectionMode = true;
                statusCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                // The contains check stops a second long press on an already selected row from
                // adding its id twice.
                if (!selectedCategories.contains(15) && statusCheckBox.isChecked()) {
                    selectedCategories.add(15);
                }
                break;
            case R.id.rl_Image:
                selectionMode = true;
                imageCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(1) && imageCheckBox.isChecked()) {
                    selectedCategories.add(1);
                }
                break;
            case R.id.rl_Audio:
                selectionMode = true;
                audioCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(3) && audioCheckBox.isChecked()) {
                    selectedCategories.add(3);
                }
                break;
            case R.id.rl_Video:
                selectionMode = true;
                videoCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(2) && videoCheckBox.isChecked()) {
                    selectedCategories.add(2);
                }
                break;
            case R.id.rl_Voice:
                selectionMode = true;
                voiceCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(4) && voiceCheckBox.isChecked()) {
                    selectedCategories.add(4);
                }
                break;
            case R.id.rl_Wallpaper:
                selectionMode = true;
                wallpaperCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(9) && wallpaperCheckBox.isChecked()) {
                    selectedCategories.add(9);
                }
                break;
            case R.id.rl_Document:
                selectionMode = true;
                documentCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(5) && documentCheckBox.isChecked()) {
                    selectedCategories.add(5);
                }
                break;
            case R.id.rl_DataBase:
                selectionMode = true;
                databaseCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(6) && databaseCheckBox.isChecked()) {
                    selectedCategories.add(6);
                }
                break;
            case R.id.rl_GIF:
                selectionMode = true;
                gifCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(7) && gifCheckBox.isChecked()) {
                    selectedCategories.add(7);
                }
                break;
            case R.id.rl_Profile:
                selectionMode = true;
                profileCheckBox.setChecked(true);
                selectLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                if (!selectedCategories.contains(8) && profileCheckBox.isChecked()) {
                    selectedCategories.add(8);
                }
                break;
        }
        // The label shows the new count. For example, long-pressing image while video is selected
        // shows "2 selected".
        selectedText.setText(selectedCategories.size()+" selected");
        System.out.println("count11...."+selectedCategories.size());
        return true;
    }



    /**
     * The action bar home button closes the screen, and the call still falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the answer to request 199, made from onCreate or from the retry dialog below. Any
     * other request code is ignored after the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 199) {
            if (grantResults.length > 0) {
                boolean allGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                System.out.println("MainActivityLauncher.askPermission.......44");
                // On a grant the scan starts at once. The alarm setup below may then follow.
                if (allGranted) {
                    resetScan();
                    // The alarms are scheduled only while both fields are null and
                    // "auto_download_launch" is unset, and the flag is set right after scheduling.
                    if (alarmManager == null && alarmIntent == null && !Boolean.valueOf(settingsPrefs.prefs.getBoolean("auto_download_launch", false))) {
                        Intent intent = new Intent(Main_cleaner.this, Alarm_manager.class);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // Both PendingIntents use request code 0, yet they stay separate because
                        // their intents target different receiver classes.
                        alarmIntent = PendingIntent.getBroadcast(Main_cleaner.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        alarmManager = (AlarmManager)(Main_cleaner.this.getSystemService(ALARM_SERVICE));
                        // ELAPSED_REALTIME counts from boot and does not wake the device. The
                        // first broadcast comes 1000 * 60 = 60000 ms, one minute, from now, and
                        // then repeats every day.
                        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000 * 60, AlarmManager.INTERVAL_DAY, alarmIntent);

                        Intent intent2 = new Intent(Main_cleaner.this, Broad_cast_receiver.class);
                        intent2.setAction("android.intent.action.MAIN");
                        intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        PendingIntent intent2k = PendingIntent.getBroadcast(Main_cleaner.this, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
                        alarmManager = (AlarmManager)(Main_cleaner.this.getSystemService(ALARM_SERVICE));
                        // The second alarm also starts one minute from now, but repeats every
                        // INTERVAL_DAY * 7, once a week.
                        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000 * 60, AlarmManager.INTERVAL_DAY * 7, intent2k);
                        // Saving the flag stops later grants from scheduling the alarms again,
                        // even in a new instance where both fields are null.
                        settingsPrefs.editor.putBoolean("auto_download_launch", true);
                        settingsPrefs.editor.commit();

                    }
                } else {
                    // On refusal, the dialog's Yes asks again with the same code 199, so the
                    // answer comes back to this method. No only closes the dialog, and the scan
                    // does not start on this path.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Main_cleaner.this);
                    builder.setTitle("You Are Not Open The Permission");
                    builder.setMessage("Wait For Your Permission")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(Main_cleaner.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            199);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }


    /**
     * Registration happens on every start, and any sticky SizeValue waiting in EventBus goes to
     * onEvent at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    /**
     * Unregisters to match onStart, then drops any sticky Sentinel event so it is not held for a
     * later registration.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        EventBus eventBus = EventBus.getDefault();
        Sentinel sticky = eventBus.getStickyEvent(Sentinel.class);
        if (sticky != null) eventBus.removeStickyEvent(sticky);
    }

    /**
     * Adds one scan report to the totals. The saved file count and byte size for the whole screen
     * are always updated and shown. Only outside selection mode, the reported row's running count
     * and size are updated too. Example: with 120 files and 3000 bytes stored, a report of 5 files
     * and 500 bytes stores 125 and 3500 and shows the formatted 3500 bytes.
     */
    @Override
    public void onItemsCounted(int type, int totalCount, long totalSize) {
        // Reads, adds and writes back the preference. After a reset, reports of 4 and 6 files
        // leave 10 in "_total_count".
        int totalCountPriv = statsPrefs.getTotalCount() + totalCount;
        statsPrefs.editor.putInt("_total_count", totalCountPriv);
        statsPrefs.editor.commit();
        long totalSizePriv = statsPrefs.prefs.getLong("count_priv_mb", 0L) + totalSize;
        statsPrefs.editor.putLong("count_priv_mb", totalSizePriv);
        statsPrefs.editor.commit();
        // The label shows the stored sum, not this call's size, so it grows with each report of
        // the scan.
        String countMb = ByteFormatter.formatBytes(statsPrefs.prefs.getLong("count_priv_mb", 0L));
        // The number goes to totalMbText and the unit to fileMbText: "3 MB" shows "3" and " MB";
        // a total under 1 KB has no unit in the text and shows " B".
        String[] countMbkb = countMb.split(" ");
        totalMbText.setText(countMbkb[0]);
        fileMbText.setText(" "+(countMbkb.length > 1 ? countMbkb[1] : "B"));
        // The string resource gives the prefix and the stored count is appended to it, such as the
        // prefix followed by "125".
        totalFilesText.setText(getResources().getString(R.string.total_files_count) + String.valueOf(statsPrefs.getTotalCount()));
        statsPrefs.getTotalCount();

        // Row counters and labels change only outside selection mode. A report that arrives during
        // it changes only the screen totals above.
        if (!selectionMode) {
            // ids 10 to 14 add to the gif, video, image, audio and document totals
            switch (type) {
                // Image reports add to the running count and size, so the row builds up across
                // reports: 10 files from step 1 and 3 from step 12 show 13 files. A count still
                // zero after adding, as when the first report finds nothing, shows "No file".
                case 1:
                    imageBytes = imageBytes + totalSize;
                    imageCount = imageCount + totalCount;
                    totalBytes = totalBytes + imageBytes;
                    if (imageCount > 0) {
                        imageDetailsText.setText(imageCount + " files | " + ByteFormatter.formatBytes(imageBytes));
                    } else {
                        imageDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Status builds up the same way, but its label says "Status" where the other rows
                // say "files".
                case 15:
                    statusBytes = statusBytes + totalSize;
                    statusCount = statusCount + totalCount;
                    totalBytes = totalBytes + statusBytes;
                    if (statusCount > 0) {
                        statusDetailsText.setText(statusCount + " Status | " + ByteFormatter.formatBytes(statusBytes));
                    } else {
                        statusDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Video id 2 keeps its running count and size just as image does.
                case 2:

                    videoBytes = videoBytes + totalSize;
                    videoCount = videoCount + totalCount;
                    totalBytes = totalBytes + videoBytes;
                    if (videoCount > 0) {
                        videoDetailsText.setText(videoCount + " files | " + ByteFormatter.formatBytes(videoBytes));
                    } else {
                        videoDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                case 3:

                    audioBytes = audioBytes + totalSize;
                    audioCount = audioCount + totalCount;
                    totalBytes = totalBytes + audioBytes;
                    if (audioCount > 0) {
                        audioDetailsText.setText(audioCount + " files | " + ByteFormatter.formatBytes(audioBytes));
                    } else {
                        audioDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                case 4:

                    voiceCount = voiceCount + totalCount;
                    totalBytes = totalBytes + totalSize;
                    if (voiceCount > 0) {
                        voiceDetailsText.setText(voiceCount + " files | " + ByteFormatter.formatBytes(totalSize));
                    } else {
                        voiceDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Document id 5 keeps its running count and size just as image does.
                case 5:

                    documentBytes = documentBytes + totalSize;
                    documentCount = documentCount + totalCount;
                    totalBytes = totalBytes + documentBytes;
                    if (documentCount > 0) {
                        documentDetailsText.setText(documentCount + " files | " + ByteFormatter.formatBytes(documentBytes));
                    } else {
                        documentDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                case 6:

                    databaseCount = databaseCount + totalCount;
                    totalBytes = totalBytes + totalSize;
                    if (databaseCount > 0) {
                        databaseDetailsText.setText(databaseCount + " files | " + ByteFormatter.formatBytes(totalSize));
                    } else {
                        databaseDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Gif id 7 keeps its running count and size just as image does.
                case 7:

                    gifBytes = gifBytes + totalSize;
                    gifCount = gifCount + totalCount;
                    totalBytes = totalBytes + gifBytes;
                    if (gifCount > 0) {
                        gifDetailsText.setText(gifCount + " files | " + ByteFormatter.formatBytes(gifBytes));
                    } else {
                        gifDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                case 8:

                    profileCount = profileCount + totalCount;
                    totalBytes = totalBytes + totalSize;
                    if (profileCount > 0) {
                        profileDetailsText.setText(profileCount + " files | " + ByteFormatter.formatBytes(totalSize));
                    } else {
                        profileDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;

                case 9:

                    wallpaperCount = wallpaperCount + totalCount;
                    totalBytes = totalBytes + totalSize;
                    if (wallpaperCount > 0) {
                        wallpaperDetailsText.setText(wallpaperCount + " files | " + ByteFormatter.formatBytes(totalSize));
                    } else {
                        wallpaperDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Id 12 updates the image row exactly as id 1 does, so both steps add into one
                // label.
                case 12:


                    imageBytes = imageBytes + totalSize;
                    imageCount = imageCount + totalCount;
                    totalBytes = totalBytes + imageBytes;
                    if (imageCount > 0) {
                        imageDetailsText.setText(imageCount + " files | " + ByteFormatter.formatBytes(imageBytes));
                    } else {
                        imageDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);

                    break;
                // Id 11 adds into the video row together with id 2.
                case 11:

                    videoBytes = videoBytes + totalSize;
                    videoCount = videoCount + totalCount;
                    totalBytes = totalBytes + videoBytes;
                    if (videoCount > 0) {
                        videoDetailsText.setText(videoCount + " files | " + ByteFormatter.formatBytes(videoBytes));
                    } else {
                        videoDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Id 13 adds into the audio row together with id 3.
                case 13:

                    audioBytes = audioBytes + totalSize;
                    audioCount = audioCount + totalCount;
                    totalBytes = totalBytes + audioBytes;
                    if (audioCount > 0) {
                        audioDetailsText.setText(audioCount + " files | " + ByteFormatter.formatBytes(audioBytes));
                    } else {
                        audioDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
                // Id 14 adds into the document row together with id 5.
                case 14:

                    documentBytes = documentBytes + totalSize;
                    documentCount = documentCount + totalCount;
                    totalBytes = totalBytes + documentBytes;
                    if (documentCount > 0) {
                        documentDetailsText.setText(documentCount + " files | " + ByteFormatter.formatBytes(documentBytes));
                    } else {
                        documentDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;

                // Id 10 adds into the gif row together with id 7.
                case 10:

                    gifBytes = gifBytes + totalSize;
                    gifCount = gifCount + totalCount;
                    totalBytes = totalBytes + gifBytes;
                    if (gifCount > 0) {
                        gifDetailsText.setText(gifCount + " files | " + ByteFormatter.formatBytes(gifBytes));
                    } else {
                        gifDetailsText.setText("No file");
                    }
                    ByteFormatter.formatBytes(totalSize);
                    break;
            }
        }
    }

    /**
     * Only adds the given files to the list for the id, and nothing here touches the disk. addAll
     * keeps duplicates, so a file reported twice is listed twice. Ids 10 to 14 go into the gif,
     * video, image, audio and document lists, so they are deleted when 7, 2, 1, 3 or 5 is
     * selected. Unknown ids are ignored.
     */
    @Override
    public void onFilesDeleted(ArrayList<File> deleted, int type, String catName) {
        switch (type) {
            case 1:
                imageFiles.addAll(deleted);
                break;
            case 2:
                videoFiles.addAll(deleted);
                break;
            case 3:
                audioFiles.addAll(deleted);
                break;
            case 4:
                voiceFiles.addAll(deleted);
                break;
            case 5:
                documentFiles.addAll(deleted);
                break;
            case 6:
                databaseFiles.addAll(deleted);
                break;
            case 7:
                gifFiles.addAll(deleted);
                break;
            case 8:
                profileFiles.addAll(deleted);
                break;

            case 9:
                wallpaperFiles.addAll(deleted);
                break;
            case 12:
                imageFiles.addAll(deleted);
                break;
            case 15:
                statusFiles.addAll(deleted);
                break;
            case 11:
                videoFiles.addAll(deleted);
                break;
            case 13:
                audioFiles.addAll(deleted);
                break;
            case 14:
                documentFiles.addAll(deleted);
                break;
            case 10:
                gifFiles.addAll(deleted);
                break;
        }
    }
}
