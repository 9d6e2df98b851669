/*
 * Gson fills the row's strings and its item list. minCount and moreBtn stay strings for the caller
 * to parse or compare. setItems lets the device put in its own list, which the recently viewed row
 * needs because its items are built locally.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the trade home page: a titled list of items with the sort order and type its "more"
 * page opens with. Type "recent_product" is the row of recently viewed items, filled on the
 * device and shown only when at least minCount of them exist. moreBtn "1" shows the "more" link.
 */
public class TradeProductHomeList implements Serializable
{
    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("sort_by")
    private String sortBy;

    @SerializedName("more_btn")
    private String moreBtn;

    /**
     * A string, so the row can only be shown after it is parsed, e.g. "3" means three recent
     * items; a missing key leaves it null.
     */
    @SerializedName("min_count")
    private String minCount;

    @SerializedName("trade_item")
    private List<TradeItem> items;

    public List<TradeItem> getItems()
    {
        return items;
    }

    public String getMinCount()
    {
        return minCount;
    }

    public String getMoreBtn()
    {
        return moreBtn;
    }

    public String getSortBy()
    {
        return sortBy;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Stores the caller's list object rather than copying it, so later edits to that list show in
     * the row.
     */
    public void setItems(List<TradeItem> items)
    {
        this.items = items;
    }
}
