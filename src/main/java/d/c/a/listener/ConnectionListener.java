package d.c.a.listener;

/**
 * Implementers receive link changes through these two callbacks; both must be implemented, even as
 * no-ops.
 */
public interface ConnectionListener
{
    void onConnected();

    void onDisconnected();
}
