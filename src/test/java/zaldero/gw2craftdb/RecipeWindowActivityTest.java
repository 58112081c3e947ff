/*
 * Robolectric tests that start RecipeWindowActivity with real intents and check what it shows: the
 * header, the ingredient rows with their texts and colours, where a tapped row leads, search, and
 * the saved suggestions. The expected values follow the rows DBHelper seeds, where Steel Longsword
 * needs Steel Ingot and Soft Wood Log, and Steel Ingot needs Iron Ore and Lump of Coal. The
 * helpers build the two kinds of intent and read texts out of row views.
 */
package zaldero.gw2craftdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeWindowActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the fragment's ListView
     * already has children to read with getChildAt.
     */
    private static RecipeWindowActivity open(Intent intent) {
        return Robolectric.buildActivity(RecipeWindowActivity.class, intent)
                .setup().get();
    }

    private static Intent named(String name) {
        return new Intent(RuntimeEnvironment.getApplication(),
                RecipeWindowActivity.class).putExtra("name", name);
    }

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY,
                query);
    }

    private static ListView list(RecipeWindowActivity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Colour of the row's name text, which the tests compare by quality.
     */
    private static int colour(View row) {
        return ((TextView) row.findViewById(R.id.recipeName))
                .getCurrentTextColor();
    }

    @Test
    public void windowListsEachIngredientAsARow() {
        // Rows keep the order the ingredients were stored in, with the quantity before the name:
        // Steel Longsword needs 3 Steel Ingot, then 2 Soft Wood Log.
        ListView list = list(open(named("Steel Longsword")));
        assertEquals(2, list.getChildCount());

        View ingot = list.getChildAt(0);
        assertEquals("3 - Steel Ingot", text(ingot, R.id.recipeName));
        assertEquals(Color.BLUE, colour(ingot));
        assertEquals("75", text(ingot, R.id.skillLvlText));
        assertEquals("0", text(ingot, R.id.useLvlText));
        // The second line lists the ingredient's own ingredients as "name - quantity", or "No
        // ingredients" when it has none, as Soft Wood Log has none.
        assertEquals("Iron Ore - 2, Lump of Coal - 1",
                text(ingot, R.id.recipeSecondLineText));
        assertNotNull(((ImageView) ingot.findViewById(R.id.listItemIcon))
                .getDrawable());

        View log = list.getChildAt(1);
        assertEquals("2 - Soft Wood Log", text(log, R.id.recipeName));
        // Steel Ingot is Fine and shows blue, while Soft Wood Log is Common and shows black.
        assertEquals(Color.BLACK, colour(log));
        assertEquals("No ingredients", text(log, R.id.recipeSecondLineText));
    }

    @Test
    public void rowDrawnAgainShowsTheSameTexts() {
        ListView list = list(open(named("Steel Longsword")));
        View first = list.getChildAt(0);
        // A null convertView makes the adapter build a fresh row, so equal texts show that a row's
        // texts depend only on its position.
        View again = list.getAdapter().getView(0, null, list);

        for (int id : new int[] { R.id.recipeName, R.id.skillLvlText,
                R.id.useLvlText, R.id.recipeSecondLineText }) {
            assertEquals(text(first, id), text(again, id));
        }
    }

    @Test
    public void tapOpensTheIngredientsWindow() {
        RecipeWindowActivity activity = open(named("Steel Longsword"));
        ListView list = list(activity);
        // The tap starts an intent, which the shadow records; opening it as a second activity
        // checks that the extras it carries reach the new window's header and list.
        list.performItemClick(list.getChildAt(0), 0, 0);

        RecipeWindowActivity ingot = open(shadowOf(activity)
                .getNextStartedActivity());
        assertEquals("Steel Ingot\nSkill level: 75\nUse level: 0\nQuality: Fine",
                text(ingot.getWindow().getDecorView(), R.id.recipeHeader));
        assertEquals("2 - Iron Ore", text(list(ingot).getChildAt(0),
                R.id.recipeName));
        assertEquals("1 - Lump of Coal", text(list(ingot).getChildAt(1),
                R.id.recipeName));
    }

    @Test
    public void recipeWithoutIngredientsAndUnknownSearchShowEmptyLists() {
        // Iron Ore has no ingredient rows. A search for a name that isn't stored still opens a
        // window, with an empty list.
        assertEquals(0, list(open(named("Iron Ore"))).getCount());
        assertEquals(0, list(open(search("Mithril Greatsword"))).getCount());
    }

    @Test
    public void searchOpensTheRecipesWindow() {
        RecipeWindowActivity activity = open(search("Steel Longsword"));
        assertEquals("Steel Longsword", activity.getTitle().toString());
        assertEquals("Steel Longsword", text(activity.getWindow().getDecorView(),
                R.id.recipeHeader));
        // A search intent carries no level or quality extras, so the header holds only the name.
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void searchesAreKeptAsRecentSuggestions() throws Exception {
        open(search("Steel Ingot"));
        open(search("Iron Ore"));
        // saveRecentQuery writes on a background thread; the hidden waitForSave is called through
        // reflection so both queries are stored before the provider is read.
        Method waitForSave = SearchRecentSuggestions.class
                .getDeclaredMethod("waitForSave");
        waitForSave.setAccessible(true);
        waitForSave.invoke(new SearchRecentSuggestions(RuntimeEnvironment
                .getApplication(), MySuggestionProvider.AUTHORITY,
                MySuggestionProvider.MODE));

        Cursor suggestions = RuntimeEnvironment.getApplication()
                .getContentResolver().query(Uri.parse("content://"
                        + MySuggestionProvider.AUTHORITY
                        + "/" + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?",
                        new String[] { "Steel" }, null);
        // Only "Steel Ingot" of the two saved queries contains "Steel", the first selection
        // argument, so exactly one suggestion is expected.
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Steel Ingot", suggestions.getString(suggestions
                .getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        suggestions.close();
    }

    @Test
    public void launcherOpensTheSearchAndListsNothing() {
        RecipeWindowActivity activity = open(new Intent(Intent.ACTION_MAIN));
        // onCreate returns before the fragment is added, so there is no list view at all.
        assertNull(list(activity));
    }
}
