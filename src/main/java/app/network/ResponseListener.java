package app.network;

/**
 * Answer of an ApiRequest: the server's raw response text, or the error message.
 */
public interface ResponseListener {
    void onSuccess(Object response, int state, boolean isOffline);

    void onFailure(String response, int state);
}
