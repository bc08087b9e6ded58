package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import app.callback.FileActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * MediaScanTask finds and sizes the files of each WhatsApp category folder on storage.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaScanTaskTest {

    private final Map<Integer, long[]> counted = new HashMap<>();
    private final Map<Integer, ArrayList<File>> listed = new HashMap<>();
    private int finished;

    private final FileActionListener listener = new FileActionListener() {
        @Override
        public void onFilesDeleted(ArrayList<File> result, int code, String info) {
            listed.put(code, result);
        }

        @Override
        public void onItemsCounted(int code, int count, long size) {
            counted.put(code, new long[]{count, size});
        }

        @Override
        public void onSelectionChanged(int step) {
            finished++;
        }
    };

    private void file(String folder, String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/" + folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void findsAndSizesEachCategory() throws Exception {
        // code -> folder, file name; the file of code c is c * 100 bytes.
        Object[][] categories = {
                {1, "Media/WhatsApp Images", "p.jpg"}, {2, "Media/WhatsApp Video", "v.mp4"},
                {3, "Media/WhatsApp Audio", "a.mp3"}, {4, "Media/WhatsApp Voice Notes", "n.opus"},
                {5, "Media/WhatsApp Documents", "d.pdf"}, {6, "Databases", "msgstore.db"},
                {7, "Media/WhatsApp Animated Gifs", "g.mp4"}, {8, "Media/WhatsApp Profile Photos", "me.jpg"},
                {9, "Media/WallPaper", "w.jpg"}, {10, "Media/WhatsApp Animated Gifs/Sent", "gs.mp4"},
                {11, "Media/WhatsApp Video/Sent", "vs.mp4"}, {12, "Media/WhatsApp Images/Sent", "ps.jpg"},
                {13, "Media/WhatsApp Audio/Sent", "as.mp3"}, {14, "Media/WhatsApp Documents/Sent", "ds.pdf"},
                {15, "Media/.Statuses", "s.jpg"}};
        for (Object[] c : categories)
            file((String) c[1], (String) c[2], (Integer) c[0] * 100);
        // Files of other kinds in a filtered folder are left out.
        file("Media/WhatsApp Images", "notes.txt", 5);

        for (int step : new int[]{0, 11, 12, 13, 14})
            new MediaScanTask(listener).runStep(step);
        long end = System.currentTimeMillis() + 10000;
        while (finished < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        for (Object[] c : categories) {
            int code = (Integer) c[0];
            assertEquals("count of " + code, 1, counted.get(code)[0]);
            assertEquals("size of " + code, code * 100L, counted.get(code)[1]);
            assertEquals(c[2], listed.get(code).get(0).getName());
        }
    }
}
