package ads.action.trigger;

/**
 * Ad hook that Main_cleaner calls after each user action (opening a category, deleting). Ads are
 * not shown from here; the call has no result.
 */
public class AdTrigger {
    public static void onUserAction() {
    }
}
