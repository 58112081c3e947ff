/*
 * Holds one crafting item's data as strings, with its ingredients kept as a map from placeholder
 * Recipe to quantity text and an optional list of stat lines. The no-argument constructor gives an
 * insertion-ordered ingredient map and empty defaults. The eight-argument constructor sets only
 * the fields it receives and leaves the rest null. toString reports ingredients by name only.
 */
package zaldero.gw2craftdb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Recipe {

    private String name;
    private String quality;
    private String skillLvl;
    private String itemLvl;
    /**
     * Keys compare by identity, since this class defines no equals or hashCode; values are
     * quantity text.
     */
    private Map<Recipe, String> ingredients;
    private String imageURL;
    private String type;
    private String profession;
    private String id;
    private String description;
    private String damageType;
    private String bindType;
    private String weaponStrength;
    private ArrayList<String> stats;
    /**
     * Set to true by addStat; setStats leaves it unchanged.
     */
    private boolean hasStats;

    /**
     * The given map is stored as passed, so its iteration order is the caller's; stats, id and the
     * extra text fields stay null, so addStat needs setStats first.
     */
    public Recipe(String name, String profession, String skillLvl,
            String itemLvl, String quality, String type,
            Map<Recipe, String> ingredients, String imageURL) {
        this.name = name;
        this.skillLvl = skillLvl;
        this.ingredients = ingredients;
        this.quality = quality;
        this.imageURL = imageURL;
        this.itemLvl = itemLvl;
        this.type = type;
        this.profession = profession;
    }

    public Recipe() {
        // LinkedHashMap keeps ingredients in the order they were added, which fixes the order of
        // listed names.
        ingredients = new LinkedHashMap<Recipe, String>();
        stats = new ArrayList<String>();
        weaponStrength = "";
        bindType = "";
        damageType = "";
        hasStats = false;
        description = "";
    }

    public String getName() {
        return name;
    }

    public String getSkillLvl() {
        return skillLvl;
    }

    /**
     * Returns the stored map itself, so changes to it change this Recipe.
     */
    public Map<Recipe, String> getIngredients() {
        return ingredients;
    }

    public String getQuality() {
        return quality;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSkillLvl(String skillLvl) {
        this.skillLvl = skillLvl;
    }

    public void setIngredients(Map<Recipe, String> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Adding the same Recipe object again replaces its quantity; a different object with the same
     * name adds a second entry.
     */
    public void addIngredient(Recipe recipe, String quantity) {
        ingredients.put(recipe, quantity);
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getItemLvl() {
        return itemLvl;
    }

    public void setItemLvl(String itemLvl) {
        this.itemLvl = itemLvl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Names come in map iteration order and may repeat.
     */
    public List<String> getIngredientNames() {
        ArrayList<String> ret = new ArrayList<String>();
        for (Recipe r : ingredients.keySet()) {
            ret.add(r.getName());
        }

        return ret;
    }

    public String getWeaponStrength() {
        return weaponStrength;
    }

    public void setWeaponStrength(String weaponStrength) {
        this.weaponStrength = weaponStrength;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDamageType() {
        return damageType;
    }

    public void setDamageType(String damageType) {
        this.damageType = damageType;
    }

    public boolean hasStats() {
        return hasStats;
    }

    public void setHasStats(boolean hasStats) {
        this.hasStats = hasStats;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getStats() {
        return stats;
    }

    public void setStats(ArrayList<String> stats) {
        this.stats = stats;
    }

    /**
     * Also marks that stats exist, which setStats alone never does.
     */
    public void addStat(String stat) {
        this.stats.add(stat);
        this.hasStats = true;
    }

    @Override
    public String toString() {

        // Ingredients appear as names without quantities; id, description, stats and the weapon
        // fields are left out.
        return "Recipe [name="
                + name
                + ", quality="
                + quality
                + ", skillLvl="
                + skillLvl
                + ", itemLvl="
                + itemLvl
                + ", ingredients="
                + getIngredientNames()
                + ", imageURL="
                + imageURL
                + ", type=" + type + ", profession=" + profession + "]";

    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }
}
