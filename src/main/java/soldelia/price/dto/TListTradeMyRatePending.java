/*
 * Holds one page of TPendingRate entries with its page number and total as strings, read by Gson
 * from the JSON keys "page_no", "total" and "pending_rate". The page and total getters ask
 * LocaleHelper on every call and, under simplified Chinese, return a converted copy computed once
 * and then kept in the paired simplified field. Entries can be replaced as a list or added one at
 * a time, and clone returns a copy whose list holds a clone of each entry.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyRatePending implements Serializable
{
    @SerializedName("page_no")
    private String          pageNo                  = "";
    /**
     * Cache for the converted page number; empty means not yet computed, so an empty conversion
     * result is redone on each read.
     */
    private String          pageNoSimplified        = "";
    private String          total                   = "";
    private String          totalSimplified         = "";
    @SerializedName("pending_rate")
    private ArrayList<TPendingRate> pendingRate;

    public TListTradeMyRatePending()
    {

    }

    /**
     * Sets only the raw values, leaving both caches empty until the first simplified read.
     */
    public TListTradeMyRatePending(String pageNo, String total, ArrayList<TPendingRate> pendingRate)
    {
        this.pageNo         = pageNo;
        this.total          = total;
        this.pendingRate    = pendingRate;
    }

    private String getPageNoSimplified()
    {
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
     * Creates the list on first use, so it works whether or not the JSON carried "pending_rate";
     * null entries are stored as given.
     */
    public void addPendingRate(TPendingRate pendingRate)
    {
        if (this.pendingRate == null)
            this.pendingRate = new ArrayList<>();
        this.pendingRate.add(pendingRate);
    }

    /**
     * Any other locale gets the raw page number and leaves the cache untouched.
     */
    public String getPageNo()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getPageNoSimplified();
        else
            return this.pageNo;
    }

    public ArrayList<TPendingRate> getPendingRate()
    {
        return this.pendingRate;
    }

    public String getTotal()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getTotalSimplified();
        else
            return this.total;
    }

    public void setPageNo(String pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setPendingRate(ArrayList<TPendingRate> pendingRate)
    {
        this.pendingRate = pendingRate;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    @Override
    public String toString()
    {
        // Shows the raw fields and caches rather than what the getters return; a null list prints
        // as "[\tnull]".
        String s        = "";

        s += "Class: TListTradeMyRatePending \t";
        s += "pageNo=";
        s += this.pageNo + "\t";

        s += "pageNoSimplified=";
        s += this.pageNoSimplified + "\t";

        s += "total=";
        s += this.total + "\t";

        s += "totalSimplified=";
        s += this.totalSimplified + "\t";

        s += "Collection of pendingRate: [\t";
        if(this.pendingRate != null)
        {
            for (int i=0; i<this.pendingRate.size(); i++)
            {
                s += "pendingRate=";
                s += this.pendingRate.get(i) != null ? this.pendingRate.get(i).toString() : "null";
                s += "\t";
            }
        }
        else
            s += "null";
        s += "]";

        return s;
    }

    @Override
    public TListTradeMyRatePending clone()
    {
        // The copy receives raw page number and total only, so its caches start empty. A null
        // source list yields an empty list, and each non-null entry is cloned while nulls stay
        // null.
        TListTradeMyRatePending r = new TListTradeMyRatePending();
        r.setPageNo(this.pageNo);
        r.setTotal(this.total);

        ArrayList<TPendingRate> pendingRateList = new ArrayList<>();
        if (this.pendingRate != null)
        {
            for (TPendingRate pendingRate : this.pendingRate)
                pendingRateList.add(pendingRate != null ? pendingRate.clone() : null);
        }

        r.setPendingRate(pendingRateList);
        return r;
    }

}
