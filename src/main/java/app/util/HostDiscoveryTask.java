/*
 * Finds peers on the local network in the background and posts each one to the UI thread as a
 * DeviceConnector built with the shared WifiController and ScanCallback. run picks one source: the
 * address from AddressSetting when one is set, the kernel ARP table before Android Q, or
 * reachability probes across the local subnet from Q on, done by WifiController.SubnetHostChecker
 * threads. Each path finishes by posting a DeviceConnector with a null DeviceKey, which marks the
 * end of the lookup. Nothing is posted when the controller has no activity.
 */
package app.util;

import android.app.Activity;

import app.share.transfer.DeviceKey;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;

import app.share.transfer.AddressSetting;

public class HostDiscoveryTask implements Runnable {
    public final WifiController controller;
    public final ScanCallback listener;

    public HostDiscoveryTask(WifiController wifiController, ScanCallback scanCallback) {
        this.controller = wifiController;
        this.listener = scanCallback;
    }

    public void run() {
        ShareUtils.isQOrLater();
        boolean isQOrLater = ShareUtils.isQOrLater();
        // The address setting stands in for the lookup: its address is the one peer found.
        if (AddressSetting.get() != null) {
            Activity activity = this.controller.activity;
            if (activity != null) {
                // The configured peer is queued before the null end marker on the next line, and
                // runOnUiThread keeps that order, so the listener sees the peer first.
                activity.runOnUiThread(new DeviceConnector(this.controller, new DeviceKey(AddressSetting.get(), "", "", true), this.listener));
                activity.runOnUiThread(new DeviceConnector(this.controller, null, this.listener));
            }
            return;
        }
        if (isQOrLater) {
            getDeviceIpFromPing(this.controller, this.listener);
        } else {
            getDeviceIpFromArp(this.controller, this.listener);
        }
    }

    
    /**
     * Reads /proc/net/arp line by line, splitting on runs of spaces: field 0 is the IP address,
     * field 3 the hardware address and field 5 the interface. Only rows whose field 3 has the six
     * colon-separated pairs shape and whose IP answers within 300 ms are posted, which also drops
     * the header row.
     */
    private static void getDeviceIpFromArp(WifiController controller, ScanCallback callback) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/net/arp"));
            while (true) {
                try {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] split = line.split(" +");
                    if (split.length >= 4 && split[3].matches("..:..:..:..:..:..")) {
                        if (split.length >= 4 && split[3].matches("..:..:..:..:..:..") && InetAddress.getByName(split[0]).isReachable(300)) {
                            String address = split[0];
                            String mac = split[3];
                            String device = split[5];
                            DeviceKey deviceName = new DeviceKey(address, mac, device, true);
                            Activity activity = controller.activity;
                            if (activity != null) {
                                activity.runOnUiThread(new DeviceConnector(controller, deviceName, callback));
                            }

                        }
                    }
                } catch (Exception e) {
                    // A read or lookup failure ends the whole table scan, but the end marker below
                    // is still posted.
                    e.printStackTrace();
                    reader.close();
                    break;
                }

            }
            reader.close();
        } catch (Exception e2) {
            // Failing to open the table lands here, so only the end marker gets posted.
            e2.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The end of the lookup is always reported
        Activity activity = controller.activity;
        if (activity != null) {
            activity.runOnUiThread(new DeviceConnector(controller, null, callback));
        }
    }

    /**
     * Derives the subnet from the device's own address and splits its hosts among 26
     * SubnetHostChecker threads. The last checker to finish posts the end marker, so this method
     * posts it itself only when no local address is available.
     */
    private static void getDeviceIpFromPing(WifiController controller, ScanCallback callback) {
        String ipAddress;
        final WifiController wifiController = controller;
        final ScanCallback scanCallback = callback;
        try {
            ipAddress = ShareUtils.getLocalIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
            ipAddress = null;
        }
        if (ipAddress != null) {
            // Probe the local subnet in blocks of ten addresses, one thread per block
            String subnetPrefix = ipAddress.substring(0, ipAddress.lastIndexOf("."));
            // 260 / 10 gives 26 blocks: block 0 covers hosts 1 to 9 (start raised from 0 to 1, end
            // 10 exclusive), block 1 covers 10 to 19, and block 25 covers 250 to 254 (end cut from
            // 260 to 255), so hosts 1 through 254 are each probed once.
            int blockCount = 260 / 10;
            // The counter holds the full block count before any thread starts, so a checker that
            // finishes early cannot bring it to zero and report the end too soon.
            wifiController.pendingHostChecks = blockCount;
            for (int block = 0; block < blockCount; block++) {
                int blockStart = block * 10;
                WifiController.SubnetHostChecker subnetHostChecker = new WifiController.SubnetHostChecker(wifiController, ipAddress, subnetPrefix, Math.max(blockStart, 1), Math.min(blockStart + 10, 255), scanCallback);
                new Thread(subnetHostChecker).start();
            }
            return;
        }

        
        Activity activity = wifiController.activity;
        if (activity != null) {
            activity.runOnUiThread(new DeviceConnector(wifiController, null, scanCallback));
        }
    }
}
