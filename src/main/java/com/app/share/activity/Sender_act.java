/*
 * Lets the user pick a nearby receiver and send files to it. onCreate turns a share intent or a
 * "files_list" extra into files, and TransferListTask builds TransferItems from them on a pool
 * thread. The screen then scans through HotspotConnector while the radar view spins and found
 * devices appear in Random_txt. startScan on API 23 and later hands off to
 * checkLocationPermissions with this activity as locationCallback, and onLocationSettingsOk leads
 * to runScanLoop. The scan, timer, dialog and transfer callbacks all share listReady,
 * transferActive, scanTimer, connectDialog and transferManager.
 */
package com.app.share.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;


import com.app.share.views.Rada_scan;
import com.app.share.views.Random_txt;
import com.app.share.views.Ripple_v;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.all_acts.Send_act;

import app.share.ui.callbacks.AdLoadListener;
import app.share.ui.callbacks.SenderTextListener;
import app.share.ui.callbacks.SenderWifiCallback;
import app.transfer.history.PasswordDialogListener;
import app.transfer.history.ScanDialogListener;
import app.transfer.history.ScanConnectFragment;
import app.transfer.adapter.FileTransferAdapter;
import app.share.transfer.DeviceKey;
import app.sender.hotspot.HotspotConnector;
import app.util.ScanState;
import app.util.ShareUtils;
import app.core.tasks.ui.FileUtils;
import d.c.a.listener.ConnectionHost;
import d.c.a.listener.ConnectionListener;
import d.c.a.listener.ProgressListener;
import d.c.a.model.TransferItem;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Sender_act extends Base_act implements ConnectionHost, ProgressListener {

    /**
     * Builds the transfer list off the main thread and holds the activity only weakly, so a
     * pending task does not keep a closed screen alive. Results reach the activity's transferItems
     * only in onPostExecute, on the main thread.
     */
    public static class TransferListTask extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<Sender_act> activityRef;

        public final ArrayList<File> files;

        /**
         * Written only in doInBackground and read only in onPostExecute, so no lock is needed;
         * AsyncTask makes the background writes visible to the main thread.
         */
        private final ArrayList<TransferItem> items = new ArrayList<>();

        public TransferListTask(WeakReference<Sender_act> senderdeviceactivity, ArrayList<File> arraylist) {
            activityRef = senderdeviceactivity;
            files = arraylist;
        }

        @Override
        public Boolean doInBackground(String... params) {
            Sender_act senderdeviceactivity = activityRef.get();
            ArrayList<File> arraylist = files;
            if (senderdeviceactivity == null) {
                throw null;
            }
            boolean flag = false;
            long i = 0;

            // A path beginning with "app:" is split on ':' and needs at least four parts. For
            // example, "app:A:/p/a.apk:b" gives title "A", the file "/p/a.apk" and path "b". The
            // label always keeps the whole original path.
            for (File file : arraylist) {
                file.exists();
                file.getAbsolutePath();
                TransferItem transferitem = new TransferItem();
                transferitem.label = file.getAbsolutePath();
                if (file.toString().startsWith("app:")) {
                    String[] parts = file.toString().split(":");
                    transferitem.title = parts[1];
                    file = new File(parts[2]);
                    transferitem.path = parts[3];
                    System.out.println("SenderDeviceActivity.doInBackgroundTransferList001");
                } else {
                    transferitem.title = file.getName();
                    System.out.println("SenderDeviceActivity.doInBackgroundTransferList002");
                }
                // Files that do not exist are skipped rather than failing the list, so the result
                // can be shorter than the input.
                if (file.exists()) {
                    transferitem.hidden = false;
                    // The timestamp field holds the byte length here, and the same value feeds the
                    // running total i. For files of 100 and 250 bytes, item 0 ends up with size
                    // 350.
                    transferitem.timestamp = file.length();
                    transferitem.count = 0;
                    transferitem.done = false;
                    transferitem.mimeType = null;
                    transferitem.type = FileUtils.getFileType(file);
                    items.add(transferitem);
                    i = i + transferitem.timestamp;
                    System.out.println(new StringBuilder("SenderDeviceActivity.doInBackgroundTransferList002")
                            .append(items).append(transferitem.timestamp).toString());
                }
            }

            // If no file survived, the result is false and onPostExecute shows the file-not-found
            // dialog.
            if (items.size() != 0) {
                // The first item carries the total size of the whole list
                items.get(0).size = i;
                flag = true;
            }
            return flag;
        }

        @Override
        public void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            System.out.println("TransferListAsyncTask.onPostExecute" + b);
            Sender_act senderdeviceactivity = activityRef.get();
            if (senderdeviceactivity == null) {
                return;
            }
            if (!b) {
                senderdeviceactivity.showFileNotFound();
            } else {
                // Items are appended, not swapped in, so a second run of the task adds to the
                // existing list.
                senderdeviceactivity.transferItems.addAll(items);
            }
        }

    }

    /**
     * Filled by TransferListTask on the main thread once built. Item 0 also carries the total size of the
     * whole list.
     */
    public ArrayList<TransferItem> transferItems;
    public long lastUpdate;
    public androidx.appcompat.app.AlertDialog alertHelper;
    public RelativeLayout addLayout;
    public ImageView centerImage;
    public FrameLayout adFrame;
    public Random_txt randomText;
    public NativeAdLayout adLayout;
    public NativeBannerAd nativeBannerAd;
    public ScanConnectFragment connectDialog;
    public TextView timeText;
    public TextView profileNameText;
    public Vibrator vibrator;
    public boolean pendingRescan;
    public Rada_scan radarScan;
    public boolean vibrateEnabled;
    public TextView statusText;
    public CountDownTimer scanTimer;
    public HotspotConnector transferManager;
    public RecyclerView recyclerView;
    /**
     * Set as soon as startTransferList runs, even with an empty list; startScanTimer will not arm
     * the give-up timer until it is true.
     */
    public boolean listReady;
    /**
     * True once finishTransfer has run, and reset to false by runScanLoop. It stops startScanTimer
     * while the transfer layout is showing and lets onBackPressed skip the cancel prompt.
     */
    public boolean transferActive;
    public LinearLayout transferLayout;
    public ProgressBar progressBar;
    public TextView transferredSizeText;
    public TextView totalSizeText;


    public FileTransferAdapter deviceAdapter;

    public String remoteName;
    public String remoteId;
    public long totalSize;
    /**
     * When non-null in onDestroy, these names are recorded together with remoteName, remoteId and
     * totalSize, and then cleared.
     */
    public List<String> pendingFiles;

    public Sender_act() {
        pendingRescan = false;
        vibrateEnabled = true;
        transferItems = new ArrayList<>();
        listReady = false;
        lastUpdate = 0L;
        transferActive = false;
    }

    /**
     * listReady is set before the empty check. The background task gets a single empty string,
     * which doInBackground ignores.
     */
    public void startTransferList(ArrayList<File> transferList) {
        listReady = true;
        if (transferList == null || transferList.size() == 0) {
            showFileNotFound();
        } else {
            System.out.println("SenderDeviceActivity.createTransferList" + transferList);
            (new TransferListTask(new WeakReference<>(this), transferList)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLayout();
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
        // Send_act skips intent handling altogether. Every other caller takes files from SEND,
        // from SEND_MULTIPLE, or else from the "files_list" extra.
        if (this instanceof Send_act) {
        } else {
            Intent i;
            String s;
            String s2;
            i = getIntent();
            s = i.getAction();
            s2 = i.getType();
            i.getScheme();
            // SEND is handled only when a MIME type is present. The single STREAM Uri must resolve
            // to an existing file outside the app's data directory.
            if ("android.intent.action.SEND".equals(s) && s2 != null) {
                Uri uri = (Uri) i.getParcelableExtra("android.intent.extra.STREAM");
                System.out.println("SenderDeviceActivity.handleSingleFile" + uri);
                if (uri == null) {
                    showFileNotFound();
                } else {
                    File fl_file = resolveFile(this, uri);
                    if (fl_file == null || !fl_file.exists()) {
                        showFileNotFound();
                    } else {
                        ArrayList<File> arraylist = new ArrayList<>();
                        arraylist.add(fl_file);
                        startTransferList(arraylist);
                    }
                }
            } else if ("android.intent.action.SEND_MULTIPLE".equals(s) && s2 != null) {
                ArrayList<Uri> arraylist = i.getParcelableArrayListExtra("android.intent.extra.STREAM");
                // Uris that do not resolve are dropped one by one. If all of them fail, the empty
                // list still reaches startTransferList, which shows file-not-found.
                if (arraylist != null && arraylist.size() != 0) {
                    ArrayList<File> arraylist2 = new ArrayList<>();
                    for (Uri uri : arraylist) {
                        File file2 = resolveFile(this, uri);
                        if (file2 != null && file2.exists()) {
                            arraylist2.add(file2);
                        }
                    }
                    startTransferList(arraylist2);
                } else {
                    showFileNotFound();
                }
            } else {
                Intent intent = getIntent();
                // A missing extra gives null, which startTransferList treats like an empty list.
                startTransferList((ArrayList) intent.getSerializableExtra("files_list"));
            }
        }
        statusText = (TextView) findViewById(R.id.tv_text);
        centerImage = (ImageView) findViewById(R.id.centerImage);
        profileNameText = (TextView) findViewById(R.id.tv_profile_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        radarScan = (Rada_scan) findViewById(R.id.radar_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        transferredSizeText = (TextView) findViewById(R.id.tv_transfered_size);
        totalSizeText = (TextView) findViewById(R.id.tv_total_size);
        transferLayout = (LinearLayout) findViewById(R.id.ll_transfer_layout);
        randomText = (Random_txt) findViewById(R.id.random_textview);
        // Found devices gather in Random_txt, and taps on them go to SenderTextListener.
        randomText.setMode(Ripple_v.MODE_GATHER);
        randomText.setOnRippleViewClickListener(new SenderTextListener(this));

        addLayout = (RelativeLayout) findViewById(R.id.add_lay);
        adFrame = (FrameLayout) findViewById(R.id.frame);
        // The ad area is only shown while a network connection is available
        boolean isConnected = false;
        try {
            NetworkInfo netInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) isConnected=true;

        } catch (Exception e) {
            e.getMessage();
            isConnected = false;
        }
        if (isConnected) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }
        adLayout = (NativeAdLayout) findViewById(R.id.nativeAd);
        nativeBannerAd = new NativeBannerAd(this, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");
        // The listener gets the same ad instance it is attached to, so it can render that ad once
        // it loads.
        nativeBannerAd.setAdListener(new AdLoadListener(this, nativeBannerAd));
        nativeBannerAd.loadAd();
        // Called last, so that radarScan and transferLayout, which runScanLoop reads, are already
        // bound.
        startScan();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeBannerAd != null)
            nativeBannerAd.destroy();
        // Pausing before disconnect matches the order used in stopScan.
        HotspotConnector hotspotconnector = transferManager;
        if (hotspotconnector != null) {
            hotspotconnector.paused = true;
            hotspotconnector.disconnect();
        }
        List<String> files = pendingFiles;
        if (files != null) {
            // pendingFiles is cleared right after recording, so the same files are never recorded
            // twice.
            ShareUtils.recordTransfer(this, true, remoteName, remoteId, totalSize, files);
            pendingFiles = null;
        }
    }

    @Override
    public void checkLocationEnabled() {
        super.checkLocationEnabled();

    }

    @Override
    public void onLocationSettingsDeclined() {
        super.checkLocationEnabled();
    }

    /**
     * Does nothing while the transfer layout is visible. Otherwise it clears transferActive,
     * creates the connector once and reuses it, unpauses it, starts the scan and runs LoadInfoTask
     * on the thread pool.
     */
    public final void runScanLoop() {
        if (transferLayout.getVisibility() == View.VISIBLE) {
        } else {
            transferActive = false;
            if (transferManager == null) {
                transferManager = new HotspotConnector(this, this);
            }
            HotspotConnector hotspotconnector = transferManager;
            hotspotconnector.paused = false;
            hotspotconnector.startScan();
            (new HotspotConnector.LoadInfoTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HotspotConnector[]{
                    hotspotconnector
            });
            Rada_scan radar = radarScan;
            // rotateTask is posted only when the radar was stopped, so two rotation loops never
            // run at once.
            if (radar.stopped) {
                radar.handler.post(radar.rotateTask);
            }
            radar.stopped = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.retry_scan) {
            // While sharing is visible, the retry item is hidden instead of restarting. Otherwise
            // the scan is fully stopped before it starts again.
            if (transferLayout.getVisibility() == View.VISIBLE) {
                showToastMessage("Sharing is In-Progress");
                item.setVisible(false);
            } else {
                stopScan();
                startScan();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationCallback = this;
            checkLocationPermissions();
        } else {
            runScanLoop();
        }
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Scan results matter only while a connect dialog is open; IntentIntegrator returns null
        // for requests that are not its own.
        if (connectDialog == null) {
            return;
        }
        ScanConnectFragment scanoreofragment = connectDialog;
        IntentResult intentresult = IntentIntegrator.parseActivityResult(i, j, intent);
        if (intentresult == null) {
            return;
        }
        String s = intentresult.getContents();
        // Null contents means the user backed out of the scanner.
        if (s == null) {
            scanoreofragment.senderActivity.showToastMessage("Cancelled");
            return;
        }
        // Scanned code holds the hotspot name and password separated by ':'
        String[] parts = s.split(":", 2);
        if (parts.length > 1) {
            scanoreofragment.showConnecting(parts[0], parts[1]);
            return;
        }
        scanoreofragment.senderActivity.showToastMessage("Error in hotspot");
    }

    public void onConnectionStateChanged(ScanState state) {
        // The base dialog is closed first, whatever the state, even when no connect dialog exists.
        dismissDialog();
        if (connectDialog != null) {
            switch (state) {
                case CONNECTED:
                    dismissDialogs();
                    break;
                case DISCONNECTED: {
                    ScanConnectFragment discoverydialog = connectDialog;
                    // Each alert is shown only when its slot is empty, so repeated callbacks do
                    // not stack duplicate dialogs. A disconnect also closes any open progress
                    // dialog first.
                    if (discoverydialog.connectingDialog == null) {
                        AlertDialog progress = discoverydialog.progressDialog;
                        if (progress != null) {
                            progress.dismiss();
                        }
                        discoverydialog.connectingDialog = discoverydialog.senderActivity.showAlertDialog("Device got disconnected", "Ok", new ScanDialogListener(discoverydialog));
                    }
                    break;
                }
                case UNABLE_TO_CONNECT: {
                    ScanConnectFragment discoverydialog = connectDialog;
                    if (discoverydialog.progressDialog == null) {
                        discoverydialog.progressDialog = discoverydialog.senderActivity.showAlertDialog("Unable to connect", "Retry", new PasswordDialogListener(discoverydialog));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the radar animation stops here; the hotspot scan keeps running until stopScan or
        // onDestroy.
        radarScan.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before scanning so that a single request restarts the scan only
        // once.
        if (pendingRescan) {
            pendingRescan = false;
            startScan();
        }
    }

    @Override
    public void onLocationSettingsOk() {
        runScanLoop();
    }

    public void dismissDialogs() {
        // Each dismissal may fail once the fragment is detached. The catch lets connectDialog
        // still be cleared at the end, and dismissAllowingStateLoss avoids the error thrown after
        // state has been saved.
        try {
            if (connectDialog != null) {
                ScanConnectFragment f = connectDialog;
                f.dismissAllowingStateLoss();
                if (f.progressDialog != null) {
                    f.progressDialog.dismiss();
                }
                if (f.connectingDialog != null) {
                    f.connectingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        connectDialog = null;
    }

    @Override
    public void onBackPressed() {
        // The cancel prompt appears only while the transfer layout is visible, transferActive is
        // false and the server is running. In that state transferManager must already exist,
        // because it is dereferenced here.
        if (transferLayout == null || transferLayout.getVisibility() != View.VISIBLE || transferActive || !transferManager.isServerRunning()) {
            super.checkLocationEnabled();
        } else {
            showConfirmDialog(R.string.cancel_transfer, R.string.yes, android.R.string.no, new ConnectionListener() {
                @Override
                public void onConfirmed() {
                    Bundle b = new Bundle();
                    // The peer is told that the sender cancelled before this screen calls
                    // checkLocationEnabled.
                    b.putString("TYPE", "FILE_TRANSFER_CANCELED");
                    b.putBoolean("SENDER_CANCEL", true);
                    transferManager.sendToServer(b);
                    checkLocationEnabled();
                }

                @Override
                public void onDeclined() {
                }
            });
        }
    }

    public void onDeviceFound(DeviceKey device) {
        // A non-null device is added only if fewer than 10 are shown and an equal one is not
        // already there, so an 11th device is left out. populate runs on every call.
        if (device != null) {
            Random_txt randomTxt = randomText;
            if (randomTxt.keyWords.size() < 10 && !randomTxt.keyWords.contains(device)) {
                randomTxt.keyWords.add(device);
            }
            randomText.populate();
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            if (vibrateEnabled) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Vibrates for 100 ms; -1 is the platform's default amplitude.
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, -1));
                } else {
                    vibrator.vibrate(100L);
                }
            }
            // Finding a device cancels the give-up timer, so the not-found dialog cannot appear
            // afterwards.
            if (scanTimer != null) {
                scanTimer.cancel();
            }
            scanTimer = null;
        } else {
            randomText.keyWords.clear();
            randomText.populate();
            startScanTimer();
        }
    }

    public final void startScanTimer() {
        // No timer is started after the transfer has finished while its layout is showing (or
        // absent). It is also skipped before the file list is ready, and while one is already
        // running.
        if (transferActive && (transferLayout == null || transferLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (listReady && scanTimer == null) {
            // The timer runs 120000 ms with 30000 ms ticks, but onTick is empty, so only the
            // finish after two minutes matters.
            scanTimer = new CountDownTimer(120000L, 30000L) {
                @Override
                public void onFinish() {
                    stopScan();
                    // The retry dialog is skipped if a transfer started in the meantime; the scan
                    // is stopped either way.
                    if (transferLayout != null && transferLayout.getVisibility() != View.VISIBLE) {
                        showDialogFromResources(R.string.receiver_device_not_found, R.string.retry, new SenderWifiCallback(Sender_act.this));
                    }
                }

                @Override
                public void onTick(long l) {
                }
            };
            scanTimer.start();
        }
    }


    public final void stopScan() {
        // Dialogs, radar and connector are shut down in that order, and any failure is only logged
        // so the caller can go on with startScan.
        try {
            dismissDialog();
            radarScan.stop();
            if (transferManager != null) {
                HotspotConnector hotspotconnector = transferManager;
                hotspotconnector.paused = true;
                hotspotconnector.disconnect();
            }
            dismissDialogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleTransferRequest(DeviceKey device) {
        dismissDialog();
        // Taps are ignored while a transfer is showing.
        if (transferLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // A selected device opens the connect dialog, seeded with the device's ip as "param1". The
        // dialog is kept in connectDialog so that onActivityResult and onConnectionStateChanged
        // can reach it.
        if (device.selected) {
            String s = device.ip;
            ScanConnectFragment delegatefragment = new ScanConnectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", s);
            delegatefragment.setArguments(bundle);
            connectDialog = delegatefragment;
            delegatefragment.show(getSupportFragmentManager(), ScanConnectFragment.class.getName());
            return;
        }
        // When mac is null, nothing happens. Otherwise transferManager must already exist.
        if (device.mac != null) {
            transferManager.isServerRunning();
            if (transferManager.isServerRunning()) {

                    // If the list file cannot be written, the request is silently not sent and no
                    // toast appears.
                    File file = ShareUtils.writeTransferList(transferItems, "transferList.txt");
                    if (file != null) {
                        Bundle b = new Bundle();
                        b.putString("TYPE", "LIST_TRANSFER");
                        b.putString("name", profileNameText.getText().toString());
                        b.putSerializable("FILE_PATH", file);
                        transferManager.sendToServer(b);
                        // Kept so that onDestroy can record who received the files.
                        remoteName = device.ip;
                        remoteId = device.label;
                        showToastMessage("Sharing Started");
                    }

            } else {
                showToastMessage(getResources().getString(R.string.device_disconnected));
                return;
            }
        }
    }

    public final File resolveFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return outsideDataDir(context, new File(uri.getPath()));
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null || !cursor.moveToNext()) {
            String path = null;
            if (cursor != null) {
                cursor.close();
            }
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return null;
        } else {
            String path = null;
            try {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return outsideDataDir(context, new File(path));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the check. The
     * app's data directory and anything under it give null. The separator suffix keeps a sibling
     * such as base + "2" from matching, and an IOException also gives null.
     */
    private static File outsideDataDir(Context context, File file) {
        try {
            String base = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            File canonical = file.getCanonicalFile();
            String path = canonical.getPath();
            if (path.equals(base) || path.startsWith(base + File.separator)) {
                return null;
            }
            return canonical;
        } catch (IOException e) {
            return null;
        }
    }

    public final void showFileNotFound() {
        // Only onDeclined leaves the screen through checkLocationEnabled. onConfirmed does
        // nothing.
        showDialogFromResources(R.string.file_not_exist, R.string.retry, new ConnectionListener() {
            @Override
            public void onConfirmed() {
            }

            @Override
            public void onDeclined() {
                checkLocationEnabled();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors runScanLoop's radar restart, including posting rotateTask only when stopped, but
        // does not restart the hotspot scan.
        if (transferLayout.getVisibility() == View.VISIBLE) {
        } else {
            if (radarScan.stopped) {
                radarScan.handler.post(radarScan.rotateTask);
            }
            radarScan.stopped = false;
        }
    }

    /**
     * The transfer has ended (last file acknowledged, or an error): no rescan or give-up timer
     * runs any more; the sent entries are recorded in onDestroy.
     */
    public void finishTransfer() {
        // Setting this makes onBackPressed skip the cancel prompt and keeps startScanTimer from
        // arming again.
        transferActive = true;
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = null;
        radarScan.stop();
    }

    /**
     * A peer whose name carries the Android share marker is shown like any other found device.
     */
    public void onAndroidShareDeviceFound(DeviceKey device) {
        onDeviceFound(device);
    }

    /**
     * Runs before any findViewById in onCreate, since the views come from this layout; it also
     * turns vibration back on.
     */
    public void initLayout() {
        vibrateEnabled = true;
        setContentView(R.layout.act_search_de);
    }

}
