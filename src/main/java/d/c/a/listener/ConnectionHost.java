package d.c.a.listener;

/**
 * The screen that a HotspotConnector works for (Sender_act); the connector reaches its members
 * through a cast.
 */
public interface ConnectionHost
{
}
