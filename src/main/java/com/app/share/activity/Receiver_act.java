/*
 * Runs the receiving side of a local file share. It brings up a Wi-Fi hotspot: a local-only
 * hotspot after the location check on API 26 and later, or one switched on through reflection on
 * older versions. It then looks for peers on that hotspot and opens a ShareConnection to each
 * address it finds. Messages from those connections reach TransferHandler on the main thread,
 * which records sender info, swaps the radar for a ReceiveProgressFragment once a file list
 * arrives, and updates progress and completion. startReceiving must create transferHandler before
 * startServer will do anything, and stopHotspot followed by clearHotspotState tears the hotspot
 * and the chosen connection down.
 */
package com.app.share.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.config.AppConfig2;
import app.ads.AdManager;
import app.tools.AdEnabledChecker;
import app.core.tasks.ui.FileUtils;
import app.backup.BackupPreferences;
import app.share.ui.callbacks.CancelTransferCallback;
import app.share.core.callbacks.DataDialogCloseListener;
import app.share.ui.callbacks.DataDialogToggleListener;
import app.share.ui.callbacks.DeviceSearchTimer;
import app.share.ui.callbacks.DialogDismissClickListener;
import app.share.ui.callbacks.HotspotCloseRunnable;
import app.share.ui.callbacks.ReceiverBackCallback;
import app.share.ui.callbacks.ReceiverExitCallback;
import app.share.ui.callbacks.ReceiverFinishCallback;
import app.share.ui.callbacks.ReceiverHotspotCallback;
import app.share.ui.callbacks.ReceiverRunnable;
import app.transfer.history.ReceiveProgressFragment;
import d.c.a.listener.ProgressListener;
import d.c.a.model.TransferItem;
import app.share.transfer.DeviceKey;
import app.share.transfer.ReceivingThread;
import app.share.transfer.ShareClient;
import app.share.transfer.ShareConnection;
import app.util.HostDiscoveryTask;
import app.util.ScanCallback;
import app.util.ShareUtils;
import app.util.WifiController;
import com.app.share.views.Ripple_v;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.pmt_custom.Rece_share_pmt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen that waits for a sender and shows the transfer; it also receives per-file progress
 * callbacks as a ProgressListener.
 */
public class Receiver_act extends Base_act implements ProgressListener {
    public AlertDialog dataDialog;
    /**
     * Set when any peer sends DEVICE_INFO; while it is false, each finished peer lookup schedules
     * another one a second later.
     */
    public boolean deviceFound;
    /**
     * Sender details from DEVICE_INFO, keyed by the bundle's "ip" value; onListReceived looks them
     * up under the same key.
     */
    public Map<String, DeviceKey> deviceInfoMap;
    public View hotspotLayout;
    public WifiController hotspotManager;
    /**
     * Only read in onLocationSettingsOk, where a non-null value skips the local-only hotspot
     * request.
     */
    public WifiManager.LocalOnlyHotspotReservation hotspotReservation;
    public ImageView centerImage;
    /**
     * Peer IPs that already have a connection; a false result from add is what stops a second
     * connection to the same peer.
     */
    public Set<String> connectedIps;
    public TextView profileNameText;
    public List<TransferItem> receivedFiles;
    public ReceiveProgressFragment receiverFragment;
    public Ripple_v rippleView;
    /**
     * One ShareConnection per peer IP, filled in onDeviceIpFound; onDestroy disconnects every one
     * of them.
     */
    public Map<String, ShareConnection> serverMap;
    /**
     * True while a peer lookup is running; ServerStarter clears it so the next startServer can
     * begin another lookup.
     */
    public boolean serverStarting = false;
    public TextView statusText;
    /**
     * Connection of the peer whose list was accepted; clearHotspotState disconnects only this one,
     * and onBackPressed checks it.
     */
    public ShareConnection transferServer;
    /**
     * Created in startReceiving; startServer does nothing while it is null, and lookups stop
     * rescheduling once it is nulled.
     */
    public Handler transferHandler;
    /**
     * When true, onHotspotReady starts no search timer.
     */
    public boolean timerDisabled = false;
    /**
     * Two-minute search timer, created at most once; it is cancelled and nulled when a list
     * arrives or the hotspot stops.
     */
    public CountDownTimer timeoutTimer;

