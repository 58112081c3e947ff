/*
 * Runs RecipeWindowActivity under Robolectric as the platform would for a search of the "query"
 * system property. It then prints the title and header, and one line for each ingredient row with
 * its name, skill level, use level and second-line texts.
 */
package zaldero.gw2craftdb;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: starts RecipeWindowActivity as Android would for a search of
 * -Dquery=..., then prints what its window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // An explicit component together with ACTION_SEARCH and the query extra is the intent the
        // searchable activity receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                RecipeWindowActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, System.getProperty("query"));
        RecipeWindowActivity activity = Robolectric
                .buildActivity(RecipeWindowActivity.class, intent).setup().get();
        System.out.println(activity.getTitle());
        System.out.println(text(activity.findViewById(R.id.recipeHeader)));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Only the rows the ListView has laid out as children after setup are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("- " + text(row.findViewById(R.id.recipeName))
                    + " | skill " + text(row.findViewById(R.id.skillLvlText))
                    + " | use " + text(row.findViewById(R.id.useLvlText))
                    + " | " + text(row.findViewById(R.id.recipeSecondLineText)));
        }
    }

    /**
     * Each view passed in must be a TextView, or the cast fails.
     */
    private static CharSequence text(View view) {
        return ((TextView) view).getText();
    }
}
