package app.device.setup;

/**
 * Opaque holder that callers hand along with a server request; the request keeps its answer
 * here (the last response text and whether it failed).
 */
public class CallbackHolder {
    public String response;
    public boolean failed;
}
