package app.ads;

/**
 * Answer of an in-house ad request: the raw response, or the error text, with the request type.
 */
public interface AdListener {
    void onSuccess(Object data, int networkType, boolean success);

    void onError(String data, int networkType);
}
