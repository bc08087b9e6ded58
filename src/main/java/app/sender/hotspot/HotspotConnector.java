/*
 * Moves a sender device onto the receiver's Wi-Fi hotspot and turns the receiver's transfer events
 * into updates on the Sender_act screen. startScan runs ScanTask, which registers
 * ScanResultsReceiver and starts a scan. Each scan-results broadcast calls connectToHotspot, which
 * registers a network callback and a Wi-Fi state receiver and runs ConnectTask. When Wi-Fi reports
 * the app network as connected, checkConnection runs CheckIpTask; a valid hotspot IP opens a
 * ShareConnection whose MessageHandler handles device, progress and error bundles and sends the
 * next file. The connecting and connected flags are shared by all of these paths to stop duplicate
 * attempts, and disconnect undoes every registration.
 */
package app.sender.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.share.activity.Base_act;
import com.app.share.activity.Sender_act;
import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.pmt_custom.Rece_share_pmt;

import app.core.tasks.ui.FileUtils;
import app.backup.BackupPreferences;
import app.transfer.adapter.FileTransferAdapter;
import app.share.transfer.DeviceKey;
import app.share.transfer.ShareConnection;
import app.share.transfer.ShareServer;
import d.c.a.listener.ConnectionHost;
import d.c.a.model.TransferItem;
import app.share.transfer.AddressSetting;
import app.share.ui.callbacks.SenderBackCallback;
import app.share.ui.callbacks.SenderFinishCallback;
import app.share.ui.callbacks.SenderRetryCallback;
import app.share.ui.callbacks.SenderTextRunnable;
import app.share.ui.callbacks.WifiErrorDialogRunnable;
import app.util.ScanState;
import app.util.ShareUtils;
import app.util.WifiController;
import app.util.WifiToggleTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HotspotConnector — connects as a client to the receiver's hotspot and relays
 * the transfer events to the sender screen.
 */
public class HotspotConnector {

    /**
     * Activity used to register and unregister every broadcast receiver; ScanTask also checks it
     * for isDestroyed before scanning.
     */
    public final Base_act context;
    /**
     * Every UI call casts this to Sender_act, so the host must be that activity; several paths
     * skip the UI call when it is null.
     */
    public final ConnectionHost host;
    /**
     * Created lazily by ScanTask on its first run. CheckIpTask and ConnectTask stop in
     * onPostExecute while it is null, and the network callback reports failure instead of checking
     * the IP. disconnect clears its handler but keeps the object.
     */
    public WifiController wifiHelper;
    /**
     * Set by CheckIpTask once a valid hotspot IP is found and cleared by disconnect; sendToServer
     * locks on it, so it must be non-null there.
     */
    public ShareConnection hotspotServer;
    /**
     * Each receiver and the callback is created only while its field is null, so each is
     * registered at most once; disconnect unregisters them and nulls the fields so the next
     * attempt registers them again.
     */
    public ScanResultsReceiver scanReceiver;
    public BroadcastReceiver wifiStateReceiver;
    public WifiNetworkCallback networkCallback;
    /**
     * Built fresh for each successful IP check. It is created in onPostExecute on the main thread,
     * so its messages are handled on the UI thread.
     */
    public MessageHandler messageHandler;
    /**
     * Filled from the receiver's DEVICE_INFO bundle and cleared by disconnect.
     */
    public DeviceKey connectedDevice;
    /**
     * Filled by LoadInfoTask and copied onto the ShareConnection at connect time, so values loaded
     * later are not sent on the current connection.
     */
    public String deviceName;
    public Bitmap avatar;

    /**
     * Set once CheckIpTask accepts an IP. While it is set, startScan, connectToHotspot,
     * checkConnection and onAvailable do nothing.
     */
    public boolean connected = false;
    /**
     * True from the start of connectToHotspot or checkConnection until ConnectTask or CheckIpTask
     * reports back. It blocks new attempts and stops failure handlers from restarting a scan in
     * the middle of an attempt.
     */
    public boolean connecting = false;
    /**
     * While true, startScan returns immediately.
     */
    public boolean paused;
    /**
     * Status shown on the sender screen. Tasks add lines with "\n", and resetStatus replaces the
     * whole text.
     */
    public String statusText;
    /**
     * Device that ConnectTask created for an Android-share SSID. Its maxRetries counts down on
     * failed connect attempts, and failures are reported while it is set.
     */
    public DeviceKey pendingDevice;

