package app.core.tasks.icon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Loads a video's thumbnail into the ImageView of the row at position. The result is dropped when
 * the row has been rebound to another position meanwhile, or the host is gone.
 */
public class PositionThumbnailLoader extends AsyncTask<String, Void, Bitmap> {

    private final Activity activity;
    private final Fragment fragment;
    private final WeakReference<ImageView> imageView;
    private final boolean centerCrop;
    private final int size;
    private final int position;

    public PositionThumbnailLoader(Activity activity, ImageView imageView, boolean centerCrop, int size, int position) {
        this(activity, null, imageView, centerCrop, size, position);
    }

    public PositionThumbnailLoader(Fragment fragment, ImageView imageView, boolean centerCrop, int size, int position) {
        this(null, fragment, imageView, centerCrop, size, position);
    }

    private PositionThumbnailLoader(Activity activity, Fragment fragment, ImageView imageView, boolean centerCrop, int size, int position) {
        this.activity = activity;
        this.fragment = fragment;
        this.imageView = new WeakReference<>(imageView);
        this.centerCrop = centerCrop;
        this.size = size;
        this.position = position;
        imageView.setTag(this);
        imageView.setImageBitmap(null);
    }

    public AsyncTask<String, Void, Bitmap> executeOn(Executor executor, String... paths) {
        return executeOnExecutor(executor, paths);
    }

    public AsyncTask<String, Void, Bitmap> start(Executor executor, String... paths) {
        return executeOnExecutor(executor, paths);
    }

    public AsyncTask<String, Void, Bitmap> load(Executor executor, String... paths) {
        return executeOnExecutor(executor, paths);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        String path = paths.length > 0 ? paths[0] : null;
        if (path == null)
            return null;
        try {
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumb != null && size > 0 && thumb.getWidth() > size)
                thumb = Bitmap.createScaledBitmap(thumb, size, Math.max(1, thumb.getHeight() * size / thumb.getWidth()), true);
            return thumb;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (view == null || view.getTag() != this || bitmap == null)
            return;
        if (activity != null && activity.isFinishing())
            return;
        if (fragment != null && !fragment.isAdded())
            return;
        if (centerCrop)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(bitmap);
    }
}
