package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.backup.AppInfo;
import app.core.tasks.FileItem;
import app.core.tasks.ui.SharedFileState;

@RunWith(RobolectricTestRunner.class)
public class ApkActionsTest {

    @Test
    public void deleteDirectoryRemovesNestedFiles() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "junk");
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "x.tmp").createNewFile());
        assertTrue(new File(root, "y.tmp").createNewFile());
        assertTrue(ApkActions.deleteDirectory(root));
        assertFalse(root.exists());
    }

    @Test
    public void usageAccessFollowsTheAppOp() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(ApkActions.hasUsageAccess(ctx));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(ApkActions.hasUsageAccess(ctx));
    }

    @Test
    public void detailsScreenGetsTheItemAndTheTextFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        FileItem item = new FileItem();
        ApkActions.showFileDetails(activity, anchor, item, true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApkActions.DETAILS_ACTIVITY, intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isTextAttached", false));
        assertSame(item, SharedFileState.instance.fileItem);

        AppInfo app = new AppInfo("com.example.app");
        ApkActions.showAppDetails(activity, anchor, app);
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isTextAttached", false));
        assertSame(app, SharedFileState.instance.app);
    }
}
