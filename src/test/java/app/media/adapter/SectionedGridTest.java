package app.media.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.tasks.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The sectioned grid: a header row spanning the grid before each section's cells, and taps
 * reported as (section, index in section, adapter position).
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedGridTest {

    private static FileItem item(String title) {
        FileItem item = new FileItem();
        item.mediaType = 5;
        item.title = title;
        item.mediaPath = "/none/" + title;
        return item;
    }

    @Test
    public void headersSpanTheRowAndTapsReportTheirSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<FileItem>> sections = Arrays.asList(Arrays.asList(item("a"), item("b")), Arrays.asList(item("c")));
        MediaGridAdapter2 adapter = new MediaGridAdapter2(activity, Arrays.asList("Docs (2)", "Others (1)"), sections);
        final int[] tapped = new int[3];
        adapter.clickCallback = (section, index, position, view) -> {
            tapped[0] = section;
            tapped[1] = index;
            tapped[2] = position;
        };
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        adapter.setLayoutManager(grid);
        list.setLayoutManager(grid);
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(600, 2000));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, adapter.getItemCount());
        assertEquals(-2, adapter.getItemViewType(3));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(4));
        assertArrayEquals(new int[]{0, -1}, adapter.getSectionAndRelativePosition(0));
        assertEquals("Others (1)", ((MediaGridAdapter2.HeaderHolder) list.findViewHolderForAdapterPosition(3)).headerText.getText().toString());

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertArrayEquals(new int[]{1, 0, 4}, tapped);
    }
}
