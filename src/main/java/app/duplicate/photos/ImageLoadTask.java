/*
 * Loads a file path into an ImageView through Picasso, as a square center-cropped image of the
 * given size. doInBackground only passes the first path on, and onPostExecute builds the request
 * on the main thread.
 */
package app.duplicate.photos;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.lang.ref.WeakReference;

// first you need an async task for loading the image

public class ImageLoadTask extends AsyncTask {

    /**
     * Weak so a pending task does not keep a recycled or destroyed view alive.
     */
    public WeakReference<ImageView> imageRef;
    public int size;

    public ImageLoadTask(ImageView imageRef, int size) {
        this.imageRef = new WeakReference<ImageView>(imageRef);
        this.size = size;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return ((String[]) params)[0];
    }

    @Override
    public void onPostExecute(Object result) {
        String path = (String) result;
        super.onPostExecute(result);
        RequestCreator request = Picasso.get().load(Uri.fromFile(new File(path)));
        request.placeholder(R.drawable.transparent);
        request.resize(size, size);
        request.centerCrop();
        ImageView imageView = imageRef.get();
        // The view may have been collected, and then nothing is loaded.
        if (imageView == null) {
            return;
        }
        request.into(imageView, null);
    }
}
