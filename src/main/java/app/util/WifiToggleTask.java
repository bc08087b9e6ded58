/*
 * Background task that undoes the app's Wi-Fi changes: it disconnects, drops the network the
 * controller recorded as connected, and switches Wi-Fi off again if it was off at the start. It
 * ignores its parameters and always returns true.
 */
package app.util;

import android.os.AsyncTask;

public class WifiToggleTask extends AsyncTask<String, Void, Boolean> {

    public final WifiController controller;

    public WifiToggleTask(final WifiController wifiController) {
		super();
        this.controller = wifiController;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        final WifiController wifiController = controller;
        wifiController.wifiManager.disconnect();
       
        if(controller.connectedNetworkId != -1) {
        	controller.wifiManager.disableNetwork(controller.connectedNetworkId);
        	controller.wifiManager.removeNetwork(controller.connectedNetworkId);
        }
        
        // This only switches Wi-Fi off; when Wi-Fi was on at the start, it is left on.
        if(controller.wifiEnabledAtStart == false) {
        	controller.wifiManager.setWifiEnabled(controller.wifiEnabledAtStart);
        }
        return true;
    }
}
