package app.core.tasks;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test media store for authority "media": one table per collection (images, video,
 * audio, albums, file), queried and filled through the ordinary ContentResolver calls.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        getContext().deleteDatabase("fake_media.db");
        db = getContext().openOrCreateDatabase("fake_media.db", 0, null);
        String common = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER, mime_type TEXT,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                + " duration INTEGER, artist TEXT, album_id INTEGER, is_music INTEGER, album_art TEXT";
        for (String table : new String[]{"images", "video", "audio", "albums", "file"})
            db.execSQL("CREATE TABLE " + table + " (" + common + ")");
        return true;
    }

    /** content://media/external/images/media -> images; .../audio/albums -> albums; .../file -> file. */
    private static String table(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/albums")) return "albums";
        if (path.contains("/images/")) return "images";
        if (path.contains("/video/")) return "video";
        if (path.contains("/audio/")) return "audio";
        return "file";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
