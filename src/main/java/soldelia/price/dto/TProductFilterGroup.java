/*
 * Models one filter group from a JSON response, with Gson mapping snake_case keys onto the fields,
 * and tracks which of its filters are picked. Picks live in a map keyed by each filter's id.
 * addSelection, removeSelection, clearSelection and selectAll change that map, while
 * containSelection and isFullSelection read it. isFullSelection compares the map size with
 * maxSearchFilterCheckBoxTotal, so that limit must be set before the check means anything.
 */
package soldelia.price.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class TProductFilterGroup {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("input_type")
    private String inputType;
    @SerializedName("default_min")
    private String defaultMin;
    @SerializedName("default_max")
    private String defaultMax;
    @SerializedName("field")
    private String field;
    @SerializedName("filter_type")
    private String filterType;
    @SerializedName("filter")
    private List<TProductFilter> filters;
    private List<TProductFilter> filtersWithoutExclusionFilters;

    /**
     * A plain int with no JSON key, so it stays 0 until setMaxSearchFilterCheckBoxTotal is called.
     */
    private int maxSearchFilterCheckBoxTotal;

    /**
     * Keyed by filter id, so adding two filters with the same id keeps only the later one.
     * getSelections returns this live map, and setSelections replaces it outright.
     */
    private Map<String, TProductFilter> selections = new HashMap<>();

    public void addSelection(TProductFilter selection) {
        selections.put(selection.getFilterId(), selection);
    }

    public void clearSelection() {
        selections.clear();
    }

    /**
     * Matches by filter id, not by object identity, so a different TProductFilter instance
     * carrying a selected id counts as selected.
     */
    public boolean containSelection(TProductFilter selection) {
        return selections.containsKey(selection.getFilterId());
    }

    public String getDefaultMax() {
        return defaultMax;
    }

    public String getDefaultMin() {
        return defaultMin;
    }

    public String getField() {
        return field;
    }

    public String getFilterType() {
        return filterType;
    }

    public List<TProductFilter> getFilters() {
        return filters;
    }

    public List<TProductFilter> getFiltersWithoutExclusionFilters() {
        return filtersWithoutExclusionFilters;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInputType() {
        return inputType;
    }

    public int getMaxSearchFilterCheckBoxTotal() {
        return maxSearchFilterCheckBoxTotal;
    }

    public Map<String, TProductFilter> getSelections() {
        return selections;
    }

    /**
     * With a limit of 3, three picks give true. With the default limit of 0, even an empty
     * selection gives true.
     */
    public Boolean isFullSelection() {
        return selections.size() >= getMaxSearchFilterCheckBoxTotal();
    }

    public void removeSelection(TProductFilter selection) {
        selections.remove(selection.getFilterId());
    }

    /**
     * Needs filters to be set, since it iterates that list directly. It adds to the existing picks
     * without clearing them and ignores the limit.
     */
    public void selectAll() {
        for (TProductFilter f : filters) {
            addSelection(f);
        }
    }

    public void setDefaultMax(String defaultMax) {
        this.defaultMax = defaultMax;
    }

    public void setDefaultMin(String defaultMin) {
        this.defaultMin = defaultMin;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setFilters(List<TProductFilter> filters) {
        this.filters = filters;
    }

    public void setFiltersWithoutExclusionFilters(List<TProductFilter> filtersWithoutExclusionFilters) {
        this.filtersWithoutExclusionFilters = filtersWithoutExclusionFilters;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setMaxSearchFilterCheckBoxTotal(int maxSearchFilterCheckBoxTotal) {
        this.maxSearchFilterCheckBoxTotal = maxSearchFilterCheckBoxTotal;
    }

    public void setSelections(Map<String, TProductFilter> selections) {
        this.selections = selections;
    }
}
