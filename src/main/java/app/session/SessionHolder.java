package app.session;

/**
 * The current ad session, if one was opened. None exists until something sets it.
 */
public class SessionHolder {
    public static SessionHolder instance;

    public static SessionHolder getInstance() {
        return instance;
    }
}
