package com.telrevan.xenderfiletransfer.sender.all_acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.share.activity.Sender_act;
import com.telrevan.xenderfiletransfer.sender.Batch_unistall.BatchUninstallTest;
import d.c.a.model.TransferItem;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.pmt_custom.Custom_pmt_dis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.backup.SelectedItemsStore;
import app.core.tasks.FakeMediaStore;
import app.core.tasks.FileItem;
import app.backup.ScanInstalledTask;
import app.gallery.album.AppsFragment;
import app.gallery.album.DocumentsFragment;
import app.gallery.album.HomeFragment;
import app.gallery.album.ImageFragment;
import app.gallery.album.MediaTabsFragment;
import app.gallery.album.MusicFragment;

/**
 * The six-tab picker (Send_act), the confirm prompt (Custom_pmt_dis) and Search_act.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPickerTest {

    File dir;

    @Before
    public void setUp() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "picks");
        dir.mkdirs();
    }

    static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return f;
    }

    static FileItem item(File f, int mediaType) {
        FileItem item = new FileItem();
        item.mediaPath = f.getAbsolutePath();
        item.title = f.getName();
        item.mediaType = mediaType;
        item.size = f.length();
        return item;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Send_act openPicker() {
        return open(new Intent(RuntimeEnvironment.getApplication(), Send_act.class).putExtra("directory", dir.getAbsolutePath()));
    }

    /** As the home screen's Send opens it: on the Apps tab, the Files tab at the storage root. */
    static Send_act openFromHome() {
        return open(new Intent(RuntimeEnvironment.getApplication(), Send_act.class));
    }

    static Send_act open(Intent intent) {
        Send_act act = Robolectric.buildActivity(Send_act.class, intent).setup().get();
        idle();
        // the transfer screen's location-permission request
        while (shadowOf(act).getNextStartedActivity() != null) ;
        return act;
    }

    /** Taps the row of file in the Files tab (HomeFragment). */
    static void tapInFilesTab(Send_act act, File f) {
        HomeFragment home = (HomeFragment) act.pagerAdapter.getItem(0);
        row(home.recyclerView, home.files.indexOf(f)).performClick();
    }

    /** Shows items in a list tab (as its fetch does) and taps the row at position. */
    static void tapInList(RecyclerView list, app.media.adapter.MediaListAdapter adapter, List<FileItem> items, int position) {
        adapter.updateItems(items);
        row(list, position).performClick();
    }

    @Test
    public void pickFilesAcrossTabsKeepsSelectionListsAndCount() throws Exception {
        File note = file(dir, "note.txt");
        File song = file(dir, "song.mp3");
        File doc = file(dir, "doc.pdf");
        Send_act act = openPicker();
        assertEquals(0, act.viewPager.getCurrentItem());

        tapInFilesTab(act, note);
        MusicFragment music = (MusicFragment) act.pagerAdapter.getItem(4);
        tapInList(music.recyclerView, music.adapter, Arrays.asList(item(song, 1)), 0);
        DocumentsFragment docs = (DocumentsFragment) act.pagerAdapter.getItem(5);
        tapInList(docs.recyclerView, docs.adapter, new ArrayList<>(Arrays.asList(item(doc, 5))), 0);

        assertEquals(new HashSet<>(Arrays.asList(note, song, doc)), new HashSet<>(act.selectedFiles));
        assertEquals(Arrays.asList(note), act.selectedFolders);
        assertEquals(2, act.selectedItems.size());
        assertEquals("3 Files Selected", act.countText.getText().toString());
        assertEquals(View.VISIBLE, act.selectionLayout.getVisibility());
        assertTrue(act.isFileSelected(song.getAbsolutePath()));

        // a second tap unselects
        tapInFilesTab(act, note);
        assertFalse(act.isFileSelected(note.getAbsolutePath()));
        assertTrue(act.selectedFolders.isEmpty());
        assertEquals("2 Files Selected", act.countText.getText().toString());
    }

    /** Taps Send, checks the prompt's counts (images, videos, music, docs, files, apps) and confirms. */
    static void confirm(Send_act act, String counts) {
        act.sendButton.performClick();
        Intent prompt = shadowOf(act).getNextStartedActivity();
        assertEquals(Custom_pmt_dis.class.getName(), prompt.getComponent().getClassName());
        Custom_pmt_dis dialog = Robolectric.buildActivity(Custom_pmt_dis.class, prompt).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.tv_images, R.id.tv_video, R.id.tv_music, R.id.tv_docs, R.id.tv_files, R.id.tv_app}) {
            shown.append(((TextView) dialog.findViewById(id)).getText());
        }
        assertEquals(counts, shown.toString());
        dialog.findViewById(R.id.leave).performClick();
        assertTrue(dialog.isFinishing());
        idle();
    }

    @Test
    public void confirmCountsEachKindAndSendsSelectedFilesToTheTransfer() throws Exception {
        File note = file(Environment.getExternalStorageDirectory(), "note.txt");
        Send_act act = openFromHome();
        tapInFilesTab(act, note);
        // tagged as FileFetchTask tags them: images 1, videos 2, music 3; 5 is a document
        List<String> picked = new ArrayList<>(Arrays.asList(note.getAbsolutePath()));
        for (int tag : new int[]{1, 2, 2, 3, 3, 3, 5}) {
            File f = file(dir, picked.size() + ".bin");
            act.selectFile(f.getAbsolutePath(), item(f, tag));
            picked.add(f.getAbsolutePath());
        }
        confirm(act, "(1)(2)(3)(1)(1)(0)");

        assertEquals(View.GONE, act.bottomLayout.getVisibility());
        assertTrue(act.listReady);
        BackupTest.waitFor(() -> act.transferItems.size() == picked.size());
        List<String> sent = new ArrayList<>();
        for (TransferItem t : act.transferItems) {
            sent.add(t.label);
        }
        assertEquals(picked, sent);
    }

    @Test
    public void longPressedAppsAreCheckedCountedAndSentAsApps() throws Exception {
        app.backup.BackupPreferences.instance = null;
        app.backup.AppCacheDbHelper.instance = null;
        BatchUninstallTest.install("com.example.alpha", "Alpha", 0, 3);
        BatchUninstallTest.install("com.example.beta", "Beta", 0, 5);
        // the cache the home screen fills at start-up
        new ScanInstalledTask(RuntimeEnvironment.getApplication()).start();
        BackupTest.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("AllBackupPreference", 0).getBoolean("fetch_info", false));
        Send_act act = openFromHome();
        assertEquals(1, act.viewPager.getCurrentItem());
        AppsFragment apps = (AppsFragment) act.pagerAdapter.getItem(1);
        BackupTest.waitFor(() -> apps.adapter != null);

        // row 0 is the My apps header; Alpha and Beta sort before the app itself
        row(apps.recyclerView, 1).performLongClick();
        row(apps.recyclerView, 2).performLongClick();
        for (int position = 1; position <= 2; position++) {
            assertEquals(View.VISIBLE, row(apps.recyclerView, position).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView).getVisibility());
        }
        assertEquals("2 Files Selected", act.countText.getText().toString());
        assertEquals(View.VISIBLE, act.selectionLayout.getVisibility());
        confirm(act, "(0)(0)(0)(0)(0)(2)");

        BackupTest.waitFor(() -> act.transferItems.size() == 2);
        assertEquals("Alpha", act.transferItems.get(0).title);
        assertEquals("com.example.alpha", act.transferItems.get(0).path);
        assertEquals(3, act.transferItems.get(0).timestamp);
        assertEquals("com.example.beta", act.transferItems.get(1).path);
        assertEquals(8, act.transferItems.get(0).size);
    }

    @Test
    public void searchSelectResultsAndSend() throws Exception {
        File apk = file(dir, "NotesApp.apk");
        SelectedItemsStore.getInstance().clear();
        SelectedItemsStore.getInstance().add(item(apk, 4));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search_act.class).putExtra("query", "notes");
        Search_act act = Robolectric.buildActivity(Search_act.class, intent).setup().get();
        for (int i = 0; i < 200 && act.mediaAdapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(act.mediaAdapter);

        // row 0 is the section header, row 1 the found app
        row(act.recyclerView, 1).performClick();
        assertEquals(Arrays.asList(apk), act.selectedfiles);
        assertTrue(act.isSelected(apk.getAbsolutePath()));

        act.findViewById(R.id.btn_send).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Sender_act.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(apk), next.getSerializableExtra("files_list"));
        assertTrue(act.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void missingFileIsNotSelectedAndNothingToSendStartsNothing() {
        Send_act act = openPicker();
        File gone = new File(dir, "gone.txt");
        assertFalse(act.selectFile(gone.getAbsolutePath(), gone));
        assertEquals(act.getString(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(act.selectedFiles.isEmpty());
        act.sendButton.performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void cancelClearsEverySelectionList() throws Exception {
        File song = file(dir, "song.mp3");
        File note = file(dir, "note.txt");
        Send_act act = openPicker();
        act.selectFile(song.getAbsolutePath(), item(song, 1));
        act.selectFile(note.getAbsolutePath(), note);
        act.cancelButton.performClick();
        assertTrue(act.selectedFiles.isEmpty() && act.selectedItems.isEmpty() && act.selectedFolders.isEmpty());
        assertEquals(View.GONE, act.selectionLayout.getVisibility());
    }

    @Test
    public void blankSearchOnlyAsksForText() {
        Send_act act = openPicker();
        act.startSearch("   ");
        assertEquals(act.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void selectedTabGetsTheSelectedBackground() {
        Send_act act = openPicker();
        act.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, act.tabIndex);
        assertEquals(R.drawable.bg_btn_send_new, shadowOf(act.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.rl).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_btn_cancel_new, shadowOf(act.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.rl).getBackground()).getCreatedFromResId());
    }

    @Test
    public void filesTabOpensFoldersAndGoesUp() throws Exception {
        File sub = new File(dir, "sub");
        sub.mkdirs();
        File inner = file(sub, "inner.txt");
        Send_act act = openPicker();
        HomeFragment home = (HomeFragment) act.pagerAdapter.getItem(0);
        row(home.recyclerView, home.files.indexOf(sub)).performClick();
        assertEquals(sub, home.currentDir);
        assertEquals(Arrays.asList(inner), home.files);
        assertEquals(2, home.pathLayout.getChildCount());
        home.navigateUp();
        assertEquals(dir, home.currentDir);
        home.navigateUp();
        assertEquals(dir, home.currentDir);
    }

    @Test
    public void longPressMenuActsOnThePressedRow() throws Exception {
        File first = file(dir, "first.pdf");
        File second = file(dir, "second.pdf");
        Send_act act = openPicker();
        DocumentsFragment docs = (DocumentsFragment) act.pagerAdapter.getItem(5);
        docs.adapter.updateItems(new ArrayList<>(Arrays.asList(item(first, 5), item(second, 5))));
        row(docs.recyclerView, 1).performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(second.getAbsolutePath(), open.getData().getPath());
    }

    @Test
    public void searchResultTapTogglesAndEmptySendStays() throws Exception {
        File f = file(dir, "x.txt");
        Search_act act = Robolectric.buildActivity(Search_act.class,
                new Intent(RuntimeEnvironment.getApplication(), Search_act.class).putExtra("query", "zzz")).setup().get();
        for (int i = 0; i < 200 && act.searchTask.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            idle();
        }
        act.onItemSelected(item(f, 6));
        assertTrue(act.isSelected(f.getAbsolutePath()));
        act.onItemSelected(item(f, 6));
        assertTrue(act.selectedfiles.isEmpty());
        act.findViewById(R.id.btn_send).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
    }

    @Test
    public void imageTabKeepsTheFolderViewWhenShownAgain() {
        Send_act act = openPicker();
        act.viewPager.setCurrentItem(2);
        idle();
        ImageFragment images = (ImageFragment) act.pagerAdapter.getItem(2);
        images.folderButton.performClick();
        idle();
        assertEquals(images.FOLDER_MODE, images.currentMode);
        images.onVisibilityChanged(false);
        idle();
        assertTrue(images.folderList.isAdded());
        assertFalse(images.imageList.isAdded());
    }

    @Test
    public void backFromAnImageBucketLeavesIt() {
        Send_act act = openPicker();
        act.viewPager.setCurrentItem(2);
        idle();
        act.onBucketClick(1, "Camera");
        idle();
        assertEquals(1, act.getSupportFragmentManager().getBackStackEntryCount());
        act.onBackPressed();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void changeStoreReturnsTheBrowsedFolder() throws Exception {
        File sub = new File(dir, "music");
        sub.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Change_store.class).putExtra("directory", dir.getAbsolutePath());
        Change_store act = Robolectric.buildActivity(Change_store.class, intent).setup().get();
        idle();
        HomeFragment home = (HomeFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        row(home.recyclerView, home.files.indexOf(sub)).performClick();
        act.findViewById(R.id.btn_setpath).performClick();
        assertEquals(sub.getAbsolutePath(), shadowOf(act).getResultIntent().getStringExtra("path"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void backClearsSelectionThenClosesAVideoBucket() throws Exception {
        File note = file(dir, "note.txt");
        Send_act act = openPicker();
        act.selectFile(note.getAbsolutePath(), note);
        act.onBackPressed();
        assertTrue(act.selectedFiles.isEmpty());
        assertFalse(act.isFinishing());

        act.viewPager.setCurrentItem(3);
        idle();
        act.onBucketClick(2, "Movies");
        idle();
        MediaTabsFragment videos = (MediaTabsFragment) act.pagerAdapter.getItem(3);
        assertEquals("Movies", app.core.tasks.FileFetchTask.videoBucketName);
        assertTrue(videos.secondListFragment.getArguments().getBoolean("loadBucket"));
        assertEquals(1, act.getSupportFragmentManager().getBackStackEntryCount());
        act.onBackPressed();
        idle();
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(videos.pendingRestore);
        assertFalse(act.isFinishing());
    }
    @Test
    public void emptyMediaStoreShowsNoDataInBothFolderViews() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        Send_act act = openPicker();
        ImageFragment images = (ImageFragment) act.pagerAdapter.getItem(2);
        MediaTabsFragment videos = (MediaTabsFragment) act.pagerAdapter.getItem(3);
        images.folderButton.performClick();
        videos.folderButton.performClick();
        idle();
        assertEquals(View.GONE, images.folderList.progressBar.getVisibility());
        assertEquals(View.VISIBLE, images.folderList.txt_nodata.getVisibility());
        assertEquals(View.GONE, videos.videoFragment.progressBar.getVisibility());
        assertEquals(View.VISIBLE, videos.videoFragment.emptyView.getVisibility());
    }

    @Test
    public void pickerShowingABucketSurvivesRecreation() {
        ActivityController<Send_act> controller = Robolectric.buildActivity(Send_act.class,
                new Intent(RuntimeEnvironment.getApplication(), Send_act.class).putExtra("directory", dir.getAbsolutePath())).setup();
        idle();
        controller.get().viewPager.setCurrentItem(2);
        idle();
        controller.get().onBucketClick(1, "Camera");
        idle();
        controller.recreate();
        idle();
        assertNotNull(controller.get().pagerAdapter);
    }
}
