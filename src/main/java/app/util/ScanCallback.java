package app.util;

import app.share.transfer.DeviceKey;

/**
 * Results of a peer lookup (HostDiscoveryTask: ARP table or ping sweep), delivered on the UI thread
 * through DeviceConnector: each device found, then the end of the lookup.
 */
public interface ScanCallback {
    default void onDeviceIpFound(DeviceKey device) {
    }

    default void onScanFinished() {
    }
}
