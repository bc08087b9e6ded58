package helper.fetch.ads;

import app.ads.AdManager;

/**
 * Ad prefetch hook of the app-details screen: one shared instance that makes sure the ad engine
 * exists. Nothing is read back from it.
 */
public class AdFetcher {
    public static AdFetcher instance;

    public static AdFetcher getInstance() {
        if (instance == null) {
            instance = new AdFetcher();
            AdManager.getInstance();
        }
        return instance;
    }
}
