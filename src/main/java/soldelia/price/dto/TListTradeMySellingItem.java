/*
 * Holds one page of TradeItem entries with its total and page number as strings; Gson reads the
 * list from "trade_item", the page number from "page_no" and the total by its field name. The page
 * and total getters ask LocaleHelper on every call and, under simplified Chinese, return a
 * converted copy computed on first use and cached in the paired simplified field. Items can be set
 * as a list or added one at a time. No clone method is defined here.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMySellingItem implements Serializable
{
    // Instance Member Declaration
    private String total = "", totalSimplified = "", pageNoSimplified = "";
    @SerializedName("trade_item")
    private ArrayList<TradeItem> tradeItem;
    @SerializedName("page_no") private String pageNo = "";

    // Class Constructor
    public TListTradeMySellingItem()
    {
        // Repeats the field initializers, so every string starts empty rather than null.
        this.total = "";
        this.pageNo = "";
        this.totalSimplified = "";
        this.pageNoSimplified = "";
    }

    /**
     * Takes total before page number, the reverse of the other page classes here, so swapped
     * arguments compile silently.
     */
    public TListTradeMySellingItem(String total, String pageNo, ArrayList<TradeItem> tradeItem)
    {
        this.total = total;
        this.pageNo = pageNo;
        this.tradeItem = tradeItem;
    }


    // Instance Function
    private String getPageNoSimplified()
    {
        // Empty or null means not yet computed; an empty conversion result is therefore redone on
        // every read.
        if (this.pageNoSimplified == null || this.pageNoSimplified.length() <= 0)
            this.pageNoSimplified = LocaleHelper.toSimplified(this.pageNo);

        return this.pageNoSimplified;
    }

    private String getTotalSimplified()
    {
        if (this.totalSimplified == null || this.totalSimplified.length() <= 0)
            this.totalSimplified = LocaleHelper.toSimplified(this.total);

        return this.totalSimplified;
    }

    /**
     * Creates the list on first use; null items are stored as given.
     */
    public void addTradeItem(TradeItem tradeItem)
    {
        if (this.tradeItem == null)
            this.tradeItem = new ArrayList<>();
        this.tradeItem.add(tradeItem);
    }


    // Instance Getter/Setter
    public String getPageNo()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getPageNoSimplified();
        else
            return pageNo;
    }

    public String getTotal()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getTotalSimplified();
        else
            return total;
    }

    public ArrayList<TradeItem> getTradeItem()
    {
        return tradeItem;
    }

    public void setPageNo(String pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    public void setTradeItem(ArrayList<TradeItem> tradeItem)
    {
        this.tradeItem = tradeItem;
    }

    // Override Functions
    @Override
    public String toString()
    {
        // Prints total before page number, using raw fields and caches; a null list prints as
        // "[\tnull]".
        String s        = "";

        s += "Class: TListTradeMySellingItem \t";
        s += "total=";
        s += this.total + "\t";

        s += "totalSimplified=";
        s += this.totalSimplified + "\t";

        s += "pageNo=";
        s += this.pageNo + "\t";

        s += "pageNoSimplified=";
        s += this.pageNoSimplified + "\t";

        s += "Collection of tradeItem: [\t";
        if(this.tradeItem != null)
        {
            for (int i=0; i<this.tradeItem.size(); i++)
            {
                s += "tradeItem=";
                s += this.tradeItem.get(i) != null ? this.tradeItem.get(i).toString() : "null";
                s += "\t";
            }
        }
        else
            s += "null";
        s += "]";

        return s;
    }
}
