package app.transfer.send.core.utils.fonts;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontApplierTest {

    @Test
    public void everyTextViewUnderTheViewGetsTheAssetFont() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(ctx);
        LinearLayout row = new LinearLayout(ctx);
        TextView label = new TextView(ctx);
        Button button = new Button(ctx);
        row.addView(label);
        row.addView(button);
        root.addView(row);
        TextView outside = new TextView(ctx);

        FontApplier applier = new FontApplier(ctx, "Roboto_Light.ttf");
        applier.apply(root);
        assertSame(applier.typeface, label.getTypeface());
        assertSame(applier.typeface, button.getTypeface());
        assertNotSame(applier.typeface, outside.getTypeface());
    }
}
