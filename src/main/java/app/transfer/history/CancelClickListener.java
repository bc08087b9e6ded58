/*
 * Dismisses the connect screen when its toolbar navigation is tapped, along with whichever of the
 * host's progress and connecting dialogs is still open; a dialog is dismissed only when its field
 * is non-null.
 */
package app.transfer.history;

import android.app.AlertDialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ScanConnectFragment host;

    public CancelClickListener(ScanConnectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismiss();
        AlertDialog progressDialog = host.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        AlertDialog dialog = host.connectingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
