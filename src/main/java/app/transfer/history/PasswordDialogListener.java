/*
 * Clears the host's progressDialog reference on either confirm or decline, so CancelClickListener
 * no longer tries to dismiss it.
 */
package app.transfer.history;

import d.c.a.listener.ConnectionListener;

public class PasswordDialogListener implements ConnectionListener {
    public final ScanConnectFragment host;

    public PasswordDialogListener(ScanConnectFragment host) {
        this.host = host;
    }

    @Override
    public void onConfirmed() {
        host.progressDialog = null;
    }

    @Override
    public void onDeclined() {
        host.progressDialog = null;
    }
}
