/*
 * Turns a byte count into text, dividing by 1024 up to three times and dropping remainders, so
 * 1,536,000 bytes becomes 1500 KB and then shows as "1 MB".
 */
package app.format;

public class ByteFormatter {

  public static String formatBytes(long bytes) {
    long value = bytes;
    String word = null;

    if (value >= 1024) {
      value /= 1024;
      word = "KB";
      if (value >= 1024) {
        value /= 1024;
        word = "MB";
        if (value >= 1024) {
          value /= 1024;
          word = "GB";
        }
      }
    }

    StringBuilder sb = new StringBuilder(Long.toString(value));
    // Inserts a comma every three digits from the right, so 1023 bytes gives "1,023".
    for (int i = sb.length() - 3; i > 0; i -= 3) {
      sb.insert(i, ',');
    }
    if (word != null) {
      sb.append(" " + word);
    }
    return sb.toString();
  }
}
