package app.update.request;

/**
 * Answer of the update backend: the reply text on success, or the error message.
 */
public interface UpdateCallback {
    void onUpdateFound(Object response, int requestType, boolean fromCache);

    void onUpdateError(String errorMessage, int requestType);
}
