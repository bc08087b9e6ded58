/*
 * Callback contract for reporting deleted files, counted items with their total byte size, and
 * selection changes.
 */
package app.callback;

import java.io.File;
import java.util.ArrayList;

public interface FileActionListener {
  
  void onFilesDeleted(ArrayList<File> result, int selectionCount, String info);
  void onItemsCounted(int selectionCount, int totalCount, long totalSize);
  void onSelectionChanged(int selectionCount);
}