    /**
     * Only stores its arguments; nothing is registered until startScan or connectToHotspot runs.
     */
    public HotspotConnector(Base_act context, ConnectionHost host) {
        this.context = context;
        this.host = host;
    }

    public boolean isServerRunning() {
        // A null server counts as not running, so this is the guard to call before sendToServer.
        return hotspotServer != null && !hotspotServer.isDisconnected();
    }

    /**
     * Drops the bundle when no client is attached. The lock on hotspotServer keeps this call from
     * overlapping other code that locks the same connection.
     */
    public void sendToServer(Bundle data) {
        synchronized (hotspotServer) {
            if (hotspotServer.client != null) {
                hotspotServer.client.startSending(data);
            }
        }
    }

    public final void disconnect() {
        // Resetting first puts the "Connecting to HotSpot" text back on screen before the
        // teardown.
        resetStatus();
        if (hotspotServer != null) {
            hotspotServer.disconnect();
        }
        if (wifiHelper != null) {
            // Runs the Wi-Fi toggle on the thread pool so the UI thread is not blocked.
            new WifiToggleTask(wifiHelper).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            // Clearing the handler detaches the Wi-Fi helper from this connector while the helper
            // object is kept for later scans.
            wifiHelper.handler = null;
            if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager cm = (ConnectivityManager) wifiHelper.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // ConnectivityManager throws IllegalArgumentException for a callback that is
                    // not registered, so the error is printed and teardown continues.
                    try {
                        cm.unregisterNetworkCallback(networkCallback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                networkCallback = null;
            }
        }
        if (wifiStateReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered; the catch lets the
            // rest of the teardown run.
            try {
                context.unregisterReceiver(wifiStateReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            wifiStateReceiver = null;
        }
        unregisterScanReceiver();
        // Clearing both flags here lets the next scan start and connect again; onDeviceFound(null)
        // removes the shown device.
        hotspotServer = null;
        connectedDevice = null;
        connected = false;
        connecting = false;
        if (host != null) {
            ((Sender_act) host).onDeviceFound(null);
        }
    }

    /**
     * Setting connecting before the task starts makes startScan and connectToHotspot skip while
     * the IP lookup runs. The connector goes in twice: strongly as the background parameter and
     * weakly for onPostExecute.
     */
    public final void checkConnection() {
        if (!connected) {
            connecting = true;
            new CheckIpTask(new WeakReference<>(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HotspotConnector[]{this});
        }
    }

    /**
     * Returns both flags to idle and shows the default status, so callers usually follow it with
     * startScan.
     */
    public void resetStatus() {
        connecting = false;
        connected = false;
        statusText = "Connecting to HotSpot(SHAREAall_app)...";
        updateStatus();
    }

    /**
     * Posts to the UI thread because callers include broadcast receivers, network callbacks and
     * AsyncTasks.
     */
    public final void updateStatus() {
        if (host != null) {
            ((Sender_act) host).runOnUiThread(new SenderTextRunnable((Sender_act) host, statusText));
        }
    }

    /**
     * Stops further scan-results broadcasts from calling connectToHotspot. Any exception from
     * unregistering is printed and the field is still cleared.
     */
    public final void unregisterScanReceiver() {
        if (scanReceiver != null) {
            try {
                context.unregisterReceiver(scanReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            scanReceiver = null;
        }
    }

    /**
     * Called for every scan-results broadcast, so the early return stops parallel attempts. For
     * example, ssid "SHAREAall_app" shows "Connecting to HotSpot(SHAREAall_app)..." before the
     * receivers are registered and ConnectTask is queued.
     */
    public void connectToHotspot(String ssid, String password) {
        if (connecting || connected) return;
        connecting = true;
        statusText = "Connecting to HotSpot(" + ssid + ")...";
        updateStatus();
        // The callback is registered only when its field is null, and it reads
        // wifiHelper.activity, so ScanTask must have created the helper first.
        if (ShareUtils.isLollipopOrLater() && networkCallback == null) {
            networkCallback = new WifiNetworkCallback(this);
            new StringBuilder("onReceive:::WifiNetworkConnectionCallBack:::fabbbbbb:::")
                    .append(networkCallback).toString();
            WifiController helper = wifiHelper;
            WifiNetworkCallback callback = networkCallback;
            if (callback != null) {
                ConnectivityManager cm = (ConnectivityManager) helper.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Watches every Wi-Fi transport network; onAvailable then checks whether the
                    // joined SSID is the app's network.
                    cm.registerNetworkCallback(new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), callback);
                }
            }
        }
        // NETWORK_STATE_CHANGED_ACTION gives the CONNECTED, AUTHENTICATING and DISCONNECTED states
        // handled by WifiStateReceiver.
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver(this);
            new StringBuilder("MyWifiConnectedReceiver:::::::::")
                    .append(wifiStateReceiver).toString();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiStateReceiver, filter);
        }
        // The SSID and password reach ConnectTask as a two-element array; a null password makes it
        // look for the network in the scan results.
        new ConnectTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ssid, password});
    }

