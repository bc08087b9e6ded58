package com.telrevan.xenderfiletransfer.sender.file_man.search;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Rows of files found by FileIndexer (NAME, PATH), read back by FileFetchTask's APK search.
 */
public class Search_result_p extends ContentProvider {

    public static final String AUTHORITY = "com.telrevan.xenderfiletransfer.sender.file_man.search.Search_result_p";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/results");
    public static final String TABLE = "results";

    public SQLiteOpenHelper helper;
    /** The table and base URI of this provider (Search_suggest_p sets its own). */
    public String table = TABLE;
    public Uri contentUri = CONTENT_URI;

    @Override
    public boolean onCreate() {
        helper = new IndexDatabase(getContext(), "search_results.db",
                "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, PATH TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(contentUri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table, values, selection, selectionArgs);
    }

    /**
     * One-table database; the table is created from the given statement.
     */
    public static class IndexDatabase extends SQLiteOpenHelper {
        public final String createSql;

        public IndexDatabase(Context context, String name, String createSql) {
            super(context, name, null, 1);
            this.createSql = createSql;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
