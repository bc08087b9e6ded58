package app.core.tasks.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The profile picture store: table profilepic(pic BLOB), one row at most (Profi_act empties it
 * before it inserts).
 */
public class AppIconLoader extends SQLiteOpenHelper {

    public AppIconLoader(Context context) {
        super(context, "profile_pic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists profilepic(pic BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored picture, or null when the table is empty. */
    public Bitmap getProfilePicture() {
        Cursor cursor = getReadableDatabase().rawQuery("select pic from profilepic", null);
        try {
            if (cursor.moveToLast()) {
                byte[] img = cursor.getBlob(0);
                return BitmapFactory.decodeByteArray(img, 0, img.length);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
