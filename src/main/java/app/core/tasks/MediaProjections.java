/*
 * Column lists used as projections when querying the platform media store for audio, images, video
 * and generic files. A cursor built from one of these arrays returns its columns in the array's
 * order, so reading values by index must follow that order.
 */
package app.core.tasks;

import android.annotation.SuppressLint;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

public abstract class MediaProjections
{
    /**
     * Audio columns end with ALBUM_ID, at index 10, which ties each track to its album entry.
     */
    public static String[] audioProjection = {
            Audio.AudioColumns._ID,
            Audio.AudioColumns.TITLE,
            Audio.AudioColumns.DATA,
            Audio.AudioColumns.SIZE,
            Audio.AudioColumns.DATE_ADDED,
            Audio.AudioColumns.DATE_MODIFIED,
            Audio.AudioColumns.ARTIST,
            Audio.AudioColumns.DISPLAY_NAME,
            Audio.AudioColumns.DURATION,
            Audio.AudioColumns.MIME_TYPE,
            Audio.AudioColumns.ALBUM_ID, };

    /**
     * Image columns include DATE_TAKEN as well as the bucket id and bucket display name, which
     * identify the folder holding each image.
     */
    public static String[] imageProjection = {
            Images.ImageColumns._ID,
            Images.ImageColumns.DISPLAY_NAME,
            Images.ImageColumns.DATA,
            Images.ImageColumns.SIZE,
            Images.ImageColumns.DATE_TAKEN,
            Images.ImageColumns.MIME_TYPE,
            Images.ImageColumns.BUCKET_ID,
            Images.ImageColumns.DATE_ADDED,
            Images.ImageColumns.DATE_MODIFIED,
            Images.ImageColumns.BUCKET_DISPLAY_NAME, };

    /**
     * Video columns add DURATION and DATE_TAKEN and also carry the bucket id and name of the
     * containing folder.
     */
    public static String[] videoProjection = {
            Video.VideoColumns._ID,
            Video.VideoColumns.DATA,
            Video.VideoColumns.DISPLAY_NAME,
            Video.VideoColumns.SIZE,
            Video.VideoColumns.DURATION,
            Video.VideoColumns.DATE_TAKEN,
            Video.VideoColumns.DATE_ADDED,
            Video.VideoColumns.DATE_MODIFIED,
            Video.VideoColumns.DATA,
            Video.VideoColumns.MIME_TYPE,
            Video.VideoColumns.BUCKET_ID,
            Video.VideoColumns.BUCKET_DISPLAY_NAME };

    /**
     * Generic file columns carry no _ID, only title, path, MIME type, timestamps and size; the
     * lint check for newer API constants is suppressed for this field.
     */
    @SuppressLint("InlinedApi")
    public static String[] documentProjection = { 
        Files.FileColumns.TITLE,
        Files.FileColumns.DATA,
        Files.FileColumns.MIME_TYPE,
        Files.FileColumns.DATE_ADDED,
        Files.FileColumns.DATE_MODIFIED,
        Files.FileColumns.SIZE };


}
