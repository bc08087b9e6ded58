package app.ads3;

/**
 * Told by unistall_recei when a package has been removed.
 */
public interface UninstallListener {
    default void onUninstallCompleted(String packageName) {
    }
}
