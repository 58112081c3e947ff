/*
 * Builds one recipe window from the intent that started it. The name comes from the "name" extra,
 * or from the query of a search intent, which is then also saved as a recent suggestion. The
 * header joins that name with a labelled line for each level or quality extra present, and the
 * ingredient list goes to an IngredientsFragment that gets the name as its argument. With no name,
 * the activity asks for a search and shows nothing else.
 */
package zaldero.gw2craftdb;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * RecipeWindowActivity shows one recipe: its name, the levels and quality it was given, and its
 * ingredients. It is also the launcher and the searchable activity.
 */
public class RecipeWindowActivity extends SherlockFragmentActivity {
    /**
     * The extras and labels pair by index: each extra's value is formatted into the label string
     * at the same position, so both arrays must keep the same length and order.
     */
    private static final String[] HEADER_EXTRAS = { "skillLvl", "useLvl",
            "quality" };
    private static final int[] HEADER_LABELS = { R.string.skill_level,
            R.string.use_level, R.string.quality };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_window);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // A search query takes the place of any "name" extra.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            name = intent.getStringExtra(SearchManager.QUERY);
            new SearchRecentSuggestions(this, MySuggestionProvider.AUTHORITY,
                    MySuggestionProvider.MODE).saveRecentQuery(name, null);
        }
        // A launch with no name, such as the launcher's ACTION_MAIN, opens search and returns
        // before the header text is set or the fragment is added, so the window has no list.
        if (name == null) {
            onSearchRequested();
            return;
        }

        setTitle(name);
        StringBuilder header = new StringBuilder(name);
        // Missing extras add no line, so a search shows only the name. A tap on the Steel Ingot
        // row gives "Steel Ingot\nSkill level: 75\nUse level: 0\nQuality: Fine".
        for (int i = 0; i < HEADER_EXTRAS.length; i++) {
            CharSequence value = intent.getCharSequenceExtra(HEADER_EXTRAS[i]);
            if (value != null) {
                header.append('\n').append(getString(HEADER_LABELS[i], value));
            }
        }
        ((TextView) findViewById(R.id.recipeHeader)).setText(header);

        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would put a second list into the container.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("name", name);
            IngredientsFragment fragment = new IngredientsFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ingredients, fragment).commit();
        }
    }
}
