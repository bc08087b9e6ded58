package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.backup.AppInfo;
import app.core.tasks.FileItem;
import app.core.tasks.ui.SharedFileState;

/**
 * Static helpers for the app's screens: sizes as text, the app language, usage access, APK
 * install, the details screen of a file or an app, and shared-element pairs.
 */
public class ApkActions {

    /** The details screen (Deta_act_ad), named so that this helper does not load it. */
    public static final String DETAILS_ACTIVITY = "com.telrevan.xenderfiletransfer.sender.all_acts.Deta_act_ad";

    /** Size as a short text with the system's units, e.g. "1.5 MB". */
    public static String formatSize(Context context, long size) {
        return android.text.format.Formatter.formatFileSize(context, size);
    }

    /** Size in binary units with two decimals (FileUtils.formatSize): 1536 gives "1.50 Kb". */
    public static String formatSize(long size) {
        return app.core.tasks.ui.FileUtils.formatSize(size);
    }

    /** Formats a scanned app's size (the text is not kept). */
    public static String recordSize(long size) {
        return formatSize(size);
    }

    /** The language of the app: the tree holds no list of languages, so every index gives the device's. */
    public static String languageCode(int index) {
        return Locale.getDefault().getLanguage();
    }

    public static void setLocale(String language, Context context) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The given pairs plus the status bar (when asked) and the navigation bar backgrounds, so the
     * system bars don't flicker during the shared-element transition; views missing are left out.
     */
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] transitionPairs(Activity activity, boolean includeStatusBar, Pair<View, String>... pairs) {
        List<Pair<View, String>> list = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        if (includeStatusBar) {
            View statusBar = decor.findViewById(android.R.id.statusBarBackground);
            if (statusBar != null) {
                list.add(new Pair<>(statusBar, statusBar.getTransitionName()));
            }
        }
        View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);
        if (navigationBar != null) {
            list.add(new Pair<>(navigationBar, navigationBar.getTransitionName()));
        }
        if (pairs != null) {
            for (Pair<View, String> pair : pairs) {
                if (pair != null && pair.first != null) {
                    list.add(pair);
                }
            }
        }
        return list.toArray(new Pair[list.size()]);
    }

    /** Whether the user granted this app usage access (needed for the cache sizes of other apps). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Opens the system installer on the APK at the given path. */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows the details screen of a file; isTextAttached says whether a text goes with it. */
    public static void showFileDetails(Context context, View anchor, FileItem item, boolean isTextAttached) {
        SharedFileState.instance.fileItem = item;
        Intent intent = new Intent().setClassName(context, DETAILS_ACTIVITY);
        intent.putExtra("isTextAttached", isTextAttached);
        openDetails(context, anchor, intent);
    }

    /** Shows the details screen of an app. */
    public static void showAppDetails(Context context, View anchor, AppInfo app) {
        SharedFileState.instance.app = app;
        Intent intent = new Intent().setClassName(context, DETAILS_ACTIVITY);
        openDetails(context, anchor, intent);
    }

    /** Opens the screen growing out of the tapped view. */
    public static void openDetails(Context context, View anchor, Intent intent) {
        if (anchor != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(anchor, 0, 0, anchor.getWidth(), anchor.getHeight());
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
