/*
 * Gson reads four keys into one option. subMenu holds another TProductFilterGroup, so options and
 * groups can nest to any depth, and a null subMenu marks an option with no sub-menu. filterId and
 * categoryId are separate keys, and either one may be null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a product filter group (a category, a district, a brand...). Groups key their
 * selections by filterId, the product filter keys its category selections by categoryId; an
 * option may open a sub-menu group of further options.
 */
public class TProductFilter {
    @SerializedName("filter_id")
    private String filterId;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("sub_menu")
    private TProductFilterGroup subMenu;

    public String getCategoryId() {
        return categoryId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFilterId() {
        return filterId;
    }

    public TProductFilterGroup getSubMenu() {
        return subMenu;
    }
}
