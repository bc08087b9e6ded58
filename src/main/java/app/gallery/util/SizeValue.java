/*
 * Holds one mutable byte count in a public field.
 */
package app.gallery.util;

public class SizeValue {
  public long bytes;

  public SizeValue(long bytes) {
    this.bytes = bytes;
  }
}
