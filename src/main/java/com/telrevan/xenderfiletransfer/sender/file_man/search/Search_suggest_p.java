package com.telrevan.xenderfiletransfer.sender.file_man.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Search suggestions for found files: SearchManager's SUGGEST_* columns, filled by FileIndexer.
 */
public class Search_suggest_p extends ContentProvider {

    public static final String AUTHORITY = "com.telrevan.xenderfiletransfer.sender.file_man.search.Search_suggest_p";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/suggestions");
    public static final String TABLE = "suggestions";

    public Search_result_p.IndexDatabase helper;

    @Override
    public boolean onCreate() {
        helper = new Search_result_p.IndexDatabase(getContext(), "search_suggestions.db",
                "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + SearchManager.SUGGEST_COLUMN_ICON_1 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_TEXT_1 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_TEXT_2 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_INTENT_DATA + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
