/*
 * Lists launcher apps with one entry per package, and formats byte counts as KB or MB text. The
 * context is held only weakly, so queryLauncherApps needs that context to still be alive when it
 * is called.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppUtils {

	public WeakReference<Context> contextRef;
	
	public AppUtils(Context currentActivity){
		contextRef=new WeakReference<Context>(currentActivity);
	}
	/**
	 * Asks the package manager for every activity that handles MAIN with category LAUNCHER. It
	 * keeps only the first activity seen for each package name, in query order, so an app with two
	 * launcher icons appears once.
	 */
	public List<ResolveInfo> queryLauncherApps() {

		final ArrayList<ResolveInfo> filteredAppsList = new ArrayList<ResolveInfo>();
		
		final Context currContext = contextRef.get();
		final PackageManager packageManager = currContext.getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
		final HashSet<String> addedPackages = new HashSet<String>();
		String packageName = "";
		for (final ResolveInfo resolveInfo : appList) {
			packageName = resolveInfo.activityInfo.packageName;
			if (!addedPackages.contains(packageName)) {
				addedPackages.add(packageName);
				filteredAppsList.add(resolveInfo);
			}
		}
		return filteredAppsList;
	}
	public String formatSize(long size) {
		String suf = "KB";
		final DecimalFormat df = new DecimalFormat("##.#");
		// Whole-KB long division happens before the float conversion: 1,536,000 bytes gives 1500
		// KB, which is at least 1024, so it becomes 1.46 and prints as "1.5 MB".
		float dSize = size / 1024L;
		if (dSize >= 1024) {
			dSize /= 1024;
			suf = "MB";
		}
		return df.format(dSize) + " " + suf;
	}
}
