package com.telrevan.xenderfiletransfer.sender.file_man.search;

import android.app.SearchManager;
import android.net.Uri;

/**
 * Search suggestions for found files: SearchManager's SUGGEST_* columns, filled by FileIndexer.
 */
public class Search_suggest_p extends Search_result_p {

    public static final String AUTHORITY = "com.telrevan.xenderfiletransfer.sender.file_man.search.Search_suggest_p";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/suggestions");
    public static final String TABLE = "suggestions";

    @Override
    public boolean onCreate() {
        table = TABLE;
        contentUri = CONTENT_URI;
        helper = new Search_result_p.IndexDatabase(getContext(), "search_suggestions.db",
                "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + SearchManager.SUGGEST_COLUMN_ICON_1 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_TEXT_1 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_TEXT_2 + " TEXT, "
                        + SearchManager.SUGGEST_COLUMN_INTENT_DATA + " TEXT)");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }
}
