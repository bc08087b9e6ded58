package app.gallery.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.backup.AppInfo;
import app.backup.ExtractApkTask;
import app.util.ApkActions;

/**
 * Handles the choice from the app dialog. which indexes the option list built in AppsFragment: 0
 * open, 1 backup, 2 details.
 */
public class AppDialogListener implements DialogInterface.OnClickListener {


    public final app.gallery.album.AppsFragment fragment;
    public final AppInfo app;
    public final View anchorView;

    public AppDialogListener(app.gallery.album.AppsFragment fragment, AppInfo app, View view) {
        this.fragment = fragment;
        this.app = app;
        anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            Context ctx = fragment.getActivity();
            String packageName = app.packageName;
            try {
                PackageManager manager = ctx.getPackageManager();
                // The launch intent is null for apps without a launcher entry, so their details are
                // shown instead. Any other failure here is only logged, and the dialog stays closed.
                Intent i = manager.getLaunchIntentForPackage(packageName);
                if (i == null) {
                    ApkActions.showAppDetails(fragment.getActivity(), anchorView, app);
                    return;
                }
                ctx.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (which == 1) {
            // archive
            fragment.selectedApps.add(app);
            // The whole selectedApps list is extracted, not just this app. The fragment clears the
            // list in onApksExtracted.
            ExtractApkTask task = new ExtractApkTask(fragment,fragment.getActivity());
            task.appName = app.appName;
            task.execute(fragment.selectedApps);


        } else if (which == 2) {
            ApkActions.showAppDetails(fragment.getActivity(), anchorView, app);
        }
    }
}
