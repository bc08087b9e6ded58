package app.campaign;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the campaign response copy bundled in the app's assets.
 */
public class FileStore {

    public final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    /** The asset's text, or null when it is missing or unreadable. */
    public String readFile(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