    /**
     * Releases what the hotspot path holds: the AP-state receiver registered in
     * onLocationSettingsOk, the controller's config and handler, and the accepted connection.
     * Every step is null-guarded, so repeat calls do nothing.
     */
    public final void clearHotspotState() {
        WifiController wifiController = this.hotspotManager;
        if (wifiController != null) {
            WifiController.ApStateReceiver apStateReceiver = wifiController.apStateReceiver;
            if (apStateReceiver != null) {
                // The receiver is registered on this activity in onLocationSettingsOk, so it is
                // unregistered here before the reference is dropped.
                unregisterReceiver(apStateReceiver);
            }
            WifiController wifiController2 = this.hotspotManager;
            wifiController2.apStateReceiver = null;
            wifiController2.apConfig = null;
            wifiController2.handler = null;
        }
        ShareConnection shareConnection = this.transferServer;
        if (shareConnection != null) {
            // Only the connection picked in onListReceived is closed here; the other peers'
            // connections stay open until onDestroy.
            shareConnection.disconnect();
        }
        this.transferHandler = null;
        this.hotspotManager = null;
        this.transferServer = null;
    }

    /**
     * Encodes the text as a 400 by 400 QR matrix and paints each module black or white into an
     * ARGB_8888 bitmap.
     */
    public final Bitmap createQrBitmap(String str) throws WriterException {
        try {
            BitMatrix bitMatrix;
            try {
                // A WriterException passes through unchanged; any other encoder failure is wrapped
                // in one, so callers see a single checked type.
                bitMatrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400, null);
            } catch (WriterException e) {
                throw e;
            } catch (Exception e) {
                throw new WriterException(e);
            }
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row at y * width + x; with width 400, module (3, 2)
                    // lands at index 803.
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return createBitmap;
        } catch (Throwable throwable) {
            // Anything thrown above, including the WriterException, is rethrown as it is rather
            // than wrapped again.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called once the hotspot is up. It shows the hotspot name in the status line, starts the peer
     * lookup, and starts the two-minute search timer if none is running.
     */
    public final void onHotspotReady(String str) {
        if (str == null) {
            // A null name falls back to the same label that startReceiving shows.
            str = "SHAREAall_app";
        }
        TextView textView = this.statusText;
        if (textView != null) {
            textView.setText(getString(R.string.creating_hotspot) + str + ")");
            statusText.append(getString(R.string.hotspot_created));
        }
        // startServer returns without work unless startReceiving has already created
        // transferHandler.
        startServer();
        if (!this.timerDisabled && this.timeoutTimer == null) {
            // The timeoutTimer null check keeps a repeat call from starting a second timer; both
            // constructor values are 120000 ms, two minutes.
            this.timeoutTimer = new DeviceSearchTimer(this, 120000L, 120000L);
            this.timeoutTimer.start();
        }
    }

    /**
     * Switches the screen from searching to receiving once a peer's list arrives. The "ip" value
     * picks that peer's connection and sender info, and "pic" holds the path of the list file.
     */
    public final void onListReceived(Bundle bundle) {
        if (bundle != null) {
            String string = bundle.getString("ip");
            File file = new File(bundle.getString("pic"));
            List<TransferItem> readTransferList = ShareUtils.readTransferList(file);
            // Nothing changes unless the list file, read from the path under "pic", holds at least
            // one item and both maps exist. Then the radar and scroll views are hidden.
            if (readTransferList != null && !readTransferList.isEmpty() && this.serverMap != null && this.deviceInfoMap != null) {
                // The peer whose list was accepted becomes transferServer, which clearHotspotState
                // and onBackPressed then use.
                this.transferServer = this.serverMap.get(string);
                DeviceKey deviceKey = this.deviceInfoMap.get(string);
                findViewById(R.id.rl_radar).setVisibility(View.GONE);
                findViewById(R.id.scroll_view).setVisibility(View.GONE);
                this.receivedFiles = readTransferList;
                if (this.timeoutTimer != null) {
                    this.timeoutTimer.cancel();
                }
                // The search timer is stopped and dropped because a sender has been found.
                this.timeoutTimer = null;
                this.rippleView.stopAnimator();
                this.rippleView.setVisibility(View.GONE);
                this.receiverFragment = new ReceiveProgressFragment();
                // sessionId gets the DeviceKey ip field, which DEVICE_INFO fills from the bundle's
                // "name"; deviceName gets label, filled from "pic".
                this.receiverFragment.sessionId = deviceKey.ip;
                this.receiverFragment.deviceName = deviceKey.label;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_container, this.receiverFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Shows the radar and its ripple, hides the API 26+ hotspot panel, and starts hotspot setup
     * along the path that fits the platform version.
     */
    public final void startReceiving() {
        if (this.transferHandler == null) {
            // The handler is created here on the main thread and reused on later calls;
            // startServer and every connection depend on it.
            this.transferHandler = new TransferHandler(this);
        }
        this.centerImage.setVisibility(View.VISIBLE);
        this.profileNameText.setVisibility(View.VISIBLE);
        this.rippleView.setVisibility(View.VISIBLE);
        this.hotspotLayout.setVisibility(View.GONE);
        // The running flag guards the animator, so calling this again does not restart it.
        if (!this.rippleView.running) {
            this.rippleView.animator.start();
            this.rippleView.running = true;
        }
        this.statusText.setText(getString(R.string.creating_hotspot) + "SHAREAall_app)");
        if (this.statusText.getText().toString().contains("SHAREAall_app")) {
            Toast.makeText(this, "Please connect wifi of shareall_app and transfer file ", Toast.LENGTH_SHORT).show();
        }
        // On API 26+ the hotspot is not enabled here; it goes through the location-permission
        // check, and the local-only hotspot is requested in onLocationSettingsOk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.locationCallback = this;
            checkLocationPermissions();
            return;
        }
        // On older versions the controller is created lazily and the hotspot is switched on in a
        // background task, which calls onHotspotReady on success.
        if (this.hotspotManager == null) {
            this.hotspotManager = new WifiController(this);
        }
        new HotspotCheckTask(this.hotspotManager, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    /**
     * Starts one background peer lookup over the hotspot. It does nothing while transferHandler is
     * null or while a lookup is already running, as marked by serverStarting.
     */
    public final void startServer() {
        if (!(this.transferHandler == null || this.serverStarting)) {
            this.serverStarting = true;
            WifiController wifiController = this.hotspotManager;
            ScanCallback scanCallback = new ScanCallback() {
                @Override
                public void onDeviceIpFound(DeviceKey device) {
                    // Each peer found on the hotspot gets one connection (device.mac holds its IP),
                    // whose messages go to transferHandler.
                    if (transferHandler == null || device.mac == null) {
                        return;
                    }
                    if (connectedIps == null) {
                        connectedIps = new HashSet<>();
                    }
                    if (serverMap == null) {
                        serverMap = new HashMap<>();
                    }
                    // A duplicate IP is ignored: a second report for an IP already in the set
                    // returns here without opening a new connection.
                    if (!connectedIps.add(device.mac)) {
                        return;
                    }
                    // Each connection carries this device's profile name and, when the centre
                    // image holds a bitmap, its picture.
                    ShareConnection connection = new ShareConnection(transferHandler);
                    connection.deviceName = profileNameText.getText().toString();
                    if (centerImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                        connection.picture = ((android.graphics.drawable.BitmapDrawable) centerImage.getDrawable()).getBitmap();
                    }
                    serverMap.put(device.mac, connection);
                    try {
                        // The client dials the peer's IP on port 32988 on its own thread; the
                        // connection is stored in serverMap before the dial starts.
                        ShareClient client = new ShareClient(connection, InetAddress.getByName(device.mac), 32988);
                        connection.client = client;
                        new Thread(client).start();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        // On a name lookup failure the IP is taken out of both collections, so a
                        // later lookup may try it again.
                        connectedIps.remove(device.mac);
                        serverMap.remove(device.mac);
                    }
                }

                @Override
                public void onScanFinished() {
                    // Until a sender is connected (its device info received) the lookup runs
                    // again a second later, so an IP whose connect failed is tried once more.
                    if (transferHandler != null && !deviceFound) {
                        // Building ServerStarter clears serverStarting at once, at the moment the
                        // delayed task is posted, not when it runs.
                        transferHandler.postDelayed(new ReceiverRunnable(new ServerStarter(Receiver_act.this)), 1000);
                    }
                }
            };
            // The lookup runs on a plain new thread with the hotspot controller and the callbacks
            // above.
            new Thread(new HostDiscoveryTask(wifiController, scanCallback)).start();
        }
    }

    /**
     * Cancels the search timer, shows the disabling text, stops the ripple, and turns the hotspot
     * off. On API 26+ this happens through HotspotCloseRunnable followed by clearHotspotState
     * right away; on older versions a background task calls clearHotspotState when it finishes.
     */
    public void stopHotspot() {
        CountDownTimer timer = this.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.timeoutTimer = null;
        TextView textView = this.statusText;
        if (textView != null) {
            textView.setText(getString(R.string.disabling_hotspot));
        }
        Ripple_v ripple = this.rippleView;
        if (ripple != null) {
            ripple.stopAnimator();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // runOnUiThread runs the close step at once when already on the UI thread, so in that
            // case it finishes before clearHotspotState.
            runOnUiThread(new HotspotCloseRunnable(this));
            clearHotspotState();
            return;
        }
        // On older versions clearHotspotState is only reached from this task's onPostExecute.
        new HotspotDisableTask(this.hotspotManager, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    @Override
    public void checkLocationEnabled() {
        // The hotspot is stopped before the base class check runs.
        stopHotspot();
        super.checkLocationEnabled();
    }

    @Override
    public void onLocationSettingsDeclined() {
        // Calls the base checkLocationEnabled directly, which skips this class's override, so
        // stopHotspot runs only once.
        stopHotspot();
        super.checkLocationEnabled();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_receiver_sha);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_file_new));
        }
        this.rippleView = (Ripple_v) findViewById(R.id.rippleView_receiver);
        this.centerImage = (ImageView) findViewById(R.id.centerImage);
        this.statusText = (TextView) findViewById(R.id.tv_text);
        this.profileNameText = (TextView) findViewById(R.id.tv_profile_name);
        this.hotspotLayout = findViewById(R.id.rl_oreo_hotspot);
        // The icon is loaded off the main thread; onDeviceIpFound later copies it into each
        // connection if it is a bitmap.
        new ImageLoadTask(this.centerImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{this});
        String backupName = BackupPreferences.getInstance((Context) this).getUserName();
        if (!TextUtils.isEmpty(backupName)) {
            this.profileNameText.setText(backupName);
        }
        // On API 26+ the mobile-data dialog is never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startReceiving();
        } else if (getSharedPreferences("prefs_share_it", Context.MODE_PRIVATE).getBoolean("TO_SHOW_DATA_DIALOG", false)) {
            startReceiving();
            if (ShareUtils.isMobileConnected(this)) {
                showToastMessage("Please disable mobile data");
            }
        } else if (!ShareUtils.isMobileConnected(this)) {
            startReceiving();
        } else {
            // Mobile data is on and no preference skips the dialog, so a non-cancellable dialog
            // blocks the screen; onRestart dismisses it and starts receiving once mobile data is
            // off.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_dta, null, false);
            builder.setView(inflate);
            ((CheckBox) inflate.findViewById(R.id.cb_do_not_show_again)).setOnCheckedChangeListener(new DataDialogToggleListener(this));
            Button button = (Button) inflate.findViewById(R.id.btn_thats_ok);
            Button button2 = (Button) inflate.findViewById(R.id.btn_close_data);
            button.setOnClickListener(new DialogDismissClickListener(this));
            button2.setOnClickListener(new DataDialogCloseListener(this));
            this.dataDialog = builder.create();
            this.dataDialog.setCancelable(false);
            this.dataDialog.setCanceledOnTouchOutside(false);
            this.dataDialog.show();
        }
        AdEnabledChecker.check(this);
        AppConfig2.isEnabled();
        AdManager.getInstance();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsbanner);
        AdEnabledChecker.check(this);
        // The banner container is hidden whatever the checks above return.
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopHotspot();
        // Every peer's connection is closed on leaving, not only the one a list came from.
        if (this.serverMap != null) {
            for (ShareConnection connection : this.serverMap.values()) {
                connection.disconnect();
            }
        }
        // Nulling transferHandler also stops any lookup that is still scheduled from rescheduling
        // itself.
        this.statusText = null;
        this.profileNameText = null;
        this.centerImage = null;
        this.rippleView = null;
        this.dataDialog = null;
        this.transferHandler = null;
        this.hotspotManager = null;
        this.timeoutTimer = null;
        this.transferServer = null;
        this.receiverFragment = null;
        this.deviceInfoMap = null;
        this.connectedIps = null;
        this.serverMap = null;
        this.receivedFiles = null;
        this.hotspotLayout = null;
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only reached when the mobile-data dialog was created in onCreate; receiving starts once
        // the user has turned mobile data off.
        if (this.dataDialog != null && !ShareUtils.isMobileConnected(this)) {
            this.dataDialog.dismiss();
            startReceiving();
        }
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
    }

    @Override
    public void onBackPressed() {
        ReceiveProgressFragment fragment = this.receiverFragment;
        // No confirmation once the adapter is marked cancelled (set when the last file completes),
        // once isSending is set (by a disconnect or an error), or once the accepted connection
        // reports it is disconnected.
        if (fragment != null && !fragment.adapter.cancelled && !fragment.isSending && !this.transferServer.isDisconnected()) {
            showConfirmDialog(R.string.cancel_transfer, R.string.yes, R.string.no, new CancelTransferCallback(this));
        } else {
            stopHotspot();
            super.checkLocationEnabled();
        }
    }

    @Override
    public void onLocationSettingsOk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Receiver_act.this.hotspotManager == null) {
                    Receiver_act receiver_share_activity = Receiver_act.this;
                    receiver_share_activity.hotspotManager = new WifiController(receiver_share_activity);
                }
                // A non-null reservation means no new hotspot request is made.
                if (Receiver_act.this.hotspotReservation == null) {
                    WifiController wifiController = Receiver_act.this.hotspotManager;
                    if (wifiController != null) {
                        ReceiverHotspotCallback hotspotCallback = new ReceiverHotspotCallback(Receiver_act.this);
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The AP-state receiver is registered only once per controller;
                        // clearHotspotState unregisters it and clears the field.
                        if (wifiController.apStateReceiver == null) {
                            WifiController.ApStateReceiver apStateReceiver = wifiController.apStateReceiver = new WifiController.ApStateReceiver(hotspotCallback);
                            wifiController.activity.registerReceiver(apStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
                        }
                        try {
                            // Without fine location permission no request is made and the hotspot
                            // stays off without any message.
                            if (ContextCompat.checkSelfPermission(wifiController.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                wifiController.wifiManager.startLocalOnlyHotspot(hotspotCallback, handler);
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Restarts the peer lookup (through ReceiverRunnable) after one has finished without a sender.
     */
    public static class ServerStarter {
        /**
         * Held so the rescheduled step can reach the activity.
         */
        public final Receiver_act activity;

        public ServerStarter(Receiver_act activity) {
            // the next startServer may start a new lookup
            activity.serverStarting = false;
            this.activity = activity;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without being declared; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Switches the hotspot on for versions below API 26, off the main thread. It holds the
     * controller and activity weakly so it does not keep them alive.
     */
    public static class HotspotCheckTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<WifiController> hotspotManagerRef;
        public final WeakReference<Receiver_act> activityRef;

        public HotspotCheckTask(WifiController wifiController, Receiver_act receiver_share_activity) {
            this.hotspotManagerRef = new WeakReference<>(wifiController);
            this.activityRef = new WeakReference<>(receiver_share_activity);
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            WifiController wifiController = this.hotspotManagerRef.get();
            boolean apAvailable;
            try {
                // getWifiApState is hidden, 14 is WIFI_AP_STATE_FAILED
                apAvailable = ((Integer) wifiController.wifiManager.getClass().getMethod("getWifiApState").invoke(wifiController.wifiManager)).intValue() != 14;
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or a failed invoke, counts as
                // the hotspot being unavailable.
                WifiController.class.toString();
                apAvailable = false;
            }
            // Short-circuit: the hotspot is only switched on if the reflected state read succeeded
            // and was not the excluded value.
            return apAvailable && this.hotspotManagerRef.get().setHotspotEnabled(true);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // On success the activity starts the peer lookup and the search timer through
            // onHotspotReady.
            if (bool.booleanValue()) {
                this.activityRef.get().onHotspotReady("SHAREAall_app");
                return;
            }
            // On failure the status line gets the failure text and the ripple stops; no retry is
            // made.
            Receiver_act receiver_share_activity = this.activityRef.get();
            receiver_share_activity.statusText.append(receiver_share_activity.getString(R.string.hotspot_failure));
            receiver_share_activity.rippleView.stopAnimator();
        }
    }

    // Handles transfer events posted for the receiving side
    public static class TransferHandler extends Handler {
        /**
         * Handles the TYPE-tagged bundles that each ShareConnection posts, and drives the whole
         * receiving flow from them. Unknown or missing types are ignored.
         */
        public Receiver_act activity;

        public TransferHandler(Receiver_act receiver_share_activity) {
            this.activity = receiver_share_activity;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Receiver_act receiver_share_activity = this.activity;
            Bundle data = message.getData();
            if (data != null) {
                String string = data.getString("TYPE");
                if (string != null) {
                    if (string.equals("FILE_TRANSFER_PROGRESS")) {
                        // If no progress fragment exists yet, one is first built from the last
                        // list bundle kept on ReceivingThread.
                        if (receiver_share_activity.receiverFragment == null) {
                            receiver_share_activity.onListReceived(ReceivingThread.lastListBundle);
                        }
                        ReceiveProgressFragment receiveProgressFragment = receiver_share_activity.receiverFragment;
                        if (receiveProgressFragment != null && receiveProgressFragment.receivedFiles != null) {
                            int i = data.getInt("POSITION");
                            long fileProgress = data.getLong("FILE_PROGRESS");
                            long j2 = data.getLong("FILE_PROGRESS_TOTAL");
                            String string2 = data.getString("FILE_PROGRESS_TOTAL_TXT");
                            String string3 = data.getString("FILE_PROGRESS_TXT");
                            String string4 = data.getString("FILE_TIME_TXT");
                            // The bar value divides FILE_PROGRESS_TOTAL by the first item's size
                            // field, or is 100 when that size is 0; for example 2,500,000 / 50,000
                            // gives 50.
                            receiveProgressFragment.totalBytes = j2;
                            long firstSize = receiveProgressFragment.receivedFiles.get(0).size;
                            int itemProgress = 100;
                            int totalProgress = firstSize == 0 ? 100 : (int) (j2 / receiveProgressFragment.receivedFiles.get(0).size);
                            receiveProgressFragment.progressBar.setProgress(totalProgress);
                            receiveProgressFragment.transferredSizeView.setText(string2);
                            // A negative POSITION, or one equal to the list size, updates only the
                            // overall bar and text.
                            if (i >= 0 && i != receiveProgressFragment.receivedFiles.size()) {
                                TransferItem transferItem = receiveProgressFragment.receivedFiles.get(i);
                                // The item's timestamp field is the divisor for its progress:
                                // FILE_PROGRESS 30,000 over timestamp 1,000 gives 30, and a
                                // timestamp of 0 gives 100.
                                long i5 = transferItem.timestamp;
                                if (i5 != 0) {
                                    itemProgress = (int) (fileProgress / i5);
                                }
                                // The formatted size is computed once and cached in owner, then
                                // shown after the progress text as "progress / size".
                                if (transferItem.owner == null) {
                                    transferItem.owner = FileUtils.formatSize(transferItem.timestamp);
                                }
                                transferItem.mimeType = string3 + " / " + transferItem.owner;
                                transferItem.count = itemProgress;
                                // Progress clears the cancelled flag, so a back press asks for
                                // confirmation again.
                                receiveProgressFragment.adapter.cancelled = false;
                                receiveProgressFragment.adapter.notifyItemChanged(i);
                                receiveProgressFragment.timeView.setText(string4);
                            }
                        }
                    } else if (string.equals("FILE_TRANSFER_COMPLETE")) {
                        ReceiveProgressFragment receiveProgressFragment = receiver_share_activity.receiverFragment;
                        if (receiveProgressFragment != null) {
                            // A missing POSITION defaults to -1 and the message is ignored.
                            int position = data.getInt("POSITION", -1);
                            if (position > -1) {
                                List<TransferItem> list = receiveProgressFragment.receivedFiles;
                                if (list != null) {
                                    TransferItem completedItem = null;
                                    int size = list.size();
                                    // An in-range position marks the item done, stores its saved
                                    // path in label, and queues "path:timestamp" in pendingPaths,
                                    // which is created on first use.
                                    if (position < size) {
                                        String string6 = data.getString("FILE_PATH");
                                        completedItem = receiveProgressFragment.receivedFiles.get(position);
                                        completedItem.done = true;
                                        completedItem.label = string6;
                                        receiveProgressFragment.adapter.notifyItemChanged(position);
                                        String sb = string6 + ":" + completedItem.timestamp;
                                        if (receiveProgressFragment.pendingPaths == null) {
                                            receiveProgressFragment.pendingPaths = new ArrayList<>();
                                        }
                                        receiveProgressFragment.pendingPaths.add(sb);
                                    }
                                    // The last index finishes the session: with 3 items, position
                                    // 2 marks the adapter cancelled, opens the summary screen with
                                    // file_size 3, stops the hotspot and calls sendPending.
                                    if (size > 0 && position == size - 1) {
                                        receiveProgressFragment.adapter.cancelled = true;
                                        receiveProgressFragment.adapter.notifyDataSetChanged();
                                        System.out.println("ReceiverShareFragment.showCompleteDialog 001");
                                        receiveProgressFragment.startActivity(new Intent(receiveProgressFragment.getActivity(), Rece_share_pmt.class).putExtra("file_size", size).putExtra("from_where", "from_receiver"));
                                        ((Receiver_act) receiveProgressFragment.getActivity()).stopHotspot();
                                        receiveProgressFragment.sendPending(receiveProgressFragment.getContext());
                                    }
                                    // The saved file is handed to the media scanner so it shows up
                                    // in media listings.
                                    if (completedItem != null) {
                                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                        intent.setData(Uri.fromFile(new File(completedItem.label)));
                                        receiveProgressFragment.getActivity().sendBroadcast(intent);
                                    }
                                }
                            }
                        }
                    } else if (string.equals("FILE_TRANSFER_CANCELED")) {
                        ReceiveProgressFragment receiveProgressFragment = receiver_share_activity.receiverFragment;
                        // No cancel dialog appears after the last file has completed, because the
                        // adapter is then marked cancelled.
                        if (receiveProgressFragment != null && !receiveProgressFragment.adapter.cancelled) {
                            receiver_share_activity.showDialogFromResources(R.string.canceled_receiver_msg, android.R.string.ok, new ReceiverFinishCallback(receiver_share_activity));
                        }
                    } else if (string.equals("LIST_TRANSFER")) {
                        receiver_share_activity.onListReceived(data);
                    } else if (string.equals("DEVICE_DISCONNECTED")) {
                        // Marks the transfer as not active for onBackPressed, and removes the IP
                        // from all three maps so that the IP can connect again.
                        ReceiveProgressFragment receiveProgressFragment = receiver_share_activity.receiverFragment;
                        if (receiveProgressFragment != null) {
                            receiveProgressFragment.isSending = true;
                        }
                        String string7 = data.getString("ip");
                        if (receiver_share_activity.serverMap != null) {
                            receiver_share_activity.serverMap.remove(string7);
                        }
                        if (receiver_share_activity.deviceInfoMap != null) {
                            receiver_share_activity.deviceInfoMap.remove(string7);
                        }
                        if (receiver_share_activity.connectedIps != null) {
                            receiver_share_activity.connectedIps.remove(string7);
                        }
                    } else if (string.equals("DEVICE_INFO")) {
                        // Marking a sender as found stops the rescheduling in onScanFinished.
                        receiver_share_activity.deviceFound = true;
                        DeviceKey deviceKey = new DeviceKey();
                        // The bundle's "ip" goes into the mac field and is the map key; the "mac"
                        // value is read and then discarded.
                        deviceKey.mac = data.getString("ip");
                        data.getString("mac");
                        deviceKey.ip = data.getString("name");
                        deviceKey.label = data.getString("pic");
                        if (receiver_share_activity.deviceInfoMap == null) {
                            receiver_share_activity.deviceInfoMap = new HashMap<>();
                        }
                        receiver_share_activity.deviceInfoMap.put(deviceKey.mac, deviceKey);
                    } else if (string.equals("DEVICE_LOW_MEMORY")) {
                        receiver_share_activity.showDialogFromResources(R.string.low_memory, android.R.string.ok, new ReceiverExitCallback(receiver_share_activity));
                    } else if (string.equals("ERROR")) {
                        ReceiveProgressFragment receiveProgressFragment = receiver_share_activity.receiverFragment;
                        if (receiveProgressFragment != null) {
                            receiveProgressFragment.isSending = true;
                        }
                        // An error ends the session: the hotspot stops and the message is shown
                        // with an OK button.
                        receiver_share_activity.stopHotspot();
                        String string8 = data.getString("message");
                        String string9 = receiver_share_activity.getString(android.R.string.ok);
                        receiver_share_activity.showAlertDialog(string8, string9, new ReceiverBackCallback(receiver_share_activity));
                    }
                }
            }
        }
    }

    /**
     * Loads the user's icon in the background and sets it only if the image view has not been
     * collected.
     */
    public static class ImageLoadTask extends AsyncTask<Context, Void, Bitmap> {
        public final WeakReference<ImageView> imageViewRef;

        public ImageLoadTask(ImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(Context... contextArr) {
            return ShareUtils.getUserIconBitmap(contextArr[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Switches the hotspot off for versions below API 26. It returns false if the controller has
     * already been collected.
     */
    public static class HotspotDisableTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<WifiController> hotspotManagerRef;
        public final WeakReference<Receiver_act> activityRef;

        public HotspotDisableTask(WifiController wifiController, Receiver_act receiver_share_activity) {
            this.hotspotManagerRef = new WeakReference<>(wifiController);
            this.activityRef = new WeakReference<>(receiver_share_activity);
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            return this.hotspotManagerRef.get() != null && this.hotspotManagerRef.get().setHotspotEnabled(false);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // State is cleared whether or not switching off succeeded.
            this.activityRef.get().clearHotspotState();
        }
    }
}
