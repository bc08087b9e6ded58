package app.ui.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the device, for sizing the campaign banners.
 */
public class DisplayHelper {

    public final int screenWidth;
    public final int screenHeight;
    public final float density;

    public DisplayHelper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
