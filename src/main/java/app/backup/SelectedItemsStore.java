package app.backup;

import app.core.tasks.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of selected items, shared through instance.
 */
public class SelectedItemsStore {

    public static final SelectedItemsStore instance = new SelectedItemsStore();

    public List<FileItem> items;

    public SelectedItemsStore(){

        this.items = new ArrayList<FileItem>();
    }
}
