package zaldero.gw2craftdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBHelper opens the app's recipe database. Its columns keep the indexes that IngredientsFragment
 * reads: 1 name, 2 quality, 3 skillLvl, 4 itemLvl, 6 profession, 12 img and, from
 * fetchIngredientsOf, 13 quantity.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recipes.db";
    private static final int DATABASE_VERSION = 1;

    /** name, quality, skillLvl, itemLvl, type, profession, img */
    private static final String[][] SEED_RECIPES = {
            { "Steel Longsword", "Masterwork", "150", "35", "Sword",
                    "Weaponsmith", "steel_longsword.png" },
            { "Steel Ingot", "Fine", "75", "0", "Refinement", "Weaponsmith",
                    "steel_ingot.png" },
            { "Soft Wood Log", "Common", "0", "0", "Material", "",
                    "soft_wood_log.png" },
            { "Iron Ore", "Common", "0", "0", "Material", "", "iron_ore.png" },
            { "Lump of Coal", "Exotic", "0", "0", "Material", "",
                    "lump_of_coal.png" } };

    /** recipe, ingredient, quantity */
    private static final String[][] SEED_INGREDIENTS = {
            { "Steel Longsword", "Steel Ingot", "3" },
            { "Steel Longsword", "Soft Wood Log", "2" },
            { "Steel Ingot", "Iron Ore", "2" },
            { "Steel Ingot", "Lump of Coal", "1" } };

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recipes (_id INTEGER PRIMARY KEY, name TEXT, "
                + "quality TEXT, skillLvl TEXT, itemLvl TEXT, type TEXT, "
                + "profession TEXT, description TEXT, damageType TEXT, "
                + "bindType TEXT, weaponStrength TEXT, stats TEXT, img TEXT)");
        db.execSQL("CREATE TABLE ingredients (recipe TEXT, ingredient TEXT, "
                + "quantity TEXT)");
        for (String[] recipe : SEED_RECIPES) {
            db.execSQL("INSERT INTO recipes (name, quality, skillLvl, itemLvl, "
                    + "type, profession, img) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    recipe);
        }
        for (String[] ingredient : SEED_INGREDIENTS) {
            db.execSQL("INSERT INTO ingredients VALUES (?, ?, ?)", ingredient);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All recipe columns of each ingredient of the named recipe, then its quantity, in the order
     * the ingredients were stored.
     */
    public Cursor fetchIngredientsOf(String name) {
        return getReadableDatabase().rawQuery(
                "SELECT recipes.*, quantity FROM ingredients JOIN recipes "
                        + "ON recipes.name = ingredient WHERE recipe = ? "
                        + "ORDER BY ingredients.rowid", new String[] { name });
    }

    /** The name and quantity of each ingredient of the named recipe, in the same order. */
    public Cursor fetchIngredientAndQuantity(String name) {
        return getReadableDatabase().rawQuery(
                "SELECT ingredient, quantity FROM ingredients WHERE recipe = ? "
                        + "ORDER BY rowid", new String[] { name });
    }
}
