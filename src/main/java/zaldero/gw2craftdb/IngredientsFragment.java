/*
 * Shows the ingredients of the item whose name comes in the fragment arguments under "name", one
 * row per ingredient with its quantity, name, two level texts, a quality colour, an icon and a
 * second line listing that ingredient's own ingredients. The adapter counts rows with
 * DBHelper.fetchIngredientsOf and builds each row from the database on its first draw. It caches
 * the Recipe and the quantity in two SparseArrays keyed by list position, and later draws of that
 * position read only the caches. A click opens RecipeWindowActivity using the cached Recipe plus
 * the level texts read back from the row's views.
 */
package zaldero.gw2craftdb;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.sentaca.android.accordion.utils.FontUtils;

import java.util.Map;

public class IngredientsFragment extends SherlockListFragment {
    private static final String TAG = "UsedInFragment";
    DBHelper dbHelper;
    String thisName;
    SimpleCursorAdapter adapter;
    LayoutInflater inflater;

    private String[] from = new String[] { "name", "skillLvl", "itemLvl",
            "img" };
    private int[] to = new int[] { R.id.recipeName, R.id.skillLvlText,
            R.id.useLvlText, R.id.listItemIcon };
    /**
     * Position-keyed cache filled by getView on a row's first draw; onListItemClick reads it, and
     * a row must have been drawn to be clicked.
     */
    private SparseArray<Recipe> recipes = new SparseArray<Recipe>();
    /**
     * Quantity text per position, shown in front of the name on cached redraws because Recipe has
     * no field for it.
     */
    private SparseArray<String> quantities = new SparseArray<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dbHelper and thisName are fields shared with the adapter, whose getView queries through
        // them.
        dbHelper = new DBHelper(getActivity());
        thisName = getArguments().getString("name");

