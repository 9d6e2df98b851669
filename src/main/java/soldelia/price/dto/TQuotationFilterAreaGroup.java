/*
 * Describes one named group of area filters from JSON: the "filter" key holds district groups,
 * each holding TQuotationFilter entries. selection and selectedFilter carry no annotation and
 * start at -1 and null. Nothing here sets one from the other, so callers that change one must
 * update the other themselves.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TQuotationFilterAreaGroup {
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("filter")
    private List<TQuotationFilterDistrictGroup> districtGroups;
    private int selection = -1;
    private TQuotationFilter selectedFilter;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TQuotationFilterDistrictGroup> getDistrictGroups() {
        return districtGroups;
    }

    public void setDistrictGroups(List<TQuotationFilterDistrictGroup> districtGroups) {
        this.districtGroups = districtGroups;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public TQuotationFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(TQuotationFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }
}
