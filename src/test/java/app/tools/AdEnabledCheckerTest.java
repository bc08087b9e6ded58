package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEnabledCheckerTest {

    @Test
    public void adsNeedANetwork() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(AdEnabledChecker.isEnabled(ctx));
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AdEnabledChecker.isEnabled(ctx));
        assertFalse(AdEnabledChecker.check(ctx));
        assertEquals(0, AdEnabledChecker.parse("x"));
    }

    @Test
    public void typeFourSharesTheStoreLinkAndTypeSixMailsFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdEnabledChecker().showTypeFour(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        new AdEnabledChecker().showTypeSix(activity);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }
}
