package app.core.state;

import app.ads.AdManager;

/**
 * Lazily created singleton. Creation is guarded by double-checked locking
 * on the {@link AdManager} class.
 */
public class SingletonHolder {

    public static SingletonHolder instance;

    /**
     * Returns the single {@code SingletonHolder} instance, creating it on
     * the first call with double-checked locking.
     *
     * @return the singleton holder
     */
    public static SingletonHolder getInstance() {
        if (instance == null) {
            // The lock is the AdManager class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
