/*
 * Saves recent search queries for suggestions, registered under AUTHORITY in query-only mode from
 * the constructor.
 */
package zaldero.gw2craftdb;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "expandableList.MySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
