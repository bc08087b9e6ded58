package app.video.actions;

import android.graphics.Bitmap;

import app.util.ShareUtils;

import java.io.File;

/**
 * Loads the picture for MediaTracker's big-picture notification, sampled down to about 512 px.
 */
public class BitmapLoader {
    public static BitmapLoader instance;

    public Bitmap loadBitmap(String path) {
        return ShareUtils.decodeSampledBitmap(new File(path), 512);
    }
}
