package com.app.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Ima_full;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.transfer.history.HistoryListFragment;
import app.util.ShareUtils;
import b.w.AppHelper;
import d.c.a.model.TransferEntry;
import d.c.a.model.TransferProfile;

/**
 * The history screens list past transfers by device and by date, and delete a
 * transfer's files and entry.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferHistoryTest {

    static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A past transfer with "Tab" of one photo, stored the way ShareUtils.recordTransfer stores it. */
    static File saveTransfer(Application app) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "holiday.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        String today = ShareUtils.dateFormat.format(new java.util.Date());
        TransferEntry entry = new TransferEntry();
        entry.peerName = "Tab";
        entry.fileName = "Phone";
        entry.date = today;
        entry.sizeBytes = 400;
        entry.fileCount = 1;
        entry.files = new ArrayList<>(Arrays.asList(photo.getPath() + ":4"));
        TransferProfile profile = new TransferProfile();
        profile.name = "Tab";
        profile.date = today;
        profile.historyByDate = new HashMap<>();
        profile.historyByDate.put(today, new ArrayList<>(Arrays.asList(entry)));
        AppHelper.saveTransferProfile(app, profile, "Tab");
        return photo;
    }

    @Test
    public void listByDeviceOpenDetailAndDeleteBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = saveTransfer(app);
        HistoryListFragment.sNeedsRefresh = false;

        Device_his_act history = Robolectric.buildActivity(Device_his_act.class).setup().get();
        pumpUntil(() -> history.pagerAdapter != null);
        assertEquals(2, history.tabLayout.getTabCount());
        assertEquals(View.GONE, history.findViewById(R.id.no_history).getVisibility());
        RecyclerView devices = (RecyclerView) ((HistoryListFragment) history.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        View tab = row(devices, 0);
        assertEquals("Tab", ((TextView) tab.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Last transfer: " + ShareUtils.dateFormat.format(new java.util.Date()), ((TextView) tab.findViewById(R.id.tv_last_transfer_date)).getText().toString());
        tab.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(Device_detail_act.class.getName(), detail.getComponent().getClassName());
        assertEquals("Tab", detail.getStringExtra("device_name"));

        Device_detail_act device = Robolectric.buildActivity(Device_detail_act.class, detail).setup().get();
        final HistoryListFragment list = (HistoryListFragment) device.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        pumpUntil(() -> list.recyclerView.getAdapter() != null);
        // a date header, then the transfer
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // the transfer's photo opens in the image viewer
        RecyclerView files = row(list.recyclerView, 1).findViewById(R.id.transfer_recycler_view);
        row(files, 0).performClick();
        Intent view = shadowOf(device).getNextStartedActivity();
        assertEquals(Ima_full.class.getName(), view.getComponent().getClassName());
        assertEquals(photo.getPath(), view.getStringExtra("fileuri"));

        row(list.recyclerView, 1).findViewById(R.id.iv_delete).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 2, 2);
        // the files and the entry are gone; the screen is told to reload
        pumpUntil(() -> HistoryListFragment.sNeedsRefresh);
        assertTrue(AppHelper.transferProfiles(app).isEmpty());
        assertFalse(photo.exists());
    }
    /** Device_detail_act for "Tab", created with background loads held until background.runAll(). */
    static ActivityController<Device_detail_act> openDetailHeld(PausedExecutorService background) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveTransfer(app);
        ShadowPausedAsyncTask.overrideExecutor(background);
        return Robolectric.buildActivity(Device_detail_act.class, new Intent(app, Device_detail_act.class).putExtra("device_name", "Tab")).setup();
    }

    @Test
    public void leavingWhileTheDeviceHistoryLoadsDoesNotCrash() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ActivityController<Device_detail_act> controller = openDetailHeld(background);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        controller.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void devicesLoadedAfterTheScreenIsLeftDoNotCrash() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ActivityController<Device_detail_act> controller = openDetailHeld(background);
        controller.pause().saveInstanceState(new Bundle()).stop();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().historyList);
    }
}
