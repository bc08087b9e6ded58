package app.search.index;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;

import com.telrevan.xenderfiletransfer.sender.file_man.search.Search_result_p;
import com.telrevan.xenderfiletransfer.sender.file_man.search.Search_suggest_p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * FileIndexer fills the two search providers; rows are read back with a parameterised filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FileIndexerTest {

    @Test
    public void indexesMatchingNamesIntoBothProvidersAndClears() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "idx");
        new File(root, "deep").mkdirs();
        new File(root, "Report1.txt").createNewFile();
        new File(root, "deep/report2.pdf").createNewFile();
        new File(root, "other.txt").createNewFile();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        FileIndexer indexer = new FileIndexer(RuntimeEnvironment.getApplication());
        indexer.uri = Search_result_p.CONTENT_URI;
        indexer.query = "REPORT";
        indexer.root = root;
        indexer.indexDirectory(root);
        assertEquals(2, indexer.count);
        Cursor c = resolver.query(Search_result_p.CONTENT_URI, new String[]{"NAME", "PATH"}, "NAME like ?", new String[]{"%port2%"}, "_id DESC");
        c.moveToFirst();
        assertEquals(1, c.getCount());
        assertEquals(new File(root, "deep/report2.pdf").getAbsolutePath(), c.getString(1));
        c.close();

        FileIndexer suggest = new FileIndexer(RuntimeEnvironment.getApplication());
        suggest.uri = Search_suggest_p.CONTENT_URI;
        suggest.query = "other";
        suggest.root = root;
        suggest.limit = 1;
        suggest.indexDirectory(root);
        c = resolver.query(Search_suggest_p.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals("other.txt", c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        c.close();

        assertEquals(2, indexer.clearIndex());
        assertEquals(0, indexer.count);
        c = resolver.query(Search_result_p.CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
