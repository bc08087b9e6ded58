package app.update.model;

/**
 * One app of the update backend's reply: its package and the version the store offers.
 */
public class AppDetails {
    public String packageName;
    public String version;
}
