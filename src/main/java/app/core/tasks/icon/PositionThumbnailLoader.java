package app.core.tasks.icon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;


/**
 * Loads a video's thumbnail into the ImageView of the row at position. The result is dropped when
 * the row has been rebound to another position meanwhile, or the host is gone.
 */
public class PositionThumbnailLoader extends ViewBitmapTask {

    private final Activity activity;
    private final Fragment fragment;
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
        super(imageView);
        this.activity = activity;
        this.fragment = fragment;
        this.centerCrop = centerCrop;
        this.size = size;
        this.position = position;
        imageView.setImageBitmap(null);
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
        ImageView view = boundView();
        if (view == null || bitmap == null)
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
