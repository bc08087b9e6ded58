/*
 * Runs the clean step and reads checked state from the activity's junkGroups. It first kills
 * background processes for the checked entries of group 0 and posts 4353. When group 1 has a
 * nonzero count, it deletes the external cache directories of installed packages and asks the
 * package manager to free storage. Last, it deletes the checked files from groups 2, 4 and 3 and
 * posts 4354. When it returns normally, the handler receives 4353 before 4354.
 */
package junk.handler;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.telrevan.xenderfiletransfer.sender.ShareAllApplication;
import com.telrevan.xenderfiletransfer.sender.clean_export.p041ui.Junk_clean_act_adu;

import app.sysinfo.ClearCacheObserver;
import app.util.ApkActions;
import junk.model.JunkCategory;
import junk.model.JunkItem;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 清理文件
 */
public class CleanRunnable implements Runnable{
    public final Junk_clean_act_adu activity;

    public CleanRunnable(Junk_clean_act_adu activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        for (JunkItem junk : activity.junkGroups.get(0).items) {
            if(junk.checked) {
            	String pkg = junk.packageName;
            	System.out.println("CleanUtil.killAppProcesses " + pkg);
            	// killBackgroundProcesses needs a package name, so checked entries without one are
            	// passed over.
            	if (pkg != null && !pkg.isEmpty()) {
            	    ((ActivityManager) ShareAllApplication.app.getSystemService(Context.ACTIVITY_SERVICE))
            	            .killBackgroundProcesses(pkg);
            	}
            }
        }
        System.out.println("0348 step 0");
        Message msg = activity.messageHandler.obtainMessage(4353);
        msg.sendToTarget();

        JunkCategory junkGroup = activity.junkGroups.get(1);
        // Where the cache call below fails or is skipped, 4352 is sent after it in place of the
        // observer's callback.
        boolean cacheCallMade = false;
        // CacheCallback.onFinish sets count only when accessibility is enabled. Otherwise count
        // can stay 0 and this whole cache stage is skipped.
        if(junkGroup.count>0){
            Handler mHandler = activity.messageHandler;
            Application app = ShareAllApplication.app;

            File cacheDir = app.getExternalCacheDir();
            if(cacheDir != null){
                PackageManager pm = app.getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(256);
                for(ApplicationInfo packageInfo : packages){
                    // map this app's external cache path onto every other installed package
                    File actualCacheDir = new File(cacheDir.getAbsolutePath().replace(app.getPackageName(), packageInfo.packageName));
                    // Packages without such a directory on disk are passed over.
                    if(actualCacheDir.exists() && actualCacheDir.isDirectory())
                        ApkActions.deleteDirectory(actualCacheDir);
                }

                // freeStorageAndNotify is reached by reflection and asked to free Long.MAX_VALUE
                // bytes. ClearCacheObserver reports back through the handler. Lookup, access and
                // invocation failures are logged, and 4352 is then sent below instead.
                try {
                    Class<?> packageManagerClass = pm.getClass();
                    Method mPm = packageManagerClass.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
                    mPm.invoke(pm, Long.MAX_VALUE, new ClearCacheObserver(mHandler));
                    cacheCallMade = true;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // cacheCallMade is still false when count is 0, when there is no external cache dir, or
        // when one of the three caught reflection exceptions occurred. In each of these cases 4352
        // is posted here.
        if (!cacheCallMade) {
            activity.messageHandler.obtainMessage(4352).sendToTarget();
        }

        // The order 2, 4, 3 follows FileCallback's indices for .apk, .log and .tmp/.temp files.
        ArrayList<JunkItem> junk_msg = new ArrayList<>();
        junk_msg.addAll(activity.junkGroups.get(2).items);
        junk_msg.addAll(activity.junkGroups.get(4).items);
        junk_msg.addAll(activity.junkGroups.get(3).items);
        // Going through the Iterator lets unchecked entries be removed while the list is being
        // walked.
        Iterator<JunkItem> iterator = junk_msg.iterator();
        while (iterator.hasNext()){
            if(!iterator.next().checked){
                iterator.remove();
            }
        }

        Handler mHandler = activity.messageHandler;
        String path;
        // Only paths that still exist are deleted. File.delete does not remove a non-empty
        // directory, and 4354 follows whatever each delete returned.
        for(JunkItem msgs:junk_msg){
            if(msgs!=null && msgs.path!=null){
                path = msgs.path;
                if(path !=null){
                    File clean_file = new File(path);
                    if (clean_file.exists()) {
                        clean_file.delete();
                    }
                }
            }
        }
        Message msg_success = mHandler.obtainMessage(4354);
        msg_success.sendToTarget();
    }
}
