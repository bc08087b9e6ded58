package app.video.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the picture for MediaTracker's big-picture notification, sampled down to about 512 px.
 */
public class BitmapLoader {
    public static BitmapLoader instance;

    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 512 || options.outHeight / (sample * 2) >= 512) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
