/*
 * Adds to the TStatusWrapper response a TListQuotationFilter read from the "list_quotation_filter"
 * key; the field stays null when that key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TQuotationFilterWrapper extends TStatusWrapper {
    @SerializedName("list_quotation_filter")
    private TListQuotationFilter listQuotationFilter;

    public TListQuotationFilter getListQuotationFilter() {
        return listQuotationFilter;
    }

    public void setListQuotationFilter(TListQuotationFilter listFilter) {
        this.listQuotationFilter = listFilter;
    }
}
