package app.core.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.util.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FileFetchTask lists each kind of media from files on storage and media-store rows made here.
 */
@RunWith(RobolectricTestRunner.class)
public class FileFetchTaskTest {

    private ContentResolver resolver;
    private File root;
    private final Map<Integer, List<FileItem>> lists = new HashMap<>();
    private final Map<Integer, List<List<FileItem>>> groups = new HashMap<>();
    private final Map<Integer, List<String>> titles = new HashMap<>();

    private final FileFetchTask.ResultListener listener = new FileFetchTask.ResultListener() {
        @Override
        public void onProgress(int type, List<FileItem> items, String info, List<FileItem> extraItems) {
            lists.put(type, items);
        }

        @Override
        public void onResult(int type, List<String> t, List<List<FileItem>> g) {
            titles.put(type, t);
            groups.put(type, g);
        }
    };

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        root = Environment.getExternalStorageDirectory();
        FileFetchTask.storageRoot = root.getPath();
        String[][] mimes = {{"pdf", "application/pdf"}, {"txt", "text/plain"}, {"csv", "text/csv"}, {"xml", "text/xml"},
                {"doc", "application/msword"}, {"docx", "application/docx"}, {"ppt", "application/ppt"}, {"pptx", "application/pptx"},
                {"xls", "application/xls"}, {"zip", "application/zip"}, {"rar", "application/rar"}};
        for (String[] m : mimes)
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(m[0], m[1]);
    }

    private File file(String path, int size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private void row(Uri uri, File f, String mime, Object... extra) {
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("_display_name", f.getName());
        v.put("title", f.getName());
        v.put("_size", f.length());
        v.put("mime_type", mime);
        v.put("date_added", 100);
        v.put("datetaken", 100);
        for (int i = 0; i < extra.length; i += 2)
            v.put((String) extra[i], String.valueOf(extra[i + 1]));
        resolver.insert(uri, v);
    }

    private void run(FileFetchTask task, int request) throws InterruptedException {
        task.startTask(request);
        long end = System.currentTimeMillis() + 10000;
        while (!lists.containsKey(request) && !groups.containsKey(request) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void listsEachKindOfMedia() throws Exception {
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/a.jpg", 10), "image/jpeg");
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/v.mp4", 20), "video/mp4");
        row(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file("Music/s.mp3", 30), "audio/mpeg", "is_music", 1);
        row(MediaStore.Files.getContentUri("external"), file("Documents/d.pdf", 40), "application/pdf");
        // A row whose file is gone is not listed.
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(root, "DCIM/gone.jpg"), "image/jpeg");
        File apk = file("Download/tool.apk", 50);
        // A received song in the share folder, with its album art in the media store.
        File song = new File(ShareUtils.getShareDir("Music"), "r.mp3");
        new FileOutputStream(song).close();
        row(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "audio/mpeg", "is_music", 1, "album_id", 7);
        ContentValues art = new ContentValues();
        art.put("_id", 7);
        art.put("album_art", "/art/7.jpg");
        resolver.insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, art);

        int[] requests = {1, 3, 2, 8, 4};
        String[] names = {"a.jpg", "v.mp4", "s.mp3", "d.pdf", "tool.apk"};
        int[] types = {1, 2, 3, 5, 4};
        for (int i = 0; i < requests.length; i++) {
            run(new FileFetchTask(RuntimeEnvironment.getApplication(), listener), requests[i]);
            FileItem found = null;
            for (FileItem item : lists.get(requests[i]))
                if (new File(item.mediaPath).getName().equals(names[i])) found = item;
            assertEquals(names[i], types[i], found.mediaType);
        }
        assertEquals(1, lists.get(1).size());
        assertEquals(1, lists.get(4).size());
        assertEquals(apk.getPath(), lists.get(4).get(0).mediaPath);

        // One folder, grouped by day: music keeps its type and gets its cover.
        run(new FileFetchTask(RuntimeEnvironment.getApplication(), listener, 3, "Music"), 1003);
        assertEquals(1, groups.get(1003).size());
        FileItem received = groups.get(1003).get(0).get(0);
        assertEquals(3, received.mediaType);
        assertEquals("/art/7.jpg", received.coverPath);
        assertTrue(titles.get(1003).get(0).endsWith("(1)"));
    }

    @Test
    public void searchGroupsMatchTheirTitles() throws Exception {
        // No image matches, so the first group and title are the videos'.
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file("Movies/holiday.mp4", 20), "video/mp4");
        row(MediaStore.Files.getContentUri("external"), file("Documents/holiday.pdf", 40), "application/pdf");
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file("DCIM/other.jpg", 10), "image/jpeg");

        run(new FileFetchTask(RuntimeEnvironment.getApplication(), listener, "holiday", true), 1001);
        assertEquals(2, groups.get(1001).size());
        assertEquals(titles.get(1001).size(), groups.get(1001).size());
        assertEquals("holiday.mp4", groups.get(1001).get(0).get(0).title);
        assertTrue(titles.get(1001).get(0).startsWith("Videos"));
        assertTrue(titles.get(1001).get(1).startsWith("Others"));
    }
}
