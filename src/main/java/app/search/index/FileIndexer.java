/*
 * Walks a directory tree and inserts a row into a content provider for every entry whose name
 * contains the query, ignoring case; clearIndex deletes those rows and resets count. The caller
 * sets uri and query, plus limit, timeoutNanos and startNanos if wanted, before calling
 * indexDirectory; uri picks between a name/path row layout and a search-suggestion layout. Once
 * count or elapsed time passes its bound, every later call returns at once.
 */
package app.search.index;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.telrevan.xenderfiletransfer.sender.R;
import com.telrevan.xenderfiletransfer.sender.file_man.search.Search_result_p;
import com.telrevan.xenderfiletransfer.sender.file_man.search.Search_suggest_p;

import java.io.File;
import java.io.FilenameFilter;

public class FileIndexer {
    public int count = 0;
    public Context context;
    /**
     * Timeouts are measured from this value, so it should be set from System.nanoTime() before a
     * timed walk.
     */
    public long startNanos;
    public Uri uri;
    public String query;
    public int limit = -1;
    public long timeoutNanos = -1;
    public File root;
    public FilenameFilter filter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // A null query matches nothing; matching compares default-locale lowercase text, so
            // "doc" matches "MyDocs.txt".
            if (query == null) {
                return false;
            }
            return filename.toLowerCase().contains(query.toLowerCase());
        }
    };

    public FileIndexer(Context context) {
        root = Environment.getExternalStorageDirectory();
        this.context = context;
    }

    /** A limit or timeout of zero or less turns that check off. */
    private boolean limitReached() {
        return (limit > 0 && count >= limit) || (timeoutNanos > 0 && System.nanoTime() - startNanos > timeoutNanos);
    }

    public void indexDirectory(File dir) {
        if (limitReached()) {
            return;
        }
        if (dir != null && dir.listFiles() != null) {
            for (File file : dir.listFiles(filter)) {
                count++;
                ContentValues contentValues = new ContentValues();
                // uri is compared by identity with the two provider constants; any other Uri gets
                // an empty row.
                if (uri == Search_result_p.CONTENT_URI) {
                    contentValues.put("NAME", file.getName());
                    contentValues.put("PATH", file.getAbsolutePath());
                } else if (uri == Search_suggest_p.CONTENT_URI) {
                    contentValues.put(SearchManager.SUGGEST_COLUMN_ICON_1, file.isDirectory() ? R.drawable.fmanager_ic_launcher_folder : R.drawable.fmanager_ic_launcher_file);
                    contentValues.put(SearchManager.SUGGEST_COLUMN_TEXT_1, file.getName());
                    contentValues.put(SearchManager.SUGGEST_COLUMN_TEXT_2, file.getAbsolutePath());
                    contentValues.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, file.getAbsolutePath());
                }
                context.getContentResolver().insert(uri, contentValues);
                // Returning here ends this directory's loop; the same check at the top of each call
                // ends the walk.
                if (limitReached()) {
                    return;
                }
            }
        }

        if (dir != null && dir.listFiles() != null) {
            for (File f : dir.listFiles()) {
                // Skips unreadable directories and any whose path is a prefix of root's path, such
                // as root itself or its parents; a failure in one subtree is printed and its
                // siblings are still walked.
                if (f.isDirectory() && f.canRead() && !root.getAbsolutePath().startsWith(f.getAbsolutePath())) {
                    try {
                        indexDirectory(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // After a walk from root, external storage is walked too when root points somewhere else.
        if (dir.equals(root) && !root.equals(Environment.getExternalStorageDirectory())) {
            indexDirectory(Environment.getExternalStorageDirectory());
        }
    }

    public int clearIndex() {
        count = 0;
        int x = 0;
        try {
            // Deletes every row at uri with no selection and returns the number removed, or 0 if
            // the delete threw.
            x = context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return x;
    }

}
