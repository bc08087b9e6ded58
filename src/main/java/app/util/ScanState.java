/*
 * States that a scan or a connection to another device can be in.
 */
package app.util;

public enum ScanState{
    SCANNING,
    CONNECTED,
    DISCONNECTED,
    UNABLE_TO_CONNECT
}