    /**
     * Scanning is skipped while paused, during a connect attempt, once connected, and while the
     * transfer list is visible, so a running transfer is never interrupted by a new scan.
     */
    public final synchronized void startScan() {
        if (paused || connected || connecting || ((Sender_act) host).transferLayout.getVisibility() == View.VISIBLE) return;
        new ScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HotspotConnector[]{this});
    }

    /**
     * Reacts to Wi-Fi networks becoming available or unavailable through ConnectivityManager; it
     * only acts through its owner's flags and methods.
     */
    public static class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
        public final HotspotConnector owner;

        public WifiNetworkCallback(HotspotConnector owner) {
            this.owner = owner;
        }

        /**
         * Restarts scanning only when no attempt is in progress, so a pending ConnectTask or
         * CheckIpTask is not overlapped. UNABLE_TO_CONNECT is reported in both cases.
         */
        public final void notifyConnectFailed() {
            if (!owner.connecting) {
                owner.resetStatus();
                owner.startScan();
            }
            if (owner.host != null) {
                ((Sender_act) owner.host).onConnectionStateChanged(ScanState.UNABLE_TO_CONNECT);
            }
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            if (owner.connected) return;
            new StringBuilder("f2557ib:::::").append(owner).toString();
            if (owner.wifiHelper != null) {
                if (owner.wifiHelper.isAppNetwork(owner.wifiHelper.getConnectionInfo().getSSID())) {
                    owner.checkConnection();
                }
            } else {
                notifyConnectFailed();
            }
        }

        /**
         * These overrides only pass the event to the base class and change no connector state;
         * only onAvailable and onUnavailable drive the connection.
         */
        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            super.onCapabilitiesChanged(network, capabilities);
            capabilities.toString();
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            linkProperties.toString();
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            network.toString();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            notifyConnectFailed();
        }
    }

    /**
     * Looks up the hotspot IP off the UI thread and, when it is valid, opens the ShareConnection.
     * Otherwise it returns the connector to scanning.
     */
    public static class CheckIpTask extends AsyncTask {

        public final WeakReference<HotspotConnector> ownerRef;

        public CheckIpTask(WeakReference<HotspotConnector> ownerRef) {
            this.ownerRef = ownerRef;
        }

        @Override
        public Object doInBackground(Object[] param) {
            HotspotConnector connector = ((HotspotConnector[]) param)[0];
            // The result is a string that onPostExecute tests as an IP address.
            return AddressSetting.or(ShareUtils.getHotspotIp(connector.context, connector.wifiHelper));
        }

        @Override
        public void onPostExecute(Object o) {
            String ip = (String) o;
            super.onPostExecute(ip);
            HotspotConnector connector = ownerRef.get();
            // Skips when the Wi-Fi helper is gone or another check has already connected, so two
            // overlapping checks create only one connection.
            if (connector.wifiHelper == null || connector.connected) return;
            connector.connecting = false;
            if (!TextUtils.isEmpty(ip) && Patterns.IP_ADDRESS.matcher(ip).matches()) {
                connector.statusText += "\nConnected to HotSpot.";
                connector.updateStatus();
                // Once connected, further scan results must not start new connect attempts.
                connector.unregisterScanReceiver();
                if (!connector.connected) {
                    connector.unregisterScanReceiver();
                    // connected is set before the connection is built, so Wi-Fi events arriving
                    // during setup do not start another check.
                    connector.connected = true;
                    connector.messageHandler = new MessageHandler(connector);
                    ShareConnection server = new ShareConnection(connector.messageHandler);
                    connector.hotspotServer = server;
                    // Name and picture go onto the connection here, so LoadInfoTask has to finish
                    // first for them to be sent.
                    server.deviceName = connector.deviceName;
                    server.picture = connector.avatar;
                    server.server = new ShareServer(server);
                }
            } else {
                // The status is reset and "Scanning HotSpot..." is added before scanning starts
                // again. A pending Android-share device also gets UNABLE_TO_CONNECT.
                connector.resetStatus();
                connector.statusText += "\nScanning HotSpot...";
                connector.updateStatus();
                connector.startScan();
                if (connector.pendingDevice != null) {
                    ((Sender_act) connector.host).onConnectionStateChanged(ScanState.UNABLE_TO_CONNECT);
                }
            }
        }
    }

    /**
     * Runs the scan setup off the UI thread. A scan that completes produces the broadcast that
     * leads to connectToHotspot.
     */
    public static class ScanTask extends AsyncTask {
        public ScanTask() {
        }

        @Override
        public Object doInBackground(Object[] param) {
            HotspotConnector connector = ((HotspotConnector[]) param)[0];
            // Clears the connected flag before the scan, so later checks are not skipped.
            connector.connected = false;
            // Activity.isDestroyed exists only from API 17, so older devices skip that check.
            if (connector.context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !connector.context.isDestroyed())) {
                if (connector.scanReceiver == null) {
                    connector.scanReceiver = new ScanResultsReceiver(connector);
                    // Registered once per connector; disconnect and a successful connection
                    // unregister it.
                    connector.context.registerReceiver(connector.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
                }
                if (connector.wifiHelper == null) {
                    connector.wifiHelper = new WifiController(connector.context);
                }
                if (!connector.context.isDestroyed()) {
                    // From Android 10, apps can no longer switch Wi-Fi on themselves, so the user
                    // gets an error dialog instead of a scan that would find nothing.
                    if (ShareUtils.isQOrLater() && !connector.wifiHelper.isWifiEnabled()) {
                        ((Sender_act) connector.host).runOnUiThread(new WifiErrorDialogRunnable((Sender_act) connector.host));
                    } else {
                        connector.wifiHelper.scanNetworks();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Reads the user's avatar and name off the UI thread, then shows them on the sender screen.
     */
    public static class LoadInfoTask extends AsyncTask {
        public LoadInfoTask() {
        }

        @Override
        public Object doInBackground(Object[] param) {
            HotspotConnector connector = ((HotspotConnector[]) param)[0];
            connector.avatar = ShareUtils.getUserIconBitmap(connector.context);
            connector.deviceName = BackupPreferences.getInstance(connector.context).getUserName();
            return connector;
        }

        @Override
        public void onPostExecute(Object o) {
            HotspotConnector connector = (HotspotConnector) o;
            super.onPostExecute(connector);
            Sender_act activity = (Sender_act) connector.host;
            // The values are read back through the activity's transferManager rather than the
            // connector passed in. An empty name keeps the current label text.
            if (!TextUtils.isEmpty(activity.transferManager.deviceName)) {
                activity.profileNameText.setText(activity.transferManager.deviceName);
            }
            activity.centerImage.setImageBitmap(activity.transferManager.avatar);
        }
    }

    /**
     * Turns each scan-results broadcast into a connect attempt with the fixed SSID and no
     * password. connectToHotspot ignores it while an attempt is running or once connected.
     */
    public static class ScanResultsReceiver extends BroadcastReceiver {
        public final HotspotConnector owner;

        public ScanResultsReceiver(HotspotConnector owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.owner.connectToHotspot("SHAREAall_app", null);
        }
    }

    /**
     * Follows Wi-Fi connection states for the connector. pendingSsid holds an Android-share SSID
     * seen while authenticating, so a later drop can be reported as a failed connection.
     */
    public static class WifiStateReceiver extends BroadcastReceiver {
        public String pendingSsid = null;
        public final HotspotConnector owner;

        public WifiStateReceiver(HotspotConnector owner) {
            this.owner = owner;
        }

        /**
         * Reports UNABLE_TO_CONNECT once per remembered SSID and clears it, so repeated events do
         * not report the same failure twice.
         */
        public final void notifyConnectLost() {
            if (pendingSsid != null) {
                pendingSsid = null;
                if (owner.host != null) {
                    ((Sender_act) owner.host).onConnectionStateChanged(ScanState.UNABLE_TO_CONNECT);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NetworkInfo info;
            // "networkInfo" is the extra that holds the NetworkInfo, and type 1 is
            // ConnectivityManager.TYPE_WIFI, so only Wi-Fi state changes are handled.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                    && (info = intent.getParcelableExtra("networkInfo")) != null
                    && info.getType() == 1) {
                String ssid = info.getExtraInfo();
                NetworkInfo.DetailedState state = info.getDetailedState();
                // The broadcast may carry no SSID, so the SSID of the current connection is used
                // instead.
                if (ssid == null) {
                    ssid = owner.wifiHelper.getConnectionInfo().getSSID();
                }
                switch (state) {
                    case CONNECTED:
                        // Joining the app network starts the IP check. Joining any other network
                        // returns to scanning unless an attempt is in progress.
                        if (owner.wifiHelper.isAppNetwork(ssid)) {
                            owner.checkConnection();
                        } else {
                            if (!owner.connecting) {
                                owner.resetStatus();
                                owner.startScan();
                            }
                            notifyConnectLost();
                        }
                        break;
                    case AUTHENTICATING:
                        // Only Android-share SSIDs are remembered, since notifyConnectLost only
                        // reports those.
                        if (owner.wifiHelper.isAndroidShareSsid(ssid)) {
                            pendingSsid = ssid;
                        }
                        break;
                    case DISCONNECTED:
                        // Losing the app network resets the status, restarts the scan and reports
                        // a pending Android-share attempt as failed.
                        if (owner.wifiHelper.isAppNetwork(ssid)) {
                            owner.resetStatus();
                            owner.startScan();
                            notifyConnectLost();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Maps each message's TYPE string from the ShareConnection to connector or UI changes, and
     * sends the next file after each one completes.
     */
    public static class MessageHandler extends Handler {
        public HotspotConnector owner;

        public MessageHandler(HotspotConnector owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            HotspotConnector connector = this.owner;
            Bundle bundle = message.getData();
            // Messages without a bundle or a TYPE are ignored.
            if (bundle == null) return;
            String type = bundle.getString("TYPE");
            if (type == null) return;
            if (type.equals("DEVICE_DISCONNECTED")) {
                // a running transfer keeps the screen as it is
                if (connector.host != null && ((Sender_act) connector.host).transferLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                // With no transfer list on screen, the connection is dropped and scanning restarts
                // so the sender can find the receiver again.
                bundle.getString("ip");
                connector.disconnect();
                connector.startScan();
            }
            if (type.equals("DEVICE_INFO")) {
                String name = bundle.getString("name");
                // Keeps the text before the first "OREO", so "PixelOREOabc" becomes "Pixel"; a
                // name without the marker is kept whole.
                String displayName = name.split("OREO")[0];
                connector.connectedDevice = new DeviceKey();
                connector.connectedDevice.ip = bundle.getString("ip");
                bundle.getString("mac");
                connector.connectedDevice.ip = displayName;
                connector.connectedDevice.label = bundle.getString("pic");
                try {
                    // The device is built before these checks, but no UI callback runs without a
                    // host and a Wi-Fi helper.
                    if (connector.host == null || connector.wifiHelper == null) {
                        return;
                    }
                    // Android-share names go to a separate callback; any other name is shown as a
                    // normal device.
                    if (connector.wifiHelper.isAndroidShareSsid(name)) {
                        ((Sender_act) connector.host).onAndroidShareDeviceFound(connector.connectedDevice);
                        return;
                    }
                    ((Sender_act) connector.host).onDeviceFound(connector.connectedDevice);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (connector.host != null) {
                // Everything other than DEVICE_INFO reaches this chain, including
                // DEVICE_DISCONNECTED, which matches none of its cases.
                Sender_act activity = (Sender_act) connector.host;
                Bundle data = message.getData();
                if (data == null) return;
                String action = data.getString("TYPE");
                if (action == null) return;
                if (action.equals("FILE_TRANSFER_PROGRESS")) {
                    activity.onConnectionStateChanged(ScanState.CONNECTED);
                    // first progress event switches from the radar to the transfer list
                    if (activity.transferLayout.getVisibility() != View.VISIBLE) {
                        activity.radarScan.stop();
                        activity.transferLayout.setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.rl_radar).setVisibility(View.GONE);
                        activity.deviceAdapter = new FileTransferAdapter(activity, activity.transferItems, true);
                        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        activity.recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                        activity.recyclerView.setAdapter(activity.deviceAdapter);
                        // The first item's size is shown as the total size of the transfer.
                        if (activity.transferItems.size() > 0) {
                            activity.totalSizeText.setText(FileUtils.formatSize(activity.transferItems.get(0).size)
                                    + "\nTotal");
                        }
                    }
                    // A negative POSITION updates only the overall bar and text, with no per-file
                    // row.
                    int position = data.getInt("POSITION");
                    long fileProgress = data.getLong("FILE_PROGRESS");
                    long totalProgress = data.getLong("FILE_PROGRESS_TOTAL");
                    String totalProgressText = data.getString("FILE_PROGRESS_TOTAL_TXT");
                    String fileProgressText = data.getString("FILE_PROGRESS_TXT");
                    activity.totalSize = totalProgress;
                    long totalSize = activity.transferItems.get(0).size;
                    int percent = 100;
                    int totalPercent = totalSize == 0L ? 100 : (int) (totalProgress / activity.transferItems.get(0).size);
                    activity.progressBar.setProgress(totalPercent);
                    activity.transferredSizeText.setText(totalProgressText);
                    if (position >= 0) {
                        // The start time is set on the first per-file update and drives the
                        // elapsed-time label from then on.
                        if (activity.lastUpdate == 0L) {
                            activity.lastUpdate = System.currentTimeMillis();
                        }
                        TransferItem item = activity.transferItems.get(position);
                        long size = item.timestamp;
                        if (size != 0L) {
                            percent = (int) (fileProgress / size);
                        }
                        // The formatted size is cached in the item, so it is formatted only once
                        // per item.
                        if (item.owner == null) {
                            item.owner = FileUtils.formatSize(item.timestamp);
                        }
                        // Shown as progress over size, for example "1.2 MB / 3.4 MB".
                        item.mimeType = fileProgressText + " / " + item.owner;
                        item.count = percent;
                        FileTransferAdapter adapter = activity.deviceAdapter;
                        adapter.cancelled = false;
                        adapter.notifyItemChanged(position);
                        activity.timeText.setText(ShareUtils.formatDuration(System.currentTimeMillis() - activity.lastUpdate));
                    }
                } else if (action.equals("FILE_TRANSFER_COMPLETE")) {
                    // A missing POSITION defaults to -1, so no item is marked done and next
                    // becomes 0.
                    int position = data.getInt("POSITION", -1);
                    if (position > -1) {
                        TransferItem item = activity.transferItems.get(position);
                        item.done = true;
                        activity.deviceAdapter.notifyItemChanged(position);
                        // Each finished file is recorded as "label:timestamp" in pendingFiles,
                        // which is created on first use.
                        String entry = item.label + ":" + item.timestamp;
                        if (activity.pendingFiles == null) {
                            activity.pendingFiles = new ArrayList<>();
                        }
                        activity.pendingFiles.add(entry);
                    }
                    // With three items, POSITION 0 gives next 1 and item 1 is sent; POSITION 2
                    // gives next 3, which ends the transfer.
                    int next = position + 1;
                    activity.transferItems.size();
                    if (next >= activity.transferItems.size()) {
                        // Marking the transfer finished makes a later FILE_TRANSFER_CANCELED event
                        // show no dialog.
                        activity.transferActive = true;
                        FileTransferAdapter adapter = activity.deviceAdapter;
                        if (adapter != null) {
                            adapter.cancelled = true;
                            adapter.notifyDataSetChanged();
                            int fileCount = activity.deviceAdapter.getItemCount();
                            // The result screen receives the item count and "from_sender" as its
                            // origin.
                            activity.startActivity(new Intent(activity, Rece_share_pmt.class)
                                    .putExtra("file_size", fileCount).putExtra("from_where", "from_sender"));
                        }
                        activity.finishTransfer();
                    } else if (activity.transferManager.isServerRunning()) {
                        // send the next file of the list
                        File file = new File(activity.transferItems.get(next).label);
                        // The item's label is used as the file path; the receiver gets TYPE,
                        // POSITION and the File under FILE_PATH.
                        Bundle request = new Bundle();
                        request.putString("TYPE", "FILE_TRANSFER");
                        request.putInt("POSITION", next);
                        request.putSerializable("FILE_PATH", file);
                        activity.transferManager.sendToServer(request);
                    } else {
                        // The server is gone, so the remaining files are not sent and the user is
                        // told the device disconnected.
                        activity.showToastMessage(activity.getResources()
                                .getString(R.string.device_disconnected));
                    }
                    // The elapsed-time label is updated after each completed file, whichever
                    // branch ran.
                    activity.timeText.setText(ShareUtils.formatDuration(System.currentTimeMillis() - activity.lastUpdate));
                } else if (action.equals("FILE_TRANSFER_CANCELED")) {
                    LinearLayout layout = activity.transferLayout;
                    // The cancel dialog appears only during a visible, unfinished transfer; the
                    // callback closes the screen when confirmed.
                    if (layout != null && layout.getVisibility() == View.VISIBLE && !activity.transferActive) {
                        activity.showDialogFromResources(R.string.canceled_sender_msg, android.R.string.ok,
                                new SenderFinishCallback(activity));
                    }
                } else if (action.equals("DEVICE_LOW_MEMORY")) {
                    // Low storage on the receiver is shown with a retry callback.
                    activity.showDialogFromResources(R.string.low_memory_sender, android.R.string.ok,
                            new SenderRetryCallback(activity));
                } else if (action.equals("ERROR")) {
                    // The transfer is ended before the receiver's error message is shown with a
                    // back callback.
                    activity.finishTransfer();
                    activity.showAlertDialog(data.getString("message"),
                            activity.getString(android.R.string.ok), new SenderBackCallback(activity));
                }
            }
        }
    }

    /**
     * Tries to join the receiver's network off the UI thread. It returns an SSID string, or null
     * when nothing suitable was found.
     */
    public static class ConnectTask extends AsyncTask {
        public final HotspotConnector owner;

        public ConnectTask(HotspotConnector owner) {
            this.owner = owner;
        }

        @Override
        public Object doInBackground(Object[] param) {
            String ssid = ((String[]) param)[0];
            String password = ((String[]) param)[1];
            String found = null;
            HotspotConnector oh = owner;
            if (oh != null && oh.wifiHelper != null) {
                try {
                    // A non-empty password connects directly; if that throws, the code falls
                    // through to the scan-results search.
                    if (password != null && password.length() != 0) {
                        return owner.wifiHelper.connect(ssid, password, owner.networkCallback);
                    }
                } catch (Exception e) {
                }
                WifiController helper = owner.wifiHelper;
                WifiNetworkCallback callback = owner.networkCallback;
                // Takes the first scan result whose SSID is an app network. If none matches, the
                // result is null.
                List<ScanResult> scanResults = helper.wifiManager.getScanResults();
                if (scanResults != null && scanResults.size() != 0) {
                    Iterator<ScanResult> iterator = scanResults.iterator();
                    String appSsid;
                    while (true) {
                        if (!iterator.hasNext()) {
                            appSsid = null;
                            break;
                        }
                        ScanResult result = iterator.next();
                        if (helper.isAppNetwork(result.SSID)) {
                            appSsid = result.SSID;
                            break;
                        }
                    }
                    if (appSsid == null) {
                        return found;
                    }
                    // Android-share SSIDs are returned without connecting; onPostExecute records
                    // them as the pending device.
                    if (helper.isAndroidShareSsid(appSsid)) {
                        return appSsid;
                    }
                    // From Android 10, the network is requested through a specifier with the
                    // quoted SSID, and the outcome also reaches the callback.
                    if (ShareUtils.isQOrLater() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return helper.connectWithSpecifier("\"SHAREAall_app\"", "", callback);
                    }
                    // older devices: reuse a saved open network or add one, disabling all others
                    ContextCompat.checkSelfPermission(helper.activity, "android.permission.ACCESS_FINE_LOCATION");
                    // The first configured network that passes isShareAllSsid is kept. Every
                    // configured network, the match included, is disabled so the device does not
                    // roam back to another one.
                    List<WifiConfiguration> configList = helper.wifiManager.getConfiguredNetworks();
                    int networkId = -1;
                    if (configList != null) {
                        for (WifiConfiguration conf : configList) {
                            if (networkId == -1) {
                                String wifiName = conf.SSID;
                                if (helper.isShareAllSsid(wifiName)) {
                                    networkId = conf.networkId;
                                    found = wifiName;
                                }
                            }
                            helper.wifiManager.disableNetwork(conf.networkId);
                        }
                    }
                    if (networkId == -1) {
                        // With no saved entry, an open network is added with priority 40: OPEN
                        // auth (bit 0), WPA and RSN protocols (bits 0 and 1) and no key management
                        // (bit 0).
                        WifiConfiguration wc = new WifiConfiguration();
                        wc.SSID = "\"SHAREAall_app\"";
                        wc.priority = 40;
                        wc.allowedAuthAlgorithms.set(0);
                        wc.allowedProtocols.set(1);
                        wc.allowedProtocols.set(0);
                        wc.allowedKeyManagement.set(0);
                        found = wc.SSID;
                        networkId = helper.wifiManager.addNetwork(wc);
                    }
                    // Both the reused and the new network go through the same enable step, using
                    // its network id.
                    return helper.enableSavedNetwork(found, networkId);
                }
            }
            return found;
        }

        @Override
        public void onPostExecute(Object o) {
            String ssid = (String) o;
            super.onPostExecute(ssid);
            HotspotConnector oh = owner;
            // Results arriving after the Wi-Fi helper is gone are ignored.
            if (oh.wifiHelper != null) {
                if (ssid == null) {
                    // A failed attempt clears connecting and resumes scanning. Once retries were
                    // reset to 5, five failures in a row bring the count to 0 and remove the
                    // pending device.
                    oh.connecting = false;
                    oh.statusText += "\nScanning HotSpot...";
                    oh.startScan();
                    DeviceKey deviceKey = oh.pendingDevice;
                    if (deviceKey != null && --deviceKey.maxRetries <= 0) {
                        oh.pendingDevice = null;
                        ((Sender_act) oh.host).onDeviceFound(null);
                        ((Sender_act) oh.host).onConnectionStateChanged(ScanState.DISCONNECTED);
                    }
                } else {
                    // A result containing ":" only stops scan-triggered attempts and leaves
                    // connecting set. The outcome then comes from the network callback and
                    // WifiStateReceiver.
                    String[] arrInfo = ssid.split(":");
                    if (arrInfo.length > 1) {
                        oh.unregisterScanReceiver();
                        return;
                    }
                    oh.connecting = false;
                    ssid = arrInfo[0];
                    // An Android-share SSID is shown as a selected device the first time. Later,
                    // its retries reset to 5 and it is shown again if the SSID changed; scanning
                    // continues either way.
                    if (oh.wifiHelper.isAndroidShareSsid(ssid)) {
                        if (oh.pendingDevice == null) {
                            DeviceKey device = new DeviceKey();
                            oh.pendingDevice = device;
                            device.ip = ssid;
                            device.selected = true;
                            ((Sender_act) oh.host).onDeviceFound(device);
                        } else {
                            DeviceKey deviceKey = oh.pendingDevice;
                            deviceKey.maxRetries = 5;
                            if (!deviceKey.ip.equals(ssid)) {
                                oh.pendingDevice.ip = ssid;
                                ((Sender_act) oh.host).onDeviceFound(oh.pendingDevice);
                            }
                        }
                        oh.startScan();
                    } else {
                        // Any other SSID stops scan-triggered attempts and leaves the connection
                        // to be confirmed by the Wi-Fi state events.
                        oh.unregisterScanReceiver();
                    }
                }
            }
        }
    }

}
