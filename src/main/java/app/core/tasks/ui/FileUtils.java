/*
 * Provides static helpers that turn files into display data and actions: MIME types and numeric
 * type codes from names, icon and thumbnail bitmaps, readable dates and sizes, and sort orders.
 * getMimeType feeds createFileIcon, openFile and getThumbnail, while getFileType's codes are meant
 * for getCategoryIcon. getThumbnail goes one level into a directory, using visibleFilter and
 * ModifiedComparator to pick its newest visible files. The comparators all share NameComparator's
 * rule of putting directories before files, and no method keeps state between calls.
 */
package app.core.tasks.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.telrevan.xenderfiletransfer.sender.R;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Rejects entries that File.isHidden reports as hidden, which on Android means names starting
     * with a dot.
     */
    public static final FileFilter visibleFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return !file.isHidden();
        }
    };

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever any network is active, without checking whether it can reach the internet.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static String getExtension(File file) {
        String name = file.getName();
        // Takes the text after the last dot and keeps its case, so "a.tar.gz" gives "gz" and a
        // name with no dot gives an empty string.
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
    }

    public static String getMimeType(File file) {
        String type = null;
        final String extension = FileUtils.getExtension(file);

        System.out.println("FileUtils.getFileMimeType " + extension);

        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The extension is lowered so "JPG" and "jpg" look up the same type.
        type = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));

        // The fallback means callers never get null, which the startsWith checks in getThumbnail
        // rely on; mkv is given a video type so it still gets a video thumbnail.
        if (type == null)
            if (extension.equals("mkv"))
                type = "video/mp4";
            else
                type = "*/*";

        return type;
    }

    /**
     * Builds a new bitmap the size of the folder or file background; for files it paints the icon
     * of the first app that can view the file inside it, and a shortcut overlay goes on top when
     * isShortCut is set.
     */
    public static Bitmap createFileIcon(File file, Context context, boolean isShortCut) {
        Bitmap result = null;
        Canvas canvas = null;

        if (file.isDirectory()) {
            Bitmap backIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.fmanager_icon_home_folder);

            // Draws onto a fresh mutable bitmap because decodeResource returns an immutable one.
            result = Bitmap.createBitmap(backIcon.getWidth(), backIcon.getHeight(),
                    Bitmap.Config.ARGB_8888);

            canvas = new Canvas(result);
            canvas.drawBitmap(backIcon, 0, 0, null);
        } else {
            Bitmap backIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.fmanager_icon_home_file);

            result = Bitmap.createBitmap(backIcon.getWidth(), backIcon.getHeight(),
                    Bitmap.Config.ARGB_8888);

            canvas = new Canvas(result);
            canvas.drawBitmap(backIcon, 0, 0, null);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file));

            PackageManager packageManager = context.getPackageManager();
            // The first resolved activity with a non-null icon wins; with no viewer the plain
            // background is returned.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

            Drawable ico = null;
            for (ResolveInfo info : list) {
                ico = info.loadIcon(packageManager);

                if (ico != null)
                    break;
            }

            if (ico != null) {
                Rect bounds = canvas.getClipBounds();

                // Insets the app icon by a fifth of the width on each side and shifts it down: for
                // a 100x100 background d is 20 and the icon fills (20,30)-(80,90).
                int d = (int) (bounds.width() * 0.2);
                bounds.left += d;
                bounds.right -= d;

                bounds.top += d * 1.5;
                bounds.bottom -= d * 0.5;
                ico.setBounds(bounds);

                ico.draw(canvas);
            }
        }

        // canvas is set in both branches above, so the overlay always lands on result at the
        // top-left corner.
        if (isShortCut) {
            Bitmap shortCutIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.fmanager_icon_home_shortcut);

            canvas.drawBitmap(shortCutIcon, 0, 0, null);
        }

        return result;
    }

    // Returns a numeric file type code; getCategoryIcon maps it to an icon
    public static int getFileType(File file) {
        if (file.isDirectory())
            return 15;

        // Without a dot lastIndexOf gives -1 and the whole path becomes the extension, matching
        // none of the checks below; the comparisons are case-sensitive, so "Report.PDF" ends up as
        // 14.
        String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);

        String type = null;
        // The guess uses only the name, and a failure leaves type null so only the extension
        // checks apply.
        try {
            type = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
        } catch (Exception e) {
            String path = file.getAbsolutePath();
            e.printStackTrace();
        }

        // Media type prefixes are tested before any extension; mkv is caught further down when the
        // name-based guess gives no video type.
        if (type != null && type.indexOf("image") == 0)
            return 1;
        if (type != null && type.indexOf("video") == 0)
            return 2;
        if (type != null && type.indexOf("audio") == 0)
            return 3;
        if (extension.equals("pdf"))
            return 5;
        if (extension.equals("apk"))
            return 4;
        if (extension.equals("xls"))
            return 13;
        if (extension.equals("doc") || extension.equals("docx"))
            return 11;
        if (extension.equals("ppt") || extension.equals("pptx"))
            return 12;
        if (extension.equals("txt"))
            return 6;
        if (extension.equals("xml"))
            return 8;
        if (extension.equals("csv"))
            return 7;
        if (extension.equals("zip"))
            return 9;
        if (extension.equals("rar"))
            return 10;

        if (extension.equals("mkv"))
            return 2;

        // Every file not matched above gets 14, which getCategoryIcon maps to file_new.
        return 14;
    }

    /**
     * A null type is derived from the extension; when no app handles the VIEW intent a short toast
     * is shown instead of the exception propagating.
     */
    public static void openFile(Context context, String filepath, String type) {
        File file = new File(filepath);

        if (type == null)
            type = FileUtils.getMimeType(file);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Oops! No Applications found to open this", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For a file, returns a thumbnail chosen by MIME type (video frame, downsampled image or
     * embedded audio art) or null; for a directory, builds a 3x2 collage from its newest files
     * that yield a thumbnail.
     */
    public static Bitmap getThumbnail(File file) throws IOException {
        if (file.isDirectory()) {
            // make a collage
            ArrayList<Bitmap> images = new ArrayList<Bitmap>(6);
            // Visible entries are sorted newest first, so the collage favours recently changed
            // files; null when the directory can't be listed.
            final File[] files = file.listFiles(FileUtils.visibleFilter);
            if (files == null)
                return null;

            Arrays.sort(files, new ModifiedComparator());

            for (final File file1 : files) {
                // Subdirectories are skipped, so the recursive call below always takes the file
                // branch and the walk goes only one level deep.
                if (file1.isDirectory())
                    continue;

                final Bitmap bitmap = getThumbnail(file1);
                if (bitmap == null)
                    continue;

                images.add(bitmap);

                // Stops at six, one per collage cell; files without a thumbnail don't use up a
                // cell.
                if (images.size() == 6)
                    break;
            }

            if (images.isEmpty())
                return null;

            // Cells are 332/3 = 110 by 256/2 = 128 pixels, leaving two unused pixel columns on the
            // right; cell i sits at column i%3 and row i/3, so cell 4 starts at (110,128).
            Bitmap result = Bitmap.createBitmap(332, 256, Bitmap.Config.ARGB_8888);
            final int width = result.getWidth() / 3;
            final int height = result.getHeight() / 2;
            Rect[] areas = new Rect[6];
            for (int i = 0; i < 6; i++) {
                final int x = i % 3 * width;
                final int y = i / 3 * height;
                areas[i] = new Rect(x, y, x + width, y + height);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            Rect clipRect = new Rect();
            int i = 0;
            for (Bitmap image : images) {
                Rect area = areas[i++];

                // Center-crops each image to the cell ratio 110/128 ≈ 0.859 so drawing doesn't
                // stretch it: a 400x300 image keeps its height, w = (int)(300*0.859) = 257, x =
                // (400-257)/2 = 71, giving source rect (71,0)-(328,300).
                final float areaRatio = (float)area.width() / area.height();
                final float imgRatio = (float)image.getWidth() / image.getHeight();
                if (imgRatio > areaRatio) {
                    final int h = image.getHeight();
                    final int w = (int)(h * areaRatio);
                    final int x = (image.getWidth() - w) / 2;
                    clipRect.set(x, 0, x + w, h);
                }
                else
                if (imgRatio < areaRatio) {
                    final int w = image.getWidth();
                    final int h = (int)(w / areaRatio);
                    final int y = (image.getHeight() - h) / 2;
                    clipRect.set(0, y, w, y + h);
                }
                else
                    clipRect.set(0, 0, image.getWidth(), image.getHeight());

                // areas[i - 1] is the cell just taken, since i was incremented when area was read.
                canvas.drawBitmap(image, clipRect, areas[i - 1], paint);

                // Each source thumbnail is recycled once drawn, leaving the collage as the only
                // bitmap handed back.
                image.recycle();
            }
            return result;
        } else {
            String mime = FileUtils.getMimeType(file);

            if (mime.startsWith("video/"))
                return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
            else
            if (mime.startsWith("image/")) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the dimensions; -1 sizes mean the file couldn't be
                // decoded as an image.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), opt);

                if ((opt.outWidth == -1) || (opt.outHeight == -1))
                    return null;

                int originalSize = (opt.outHeight > opt.outWidth) ? opt.outHeight : opt.outWidth;

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The longer side divided by 256 is the sample size, which BitmapFactory rounds
                // down to a power of two: 4000x3000 gives 15, used as 8, decoding to 500x375;
                // images under 256 pixels give 0 and decode at full size.
                opts.inSampleSize = originalSize / 256;
                return BitmapFactory.decodeFile(file.getPath(), opts);
            }
            else
            if (mime.startsWith("audio/")) {
                MediaMetadataRetriever m = new MediaMetadataRetriever();
                m.setDataSource(file.getAbsolutePath());
                final byte[] art = m.getEmbeddedPicture();
                // The retriever is released before decoding since only the returned byte array is
                // used afterwards; no embedded picture gives null.
                m.release();
                if (art == null)
                    return null;
                return BitmapFactory.decodeByteArray(art, 0, art.length);
            }
            else
                return null;
        }
    }

    public static String formatDate(long date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(date);
        // Formats epoch milliseconds as day-month-year separated by dashes, using an
        // English-locale calendar.
        return android.text.format.DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    public static String formatSize(long size) {
        // Steps are powers of 1024: 1023 gives "1023 Bytes", 1536 gives "1.50 Kb", 5242880 gives
        // "5.00 MB", and anything from 1073741824 up is shown in GB.
        if (size < 1024)
            return String.format(Locale.ENGLISH,"%d Bytes", size);
        else
        if (size < 1048576) /* 1048576 = 1Mb */
            return String.format(Locale.ENGLISH,"%.2f Kb", (float)size / 1024);
        else
        if (size < 1073741824) /* 1073741824 = 1Gb */
            return String.format(Locale.ENGLISH,"%.2f MB", (float)size / 1024 / 1024);
        else
            return String.format(Locale.ENGLISH,"%.2f GB", (float)size / 1024 / 1024 / 1024);
    }

    // Maps a file type code from getFileType to its category icon
    public static int getCategoryIcon(int category) {
        // Codes 4, 7, 8 and any value not listed fall through to apps_new below.
        switch (category) {
            case 1:
                return R.drawable.fmanager_ic_cat_image;
            case 2:
                return R.drawable.fmanager_ic_cat_video;
            case 3:
                return R.drawable.fmanager_ic_cat_music_new;
            case 5:
                return R.drawable.fmanager_ic_cat_pdf;
            case 6:
                return R.drawable.fmanager_ic_cat_txt;
            case 13:
                return R.drawable.fmanager_ic_cat_xls;
            case 11:
                return R.drawable.fmanager_ic_cat_doc;
            case 12:
                return R.drawable.fmanager_ic_cat_ppt;
            case 10:
                return R.drawable.fmanager_ic_cat_rar;
            case 15:
                return R.drawable.fmanager_icon_folder_new;
            case 9:
                return R.drawable.fmanager_ic_cat_compress;
            case 14:
                return R.drawable.file_new;
        }
        return R.drawable.apps_new;
    }

    /**
     * Orders directories before files and otherwise by name ignoring case; two directories or two
     * files compare the same way.
     */
    public static class NameComparator implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            if (object1.isDirectory() || object2.isDirectory()) {
                if (object1.isDirectory() == object2.isDirectory()) {
                    return object1.getName().compareToIgnoreCase(object2.getName());
                }
                else {
                    return object1.isDirectory() ? -1 : 1;
                }
            }
            else {
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        }
    }

    /**
     * Files sort by extension ignoring case, then by name when the extensions are exactly equal;
     * any comparison involving a directory defers to NameComparator so folders still lead.
     */
    public static class ExtensionComparator extends NameComparator {
        @Override
        public int compare(File object1, File object2) {
            if (object1.isDirectory() || object2.isDirectory()) {
                return super.compare(object1, object2);
            }
            else {
                final String ext1 = FileUtils.getExtension(object1);
                final String ext2 = FileUtils.getExtension(object2);

                if (ext1.equals(ext2))
                    return super.compare(object1, object2);
                else
                    return ext1.compareToIgnoreCase(ext2);
            }
        }
    }

    /**
     * Files sort largest first, with equal sizes falling back to name order; any comparison
     * involving a directory defers to NameComparator, so directories come first.
     */
    public static class SizeComparator extends NameComparator {
        @Override
        public int compare(File object1, File object2) {
            if (object1.isDirectory() || object2.isDirectory()) {
                return super.compare(object1, object2);
            }

            if (object1.length() > object2.length())
                return -1;
            else
            if (object1.length() < object2.length())
                return 1;
            else
                return super.compare(object1, object2);
        }
    }
}
