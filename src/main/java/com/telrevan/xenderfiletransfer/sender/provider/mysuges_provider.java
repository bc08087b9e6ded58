/*
 * Recent-search suggestion provider that stores queries with a second line under a fixed authority
 * set in its constructor.
 */
package com.telrevan.xenderfiletransfer.sender.provider;

import android.content.SearchRecentSuggestionsProvider;

public class mysuges_provider extends SearchRecentSuggestionsProvider {

    public mysuges_provider() {
        setupSuggestions("com.telrevan.xenderfiletransfer.sender.MySuggestionProvider",
                DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
    }
}
