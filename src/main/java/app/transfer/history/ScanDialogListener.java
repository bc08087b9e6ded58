/*
 * Clears the host's connectingDialog reference on either confirm or decline and has the sender
 * activity dismiss its dialogs.
 */
package app.transfer.history;

import d.c.a.listener.ConnectionListener;

public class ScanDialogListener implements ConnectionListener {
    public final ScanConnectFragment host;

    public ScanDialogListener(ScanConnectFragment host) {
        this.host = host;
    }

    @Override
    public void onConfirmed() {
        host.connectingDialog = null;
        host.senderActivity.dismissDialogs();

    }

    @Override
    public void onDeclined() {
        host.connectingDialog = null;
        host.senderActivity.dismissDialogs();

    }
}
