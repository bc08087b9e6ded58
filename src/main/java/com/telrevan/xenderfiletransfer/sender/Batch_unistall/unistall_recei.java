/*
 * Listens for package-removed broadcasts and passes the removed package's name to
 * uninstallListener when one is set; with no listener set, the broadcast is ignored.
 */
package com.telrevan.xenderfiletransfer.sender.Batch_unistall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ads3.UninstallListener;

public class unistall_recei extends BroadcastReceiver {
    public UninstallListener uninstallListener;
    public boolean armed;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("ding ping uninstall_onreceive");

        final String action = intent.getAction();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (uninstallListener != null) {
                Uri data = intent.getData();
                // The data URI looks like package:com.example.app, so splitting on colons and
                // taking the last piece gives com.example.app.
                String[] parts = data.toString().split(":");
                String lastPart = parts[parts.length - 1];
                uninstallListener.onUninstallCompleted(lastPart);
            }

        }
    }
}
