/*
 * Keeps one process-wide, ordered list of chosen FileItem entries; add appends and allows
 * duplicates, and clear empties the list.
 */
package app.backup;

import app.core.tasks.FileItem;

import java.util.ArrayList;
import java.util.List;

public class SelectedItemsStore {

    public static final SelectedItemsStore instance = new SelectedItemsStore();

    public List<FileItem> items;

    public SelectedItemsStore(){

        this.items = new ArrayList<FileItem>();
    }

    public static SelectedItemsStore getInstance() {
        return instance;
    }

    public void clear() {
        items.clear();
    }

    public void add(FileItem item) {
        items.add(item);
    }
}
