package app.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrevan.xenderfiletransfer.sender.all_acts.Mapper_act_ud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void eachDeeplinkNotificationOpensTheMapperWithItsClickValue() {
        NotificationHelper helper = new NotificationHelper();
        helper.show(ctx, "junkfile", "Junk cleaned", "12 MB", true);
        helper.showNotification(ctx, "appbackup", "Backup done", "a.apk", true);
        helper.showBatchNotification("3 ", "Unused Apps Found", "Tap to uninstall", ctx);

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(3, all.size());
        List<String> values = new ArrayList<>();
        for (Notification n : all) {
            Intent intent = tapIntent(n);
            assertEquals(Mapper_act_ud.class.getName(), intent.getComponent().getClassName());
            assertEquals("deeplink", intent.getStringExtra("click_type"));
            values.add(intent.getStringExtra("click_value"));
        }
        values.sort(null);
        assertEquals(Arrays.asList("appbackup", "batchuninstaller", "junkfile"), values);
        assertEquals("910", all.get(0).getChannelId());
    }
}
