/*
 * Adds a TListProductFilter payload to TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TProductFilterWrapper extends TStatusWrapper {
    /**
     * Gson reads this field from either key, so responses that name the list either way fill the
     * same property.
     */
    @SerializedName(value = "list_product_filter", alternate = "list_search_filter")
    private TListProductFilter listProductFilter;

    public TListProductFilter getListProductFilter() { return listProductFilter; }
    public void setListProductFilter(TListProductFilter listProductFilter) { this.listProductFilter = listProductFilter; }
}
