package app.core.tasks.icon;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * A bitmap load for one ImageView, which the task tags as its own. The result belongs on the view
 * only while the view is still there and still tagged with this task (rows are recycled).
 * executeOn, start and load are the names the adapters start it by.
 */
public abstract class ViewBitmapTask extends AsyncTask<String, Void, Bitmap> {

    private final WeakReference<ImageView> imageView;

    protected ViewBitmapTask(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
        imageView.setTag(this);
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

    /** The view, or null when it is gone or was rebound to another task meanwhile. */
    protected ImageView boundView() {
        ImageView view = imageView.get();
        return view != null && view.getTag() == this ? view : null;
    }
}