        // A new adapter starts its row count at zero, but the recipe and quantity caches belong to
        // the fragment and survive a recreated view.
        setListAdapter(new MyIngredientsAdapter(getSherlockActivity()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {

        Intent intent = new Intent(getActivity(), RecipeWindowActivity.class);
        // The name and quality come from the cached Recipe, not from the row's views.
        intent.putExtra("name", recipes.get(position).getName());

        // The two level values are the CharSequence texts currently shown in the clicked row.
        intent.putExtra("skillLvl",
                ((TextView) v.findViewById(R.id.skillLvlText)).getText());
        intent.putExtra("useLvl",
                ((TextView) v.findViewById(R.id.useLvlText)).getText());
        intent.putExtra("quality", recipes.get(position).getQuality());

        getActivity().startActivity(intent);
    }

    private class MyIngredientsAdapter extends BaseAdapter {

        LayoutInflater inflator;
        private SherlockFragmentActivity activity;
        /**
         * Zero means the rows have not been counted yet.
         */
        private int count = 0;

        public MyIngredientsAdapter(SherlockFragmentActivity activity) {

            super();
            this.activity = activity;
            inflator = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            // If the query returns no rows, count stays 0 and the database is queried again on
            // every call.
            if (count == 0) {
                // Replaces the shared dbHelper field, so getView later queries through this
                // helper.
                dbHelper = new DBHelper(activity);
                thisName = getArguments().getString("name");
                Cursor countCursor = dbHelper.fetchIngredientsOf(thisName);
                count = countCursor.getCount();
                countCursor.close();
                dbHelper.close();
            }
            return count;

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id; onListItemClick works from the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Only a newly inflated row needs the custom font; a recycled view already has it.
            if (convertView == null) {
                view = inflator.inflate(R.layout.list_item_recipe, null);
                FontUtils.setCustomFont(view, activity.getAssets());
            } else {
                view = convertView;
            }

            Recipe rec;

            TextView recipeName;
            TextView recipeMinLvl;
            ImageView recipeImage;
            TextView recipeUseLvl;
            TextView ingredients;
            String quality;

            // gets the appropriate views in the correct order based on the xml
            // @formatter:off
            recipeName = view.findViewById(R.id.recipeName);
            recipeMinLvl = view.findViewById(R.id.skillLvlText);
            recipeImage = view.findViewById(R.id.listItemIcon);
            recipeUseLvl = view.findViewById(R.id.useLvlText);
            ingredients = view.findViewById(R.id.recipeSecondLineText);
            // @formatter:on

            // Always check if the recipe is already cached before
            // querying the db
            if (recipes.indexOfKey(position) < 0) {

                // The full ingredient query is run again for each uncached row and moved to that
                // row's position, so rows follow the same order the count came from.
                Cursor thisCursor = dbHelper.fetchIngredientsOf(thisName);

                thisCursor.moveToPosition(position);
                // Column 13 goes before the name and is kept as the quantity, e.g. "5" and "Iron
                // Ingot" show "5 - Iron Ingot".
                recipeName.setText(thisCursor.getString(13) + " - "
                        + thisCursor.getString(1));
                quantities.put(position, thisCursor.getString(13));

                recipeMinLvl.setText(thisCursor.getString(3));
                recipeUseLvl.setText(thisCursor.getString(4));

                rec = new Recipe();
                rec.setName(thisCursor.getString(1));
                rec.setSkillLvl(thisCursor.getString(3));
                rec.setItemLvl(thisCursor.getString(4));
                quality = thisCursor.getString(2);
                rec.setQuality(quality);
                rec.setImageURL(thisCursor.getString(12));
                rec.setProfession(thisCursor.getString(6));

                recipes.put(position, rec);

                StringBuilder sb = new StringBuilder();

                // Closed before the second query on the same helper.
                thisCursor.close();

                // Each result row gives a sub-ingredient name in column 0 and its quantity in
                // column 1.
                Cursor ingCursor = dbHelper.fetchIngredientAndQuantity(rec
                        .getName());

                while (ingCursor.moveToNext()) {
                    sb.append(ingCursor.getString(0) + " - "
                            + ingCursor.getString(1) + ", ");

                    // The placeholder Recipe carries only a name; Recipe has no equals or
                    // hashCode, so each one is a distinct map key and repeated names all stay in
                    // the list.
                    Recipe temp = new Recipe();
                    temp.setName(ingCursor.getString(0));
                    rec.addIngredient(temp, ingCursor.getString(1));
                }

                recipes.put(position, rec);

                ingCursor.close();

                if (sb.length() > 0) {
                    // Cutting at the last comma drops the trailing separator, e.g. "A - 2, B - 1,
                    // " becomes "A - 2, B - 1".
                    ingredients.setText(sb.substring(0, sb.lastIndexOf(",")));
                } else {
                    ingredients.setText("No ingredients");
                }

                // The helper is closed after every uncached row.
                dbHelper.close();

            } else {
                // The cached path reads nothing from the database.
                rec = recipes.get(position);
                recipeName.setText(quantities.get(position) + " - "
                        + rec.getName());
                recipeMinLvl.setText(rec.getSkillLvl());
                recipeUseLvl.setText(rec.getItemLvl());
                quality = rec.getQuality();

                // Ingredients keep the database order in which the first draw added them.
                Map<Recipe, String> recList = rec.getIngredients();

                StringBuilder sb = new StringBuilder();
                for (Recipe r : rec.getIngredients().keySet()) {
                    sb.append(r.getName() + " - " + recList.get(r) + ", ");
                }

                if (sb.length() > 0) {
                    ingredients.setText(sb.substring(0, sb.lastIndexOf(",")));
                } else {
                    ingredients.setText("No ingredients");
                }

            }

            // Quality is compared case-insensitively, and any value containing "exotic" counts as
            // exotic; a value that matches none of these leaves the colour the view already had,
            // which on a recycled view is the previous row's colour.
            String lowerQuality = quality.toLowerCase();
            if (lowerQuality.equals("common")) {
                recipeName.setTextColor(Color.BLACK);
            } else if (lowerQuality.equals("fine")) {

                recipeName.setTextColor(Color.BLUE);
            } else if (lowerQuality.equals("masterwork")) {
                recipeName.setTextColor(Color.GREEN);
            } else if (lowerQuality.equals("rare")) {
                recipeName.setTextColor(Color.CYAN);
            } else if (lowerQuality.contains("exotic")) {
                recipeName.setTextColor(Color.RED);
            } else if (lowerQuality.equals("legendary")) {
                recipeName.setTextColor(Color.MAGENTA);

            }

            Resources res = activity.getResources();

            try {
                // Only names containing ".png" are looked up; the text before the first '.'
                // becomes a drawable name in the app package, e.g. "sword.png" becomes
                // "zaldero.gw2craftdb:drawable/sword".
                if (rec.getImageURL().contains(".png")) {
                    String imageURL = rec.getImageURL().substring(0,
                            rec.getImageURL().indexOf('.'));
                    int resID = getResources().getIdentifier(
                            "zaldero.gw2craftdb:drawable/" + imageURL, null,
                            null);
                    // getIdentifier returns 0 for an unknown name, and getDrawable then throws;
                    // that exception and a null image name are both caught below, leaving the icon
                    // the view already had.
                    recipeImage.setImageDrawable(res.getDrawable(resID));
                }
            } catch (Exception e) {
            }

            return view;
        }

        // End of adapter
    }
}
