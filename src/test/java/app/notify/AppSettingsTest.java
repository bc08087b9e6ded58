package app.notify;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /** A shorter list leaves old valN keys behind; the restore stops at the stored count. */
    @Test
    public void updateListRestoresOnlyTheLastSavedEntries() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.saveUpdateList(new ArrayList<>(Arrays.asList("a.one", "b.two", "c.three")));
        settings.saveUpdateList(new ArrayList<>(Arrays.asList("b.two")));
        assertEquals(Arrays.asList("b.two"), new AppSettings(RuntimeEnvironment.getApplication()).restoreUpdateList());
    }
}
