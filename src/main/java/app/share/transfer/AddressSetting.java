package app.share.transfer;

/**
 * The setting that points the addresses the transfer code looks up (the local address ShareServer
 * binds, the hotspot gateway, the ARP/ping lookup of the peer) at one address: the system property
 * "share.address", e.g. 127.0.0.1 for tests and runs on this machine. Unset, the device's own
 * lookups are used.
 */
public final class AddressSetting {
   public static final String PROPERTY = "share.address";

   private AddressSetting() {
   }

   public static String get() {
      return System.getProperty(PROPERTY);
   }

   public static String or(final String found) {
      final String address = get();
      return address != null ? address : found;
   }
}
