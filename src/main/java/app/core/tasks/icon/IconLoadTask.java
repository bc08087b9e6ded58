package app.core.tasks.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.ShareUtils;

import java.io.File;

/**
 * Loads an image file, an album cover or an APK's icon, decoded near sizePx, into an ImageView.
 * The placeholder shows meanwhile and stays when nothing can be loaded (or the path is null).
 */
public class IconLoadTask extends ViewBitmapTask {

    private final Context context;
    private final int sizePx;
    private final int placeholder;

    public IconLoadTask(Context context, ImageView imageView, int sizePx, int placeholder) {
        super(imageView);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sizePx = sizePx;
        this.placeholder = placeholder;
        imageView.setImageResource(placeholder);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        String path = paths.length > 0 ? paths[0] : null;
        if (path == null)
            return null;
        try {
            if (path.toLowerCase().endsWith(".apk")) {
                Drawable icon = loadAppIcon(context, path);
                return icon == null ? null : toBitmap(icon, sizePx);
            }
            return decodeSampled(path, sizePx);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = boundView();
        // A view rebound to another task meanwhile keeps that task's image.
        if (view == null)
            return;
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else
            view.setImageResource(placeholder);
    }

    /** The icon of an APK file on disk, or null when the file is no readable APK. */
    public static Drawable loadAppIcon(Context context, String apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apk, 0);
            if (info == null || info.applicationInfo == null)
                return null;
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apk;
            appInfo.publicSourceDir = apk;
            return appInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    static Bitmap decodeSampled(String path, int size) {
        return size > 0 ? ShareUtils.decodeSampledBitmap(new File(path), size) : BitmapFactory.decodeFile(path);
    }

    static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(size, 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
