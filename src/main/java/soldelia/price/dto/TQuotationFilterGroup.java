/*
 * Flat counterpart of TQuotationFilterAreaGroup: a named group whose "filter" key holds
 * TQuotationFilter entries directly. selection has no @SerializedName and starts at -1. It stays
 * there until setSelection runs or the payload carries a key matching its field name.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TQuotationFilterGroup {
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("filter")
    private List<TQuotationFilter> quotationFilters;
    private int selection =-1;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TQuotationFilter> getQuotationFilters() {
        return quotationFilters;
    }

    public void setQuotationFilters(List<TQuotationFilter> quotationFilters) {
        this.quotationFilters = quotationFilters;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
