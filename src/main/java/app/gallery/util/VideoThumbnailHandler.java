/*
 * Lets Picasso load thumbnails for URIs with the scheme "video", decoding a frame from the local
 * file named by the URI's path.
 */
package app.gallery.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class VideoThumbnailHandler extends RequestHandler {
  @Override public boolean canHandleRequest(Request data) {
    return "video".equals(data.uri.getScheme());
  }

  @Override public RequestHandler.Result load(Request data, int networkPolicy) {
    final String path = data.uri.getPath();
    // The full-screen kind requests the larger thumbnail; the platform returns null when it can't
    // decode the video.
    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    // This constructor rejects a null bitmap
    return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
  }
}
