/*
 * Wraps WifiManager for an activity that either runs an access point or joins one. connect looks
 * for a matching scan result and joins it, through a WifiNetworkSpecifier request from Android Q
 * on, or before that through a saved WifiConfiguration enabled by enableSavedNetwork.
 * setHotspotEnabled starts and stops the access point through hidden WifiManager methods and puts
 * back the configuration the constructor captured for a Receiver_act. scanNetworks throttles scans
 * and retries them on the main-thread handler. SubnetHostChecker threads probe parts of a subnet
 * and share the pendingHostChecks counter, so the last one to finish reports the end of the host
 * scan.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.app.share.activity.Base_act;
import com.app.share.activity.Receiver_act;

import app.share.transfer.DeviceKey;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

public class WifiController {
    public final Base_act activity;
    public final WifiManager wifiManager;
    /**
     * Access point configuration read before Android O for a Receiver_act; null otherwise or when
     * the reflected call fails, and put back by setHotspotEnabled(false).
     */
    public WifiConfiguration apConfig;
    public ApStateReceiver apStateReceiver;
    /**
     * Network id enabled by the last enableSavedNetwork call, or -1 when that call failed.
     */
    public int connectedNetworkId;
    /**
     * Main-thread handler for scan retries, created only for activities other than Receiver_act.
     */
    public Handler handler;
    /**
     * Earliest time in milliseconds at which scanNetworks may start another scan.
     */
    public long lastScanTime = 0;
    /**
     * Number of SubnetHostChecker blocks still running; volatile, and decremented only while
     * holding this controller's monitor.
     */
    public volatile int pendingHostChecks;
    /**
     * True while a delayed scan retry is queued, so at most one is pending.
     */
    public boolean scanScheduled = false;
    /**
     * Wi-Fi state seen when a Receiver_act built this controller.
     */
    public boolean wifiEnabledAtStart;

    public WifiController(Base_act baseActivity) {
        this.activity = baseActivity;
        WifiManager wifiManager2 = (WifiManager) baseActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager2;
        if (baseActivity instanceof Receiver_act) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Hidden API, reached through reflection
                try {
                    this.apConfig = (WifiConfiguration) wifiManager2.getClass().getMethod("getWifiApConfiguration", new Class[0]).invoke(wifiManager2, new Object[0]);
                } catch (Exception e) {
                    WifiController.class.toString();
            
                    this.apConfig = null;

                }

            }

            this.wifiEnabledAtStart = isWifiEnabled();
        } else {
            this.handler = new Handler(baseActivity.getMainLooper());
        }
    }

    /**
     * Returns null when no scan result's SSID contains ssid. Before Android Q it returns "" when
     * fine location is not granted. Otherwise it returns a status string ending in ":CONNECTED" or
     * ":WAITING_FOR_CONNECTION".
     */
    public String connect(String ssid, String password, ConnectivityManager.NetworkCallback networkCallback) {
        List<ScanResult> scanResults = this.wifiManager.getScanResults();
        boolean found = false;
        if (scanResults == null || scanResults.size() == 0) {
            
            return null;
        }
        // The match is a substring test, so a scan result whose name has extra text around ssid
        // still counts.
        Iterator<ScanResult> it = scanResults.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().SSID.contains(ssid)) {
                found = true;
                break;
            }
        }
        if (!found) {
            return null;
        }
        // From Q on the join is only requested here; its outcome arrives later through
        // networkCallback.
        if (ShareUtils.isQOrLater()) {
            return connectWithSpecifier(ssid, password, networkCallback);
        }
        // The legacy path needs fine location; without it "" is returned before any saved network
        // is touched.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration next : configuredNetworks) {
                // Every saved network is disabled so the device does not rejoin one of them. Only
                // app networks whose SSID contains ssid are removed, so repeated calls do not pile
                // up copies.
                this.wifiManager.disableNetwork(next.networkId);
                String savedSsid = next.SSID;
                if (isAndroidShareSsid(savedSsid) && savedSsid.contains(ssid)) {
                    this.wifiManager.removeNetwork(next.networkId);
                }
            }
        }

        // Builds a WPA/WPA2 personal network; SSID and passphrase are wrapped in double quotes,
        // the form WifiConfiguration expects for plain-text values.
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        wifiConfiguration.preSharedKey = "\"" + password + "\"";
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        // addNetwork returns the new network id for enableSavedNetwork, and the quoted SSID is
        // passed along, so ssid AndroidShare_7 yields "\"AndroidShare_7\":CONNECTED" on success.
        return enableSavedNetwork(wifiConfiguration.SSID, this.wifiManager.addNetwork(wifiConfiguration));
    }

    /**
     * Disconnects, disables every saved network, then enables networkId, saves and reconnects.
     * Returns "" without fine location, ssid plus ":CONNECTED" only when enable, save and
     * reconnect all report true, and null otherwise; connectedNetworkId records the outcome.
     */
    public final String enableSavedNetwork(String ssid, int networkId) {
        this.wifiManager.disconnect();
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // All other saved networks are disabled before networkId is enabled, leaving the device a
        // single candidate to join.
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration next : configuredNetworks) {
                this.wifiManager.disableNetwork(next.networkId);
            }
        }
        this.wifiManager.disconnect();
        boolean enableNetwork = this.wifiManager.enableNetwork(networkId, true);
        boolean saveConfiguration = this.wifiManager.saveConfiguration();
        boolean reconnect = this.wifiManager.reconnect();
        // All three calls run before this check, so a failed enable still leads to a save and a
        // reconnect.
        if (enableNetwork && saveConfiguration && reconnect) {
            this.connectedNetworkId = networkId;
            return ssid + ":CONNECTED";
        }
        this.connectedNetworkId = -1;
        return null;
    }

    /**
     * Builds a Wi-Fi request pinned to ssid and its WPA2 passphrase and hands it to
     * ConnectivityManager.requestNetwork. It returns at once with ssid plus
     * ":WAITING_FOR_CONNECTION" (unquoted, unlike enableSavedNetwork), and the result goes to
     * networkCallback. Below Q no specifier is attached, so the request would match any Wi-Fi
     * network.
     */
    public final String connectWithSpecifier(String ssid, String password, ConnectivityManager.NetworkCallback networkCallback) {
        WifiNetworkSpecifier.Builder builder;
        WifiNetworkSpecifier networkSpecifier;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder = new WifiNetworkSpecifier.Builder();
        } else {
            builder = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setSsid(ssid);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setWpa2Passphrase(password);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            networkSpecifier = builder.build();
        } else {
            networkSpecifier = null;
        }

        NetworkRequest.Builder builder2 = new NetworkRequest.Builder();
        // Only a Wi-Fi network can satisfy the request.
        builder2.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder2.setNetworkSpecifier(networkSpecifier);
            }
        }
        NetworkRequest build = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? builder2.build() : null;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager nothing is requested and null is returned.
        if (connectivityManager == null) {
            return null;
        }
        connectivityManager.requestNetwork(build, networkCallback);
        StringBuilder sb = new StringBuilder();
        sb.append(ssid);
        sb.append(":WAITING_FOR_CONNECTION");
        return sb.toString();
    }

    public WifiInfo getConnectionInfo() {
        new StringBuilder().append("getConnectionInfo:mWifiManager::::").append(this.wifiManager).toString();
        return this.wifiManager.getConnectionInfo();
    }

    /**
     * True for the fixed access point name used by setHotspotEnabled or for any name containing
     * AndroidShare_.
     */
    public boolean isAppNetwork(String ssid) {
        return isShareAllSsid(ssid) || isAndroidShareSsid(ssid);
    }

    public boolean isAndroidShareSsid(String ssid) {
        return ssid != null && ssid.contains("AndroidShare_");
    }

    public final boolean isShareAllSsid(String ssid) {
        // Accepts the name bare or wrapped in double quotes, since Android reports configured and
        // connected SSIDs in quoted form.
        return ssid != null && (ssid.equals("SHAREAall_app") || ssid.equals("\"SHAREAall_app\""));
    }

    public boolean isWifiEnabled() {
        // From Android M on it reports false without ACCESS_WIFI_STATE instead of asking
        // WifiManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.activity.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED) {
            return this.wifiManager.isWifiEnabled();
        }
        return false;
    }

    /**
     * Turns Wi-Fi on if needed and starts at most one scan per 500 ms, returning true only when a
     * scan started. Example: a call at time t succeeds and sets lastScanTime to t+500; a call at
     * t+200 fails the time check, sets scanScheduled and posts a retry for t+700, which passes.
     */
    public boolean scanNetworks() {
        if (!isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        }
        if (this.lastScanTime < System.currentTimeMillis() && isWifiEnabled() && this.wifiManager.startScan()) {
            this.lastScanTime = System.currentTimeMillis() + 500;
            this.scanScheduled = false;
            return true;
        } else if (this.scanScheduled) {
            return false;
        } else {
            // Retry the scan later while the activity is still alive
            this.scanScheduled = true;
            Handler handler2 = this.handler;
            // Without a handler no retry can run, and scanScheduled stays true until a scan
            // succeeds, so later failing calls also return false here.
            if (handler2 == null) {
                return false;
            }
            handler2.postDelayed(new Runnable() {
                public void run() {
                    WifiController wifiController = WifiController.this;
                    if (wifiController.scanScheduled) {
                        wifiController.scanScheduled = false;
                        synchronized (wifiController) {
                            // The destroyed check stops the retry chain once the activity is gone.
                            if (wifiController.activity != null && !wifiController.activity.isDestroyed()) {
                                WifiController.this.scanNetworks();
                            }
                        }
                    }
                }
            }, 500);
            return false;
        }
    }

    /**
     * Calls the hidden setWifiApConfiguration through reflection; any failure, including a missing
     * method, returns false.
     */
    public final boolean setApConfiguration(WifiConfiguration wifiConfiguration) {
        try {
            return ((Boolean) this.wifiManager.getClass().getMethod("setWifiApConfiguration", new Class[]{WifiConfiguration.class}).invoke(this.wifiManager, new Object[]{wifiConfiguration})).booleanValue();
        } catch (Exception unused) {
            WifiController.class.toString();
            return false;
        }
    }

    /**
     * When enabling, Wi-Fi is switched off first, then the hidden setWifiApEnabled is called with
     * an open network named SHAREAall_app, the name isShareAllSsid matches.
     */
    public boolean setHotspotEnabled(boolean enabled) {
        if (enabled && isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(false);
        }
        try {
            // setWifiApEnabled is a hidden API, reached through reflection
            Method method = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, Boolean.TYPE});
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = "SHAREAall_app";
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            // Enabling first calls the method with false, so any running access point is stopped
            // before the call below starts it.
            if (enabled) {
                method.invoke(this.wifiManager, new Object[]{wifiConfiguration, Boolean.FALSE});
            }

            boolean booleanValue = ((Boolean) method.invoke(this.wifiManager, new Object[]{wifiConfiguration, Boolean.valueOf(enabled)})).booleanValue();
            // After disabling, the configuration captured in the constructor is written back when
            // one was captured.
            if (!enabled) {
                WifiConfiguration wifiConfiguration2 = this.apConfig;
                if (wifiConfiguration2 != null) {
                    setApConfiguration(wifiConfiguration2);
                }
            }
            return booleanValue;
        } catch (Exception e) {
            // A reflection failure ends here and reports false.
            System.out.println("exception inside wifiapmanager " + e.getCause());
            e.printStackTrace();
            return false;
        }
    }

    @TargetApi(26)
    public static class HotspotCallback extends WifiManager.LocalOnlyHotspotCallback {
        public void onHotspotDisabled() {
            throw null;
        }

        public void onHotspotFailed() {
            throw null;
        }
    }

    /**
     * Forwards access point state broadcasts to hotspotCallback: wifi_state 11 calls
     * onHotspotDisabled, 14 calls onHotspotFailed, and any other value, including the 0 read when
     * the extra is missing, is ignored.
     */
    public static class ApStateReceiver extends BroadcastReceiver {
        public final HotspotCallback hotspotCallback;

        public ApStateReceiver(HotspotCallback hotspotCallback2) {
            this.hotspotCallback = hotspotCallback2;
        }

        public void onReceive(Context context, Intent intent) {
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("wifi_state", 0);
                intent.getIntExtra("previous_wifi_state", 0);
                if (intExtra == 11) {
                    this.hotspotCallback.onHotspotDisabled();
                } else if (intExtra == 14) {
                    this.hotspotCallback.onHotspotFailed();
                }
            }
        }
    }

    /**
     * Probes hosts startIndex up to endIndex - 1 under subnetPrefix, one after another with a 300
     * ms reachability timeout each, and posts every reachable host to the UI thread.
     * HostDiscoveryTask starts one per block of ten hosts.
     */
    public static class SubnetHostChecker implements Runnable {
        public final WifiController controller;
        public final int endIndex;

        public final ScanCallback listener;
        public final String localAddress;
        public final String subnetPrefix;
        public final int startIndex;

        public SubnetHostChecker(WifiController parent, String localAdress, String subnetPrefix, int startIndex, int endIndex, ScanCallback listener) {
            controller = parent;
            localAddress = localAdress;
            this.subnetPrefix = subnetPrefix;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.listener = listener;
        }

        public void run() {
            WifiController controller = this.controller;
            if (controller != null) {
                String localAddress = this.localAddress;
                String str = this.subnetPrefix;
                int startIndex = this.startIndex;
                int endIndex = this.endIndex;
                ScanCallback listener = this.listener;
                while (startIndex < endIndex) {
                    String str2 = str + "." + startIndex;
                    // The device's own address is skipped, so it is never reported as a peer.
                    if (!str2.equals(localAddress)) {
                        boolean z = false;
                        try {
                            z = InetAddress.getByName(str2).isReachable(300);
                        } catch (IOException e) {
                            // A host that cannot be resolved or probed counts as unreachable, and
                            // the loop moves on.
                            e.printStackTrace();
                        }
                        new StringBuilder().append("Hello checkHosts() :: ").append(str2).append(" is reachable = ").append(z);
                        if (z) {
                            DeviceKey deviceKey = new DeviceKey(str2, "", "", true);
                            Activity activity = controller.activity;
                            if (activity != null) {
                                activity.runOnUiThread(new DeviceConnector(controller, deviceKey, listener));
                            }

                        }
                    }
                    startIndex++;
                }
                // The last finished checker reports the end of the scan
                int remaining;
                // The decrement runs under the controller's monitor so no two checkers read the
                // same value; only a checker whose decrement brings the count to zero or below
                // posts the end marker.
                synchronized (controller) {
                    remaining = --controller.pendingHostChecks;
                }
                if (remaining <= 0) {
                    Activity activity2 = controller.activity;
                    if (activity2 != null) {
                        activity2.runOnUiThread(new DeviceConnector(controller, (DeviceKey) null, listener));
                    }
                }

            }
        }
    }
}
