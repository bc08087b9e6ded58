/*
 * Reads device RAM once when constructed, in bytes, from ActivityManager.
 */
package app.sysinfo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class MemoryInfo {

	public long totalMemory = 0;
	public long usedMemory = 0;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public MemoryInfo(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
		android.app.ActivityManager.MemoryInfo outInfo = new android.app.ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(outInfo);
		totalMemory = outInfo.totalMem;
		// Used memory is total minus available, e.g. 4,000,000,000 total and 1,500,000,000
		// available give 2,500,000,000 used.
		usedMemory = outInfo.totalMem - outInfo.availMem;
	}
}
