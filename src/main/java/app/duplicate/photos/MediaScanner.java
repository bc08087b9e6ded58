/*
 * Asks the media scanner to index one file. The constructor connects, the connected callback scans
 * the file with a null MIME type so its extension decides the type, and completion disconnects.
 */
package app.duplicate.photos;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scanner;
        public File file;

        public MediaScanner(Context context, File file){
            this.file = file;
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(file.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri){
            scanner.disconnect();
        }
    }
