/*
 * Relays completion of a package data removal from the binder callback to a Handler as a single
 * fixed message, dropping the package name and success flag.
 */
package app.sysinfo;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;

public final class ClearCacheObserver extends IPackageDataObserver.Stub {
    public final Handler handler;
    public ClearCacheObserver(Handler handler) {
        this.handler = handler;
    }
    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        // tells the handler that the data removal has finished
        handler.obtainMessage(4352).sendToTarget();
    }
}
