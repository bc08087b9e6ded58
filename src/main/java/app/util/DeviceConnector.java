/*
 * Runnable that reports a found device to its callback through onDeviceIpFound, or calls
 * onScanFinished when it was built with a null device.
 */
package app.util;

import app.share.transfer.DeviceKey;

public class DeviceConnector implements Runnable {

    public final DeviceKey device;
    public final ScanCallback callback;

    public DeviceConnector(final WifiController wifiController, final DeviceKey clientScanResult, final ScanCallback cbk) {
        super();
        this.device = clientScanResult;
        this.callback = cbk;
    }

    @Override
    public void run() {

        if(device != null) {
            callback.onDeviceIpFound(device);
        } else {
            callback.onScanFinished();
        }
    }
}
