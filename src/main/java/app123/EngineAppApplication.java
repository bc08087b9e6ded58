/*
 * Adds the application itself as an observer of the process-wide lifecycle at startup, so its two
 * handlers run when the whole app moves to the background (stop) or returns to the foreground
 * (start); both handlers have empty bodies.
 */
package app123;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

public class EngineAppApplication extends MultiDexApplication implements LifecycleObserver {
    @Override // androidx.multidex.MultiDexApplication, android.app.Application
    public void onCreate() {
        super.onCreate();
        ((ProcessLifecycleOwner) ProcessLifecycleOwner.get()).getLifecycle().addObserver(this);
    }

    /**
     * The process owner sends ON_STOP once for the whole app after its last activity stops, not
     * once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
    }
}
