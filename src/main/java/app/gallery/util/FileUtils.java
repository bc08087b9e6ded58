/*
 * Collects stateless file helpers: path constants for two app folder trees, recursive deletion,
 * byte-size text, removal of rows from the platform media index, media scanning, and opening a
 * file in another app. Each method acts only on the File, ContentResolver or Context passed in.
 * Deleting from disk and dropping the media index row are separate calls, deleteFiles and
 * deleteFromMediaStore, which callers make themselves.
 */
package app.gallery.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class FileUtils {
  /**
   * Relative paths starting with a slash; they carry no storage root of their own.
   */
  public static final String WhatsAppStatusesDir = "/WhatsApp" + "/Media/.Statuses";
  public static final String WhatsAppImagesDir = "/WhatsApp" + "/Media/WhatsApp Images";
  public static final String WhatsAppImagesSentDir = "/WhatsApp" + "/Media/WhatsApp Images/Sent";
  public static final String WhatsAppVideoDir = "/WhatsApp" + "/Media/WhatsApp Video";
  public static final String WhatsAppVideoSentDir = "/WhatsApp" + "/Media/WhatsApp Video/Sent";
  public static final String WhatsAppAudioDir = "/WhatsApp" + "/Media/WhatsApp Audio";
  public static final String WhatsAppAudioSentDir = "/WhatsApp" + "/Media/WhatsApp Audio/Sent";
  public static final String WhatsAppVoiceNotesDir = "/WhatsApp" + "/Media/WhatsApp Voice Notes";
  public static final String WhatsAppDocumentsDir = "/WhatsApp" + "/Media/WhatsApp Documents";
  public static final String WhatsAppDocumentsSentDir = "/WhatsApp" + "/Media/WhatsApp Documents/Sent";
  public static final String WhatsAppDatabasesDir = "/WhatsApp" + "/Databases";

  public static final String WhatsAppAnimatedGifsDir = "/WhatsApp" + "/Media/WhatsApp Animated Gifs";
  public static final String WhatsAppAnimatedGifsSentDir = "/WhatsApp" + "/Media/WhatsApp Animated Gifs/Sent";
  
  
  public static final String WhatsAppProfilePhotosDir = "/WhatsApp" + "/Media/WhatsApp Profile Photos";
  public static final String WhatsAppWallpaperDir = "/WhatsApp" + "/Media/WallPaper";

  /**
   * The same layout for the business folder tree, whose media subfolder names repeat that folder's
   * name.
   */
  public static final String WhatsAppBusinessStatusesDir = "/WhatsApp Business" + "/Media/.Statuses";
  public static final String WhatsAppBusinessImagesDir = "/WhatsApp Business" + "/Media/WhatsApp Business Images";
  public static final String WhatsAppBusinessImagesSentDir = "/WhatsApp Business" + "/Media/WhatsApp Business Images/Sent";
  public static final String WhatsAppBusinessVideoDir = "/WhatsApp Business" + "/Media/WhatsApp Business Video";
  public static final String WhatsAppBusinessVideoSentDir = "/WhatsApp Business" + "/Media/WhatsApp Business Video/Sent";
  public static final String WhatsAppBusinessAudioDir = "/WhatsApp Business" + "/Media/WhatsApp Business Audio";
  public static final String WhatsAppBusinessAudioSentDir = "/WhatsApp Business" + "/Media/WhatsApp Business Audio/Sent";
  public static final String WhatsAppBusinessVoiceNotesDir = "/WhatsApp Business" + "/Media/WhatsApp Business Voice Notes";
  public static final String WhatsAppBusinessDocumentsDir = "/WhatsApp Business" + "/Media/WhatsApp Business Documents";
  public static final String WhatsAppBusinessDocumentsSentDir = "/WhatsApp Business" + "/Media/WhatsApp Business Documents/Sent";
  public static final String WhatsAppBusinessDatabasesDir = "/WhatsApp Business" + "/Databases";

  public static final String WhatsAppBusinessAnimatedGifsDir = "/WhatsApp Business" + "/Media/WhatsApp Business Animated Gifs";
  public static final String WhatsAppBusinessAnimatedGifsSentDir = "/WhatsApp Business" + "/Media/WhatsApp Business Animated Gifs/Sent";
  
  public static final String WhatsAppBusinessProfilePhotosDir = "/WhatsApp Business" + "/Media/WhatsApp Business Profile Photos";
  public static final String WhatsAppBusinessWallpaperDir = "/WhatsApp Business" + "/Media/WallPaper";

  /**
   * Deletes depth-first, children before their directory, because a directory that still has
   * entries can't be deleted. listFiles runs only for directories and returns null if listing
   * fails, in which case only f itself is tried.
   */
  public static void deleteRecursively(File f) {
    File[] children = f.isDirectory() ? f.listFiles() : null;
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    f.delete();
  }

  /**
   * Same steps as ByteFormatter.formatBytes: 5,368,709,120 bytes divides down to "5 GB", and 1023
   * bytes stays "1,023".
   */
  public static String formatSize(long bytes) {
    long value = bytes;
    String word = null;

    if (value >= 1024) {
      value /= 1024;
      word = "KB";
      if (value >= 1024) {
        value /= 1024;
        word = "MB";
        if (value >= 1024) {
          value /= 1024;
          word = "GB";
        }
      }
    }

    StringBuilder sb = new StringBuilder(Long.toString(value));
    for (int i = sb.length() - 3; i > 0; i -= 3) {
      sb.insert(i, ',');
    }
    if (word != null) {
      sb.append(" " + word);
    }
    return sb.toString();

  }

  /**
   * Removes the media index row whose DATA column equals the file's path and returns whether a row
   * was removed.
   */
  public static boolean deleteFromMediaStore(ContentResolver contentResolver, File file) {
    String canonicalPath;
    try {
        // The canonical form resolves symlinks and dot segments; if resolving throws, the absolute
        // path is used instead.
        canonicalPath = file.getCanonicalPath();
    } catch (IOException e) {
        canonicalPath = file.getAbsolutePath();
    }
    final Uri uri = MediaStore.Files.getContentUri("external");
    // The path is bound to the ? placeholder, so it needs no escaping; the result is the number of
    // rows deleted.
    int result = contentResolver.delete(uri,
            MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
    System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() "+result);
    // Any nonzero count counts as success here, while the retry below requires exactly one row.
    if (result != 0) {
        return true;
    }
    // Retry with the absolute path when it differs from the canonical one
    final String absolutePath = file.getAbsolutePath();
    // The retry runs only when the two paths differ, for example when /sdcard is a symlink to
    // another mount; equal paths would just repeat the same query.
    if (!absolutePath.equals(canonicalPath)) {
        result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
        System.out.println("<<<checking GalleryActivity.deleteFileFromMediaStore() "+result);
        if (result == 1) {
            return true;
        }
    }
    return false;
  }

  /**
   * Asks the platform media scanner to index the file; the null MIME array leaves the type to the
   * scanner, and the call returns before the scan finishes.
   */
  public static void scanMediaFile(Context context, File file) {
    MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
            null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
    });

  }

  public static void openFile(String url, Context context) {

    File file = new File(url);
    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            // The extension is lowercased because the MIME lookup expects lowercase; an unknown
            // extension leaves mimeType null, so the intent carries no type.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
       
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
     
                // From API 24 a file URI may not leave the app, so a content URI is built from the
                // provider whose authority is the package name plus ".provider", which must be
                // declared with exactly that authority.
                Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // extension2 comes from the content URI and feeds only the opus check; the intent
                // keeps the type found from the original path.
                String extension2 = MimeTypeMap.getFileExtensionFromUrl(path.toString());
                MimeTypeMap.getSingleton().
                        getMimeTypeFromExtension(extension2);
                intent.setDataAndType(path, mimeType);
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final Intent choser = Intent.createChooser(intent, "Choose an Application:");

                // Checks the bare intent, not the chooser, for at least one matching activity.
                if (intent.resolveActivity(context.getPackageManager())!= null) {
                    // Files with the opus extension, in any case, are not opened; a toast is shown
                    // instead.
                    if (!extension2.equalsIgnoreCase("opus")) {
                        context.startActivity(choser);
                    } else {
                        Toast.makeText(context, "Audio format not supported",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "No suitable application installed.",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Uri path = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW, path);
                intent.setDataAndType(path, mimeType);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Oops! No Applications found to open this",
                    Toast.LENGTH_SHORT).show();
        }
    }

  /**
   * Deletes each entry, file or whole directory tree, in list order.
   */
  public static void deleteFiles(ArrayList<File> all) {
    for (File file : all) {
		deleteRecursively(file.getAbsoluteFile());
	  }
  }

  /**
   * Adds the entries with long arithmetic and returns the total boxed; an empty list gives 0.
   */
  public static Long sumSizes(ArrayList<Long> sizes) {
    long sum = 0L;
    for (Long size : sizes) {
      sum += size;
    }
    return sum;
  }

}
