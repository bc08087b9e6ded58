package app.ads;

/**
 * Ad prefetch hook of the batch-uninstall screen: makes sure the ad engine exists. Nothing is
 * read back from it.
 */
public class AdLoader {
    public static void load() {
        AdManager.getInstance();
    }
}
