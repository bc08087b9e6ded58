/*
 * Handles the installed-app long-tap dialog: index 0 launches the app, 1 backs it up and 2 shows
 * its details.
 */
package app.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.util.ApkActions;

public class AppOptionListener implements DialogInterface.OnClickListener {
    public final AppListFragment fragment;
    public final View view;

    public AppOptionListener(AppListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int action) {
        // The item is read from the adapter's list at the position stored by the long-click
        // listener just before the dialog was shown.
        final AppInfo item = this.fragment.adapter.apps.get(this.fragment.selectedPosition);
        dialog.dismiss();

        // Index values other than 0 to 2 do nothing beyond closing the dialog.
        if (action == 0) {
            Context context = this.fragment.getActivity();
            String appPackage = item.packageName;
            try {
                // An app without a launcher entry gets its details instead. Any exception from
                // launching is caught and printed, so the dialog closes with nothing opened.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(appPackage);
                if (launch == null) {
                    ApkActions.showAppDetails(this.fragment.getActivity(), this.view, item);
                    return;
                }
                context.startActivity(launch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 1) {
            this.fragment.startBackup(item);
        } else if (action == 2) {
            ApkActions.showAppDetails(this.fragment.getActivity(), this.view, item);
        }
    }
}
