/*
 * Value type for one peer device: address, hardware id, display label and selection flag. Equality
 * compares ip followed by mac as one joined string, while the hash uses mac alone.
 */
package app.share.transfer;

public class DeviceKey {
   public String ip;
   public String mac = "";
   public String label;
   public boolean selected;
   public int maxRetries = 5;

   public DeviceKey() {
   }

   @Override
   public boolean equals(Object o) {
      final DeviceKey key = (DeviceKey) o;
      return ((this.ip + this.mac).equals(key.ip + key.mac));
   }

   @Override
   public int hashCode() {
      return this.mac.hashCode();
   }

   public DeviceKey(String mac, String label, String ip, boolean selected) {
      this.mac = mac;
      this.label = label;
      this.ip = ip;
      this.selected = selected;
   }
}
