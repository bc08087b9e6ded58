/*
 * Orders FileItem objects by title with String.compareTo, so uppercase sorts before lowercase; the
 * fragment passed to the constructor is not kept.
 */
package app.gallery.album;

import app.core.tasks.FileItem;

import java.util.Comparator;

public class DocumentNameComparator implements Comparator {

    public DocumentNameComparator(DocumentsFragment documentsFragment) {

    }

    @Override
    public int compare(Object obj1, Object obj2) {
        FileItem app1 = (FileItem) obj1;
        FileItem app2 = (FileItem) obj2;
        return app1.title.compareTo(app2.title);
    }
}
