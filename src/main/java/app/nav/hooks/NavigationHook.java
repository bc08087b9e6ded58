package app.nav.hooks;

import app.config.AppConfig2;

/**
 * Called by the drawer entries before they open a screen: the place where a full-page ad would
 * be shown. Ads are not shown here, so it only counts the navigation as a click.
 */
public class NavigationHook {

    public static void beforeNavigate() {
        AppConfig2.registerClick();
    }
}
