/*
 * Holds one page of TRating entries with its page number and total as strings; Gson reads the page
 * number from "page_no" and the list and total from their field names. The page and total getters
 * ask LocaleHelper on each call and, under simplified Chinese, return a converted copy computed on
 * first use and kept in the paired simplified field. Entries are set as a list or added one by
 * one, and clone yields a copy with each entry cloned.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyRated implements Serializable
{
    // Instance Member Declaration
    private ArrayList<TRating> rating;
    @SerializedName("page_no")
    private String pageNo                   = "";
    /**
     * Cache for the converted page number; an empty value means not yet computed, so an empty
     * conversion result is recomputed on every read.
     */
    private String pageNoSimplified         = "";
    private String total                    = "";
    private String totalSimplified          = "";

    // Class Constructor
    public TListTradeMyRated()
    {
    }

    /**
     * Leaves both caches empty, so the first simplified read performs the conversion.
     */
    public TListTradeMyRated(String pageNo, String total, ArrayList<TRating> rating)
    {
        this.pageNo                         = pageNo;
        this.total                          = total;
        this.rating                         = rating;
    }

    // Instance Function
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
     * Creates the list on first use, so adding works after the no-arg constructor or a payload
     * without a rating key; null entries are accepted.
     */
    public void addRating(TRating rating)
    {
        if (this.rating == null)
            this.rating = new ArrayList<>();
        this.rating.add(rating);
    }

    // Instance Getter/Setter
    public String getPageNo()
    {
        // Other locales get the raw page number without touching the cache.
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getPageNoSimplified();
        else
            return pageNo;
    }

    public ArrayList<TRating> getRating()
    {
        return rating;
    }

    public String getTotal()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getTotalSimplified();
        else
            return total;
    }

    public void setPageNo(String pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setRating(ArrayList<TRating> rating)
    {
        this.rating = rating;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }


    // Override Functions
    @Override
    public String toString()
    {
        // Prints raw fields and caches, not the locale-chosen values; a null list ends the text
        // with "[\tnull]".
        String s        = "";

        s += "Class: TListTradeMyRated \t";
        s += "pageNo=";
        s += this.pageNo + "\t";

        s += "pageNoSimplified=";
        s += this.pageNoSimplified + "\t";

        s += "total=";
        s += this.total + "\t";

        s += "totalSimplified=";
        s += this.totalSimplified + "\t";

        s += "Collection of rating: [\t";
        if(this.rating != null)
        {
            for (int i=0; i<this.rating.size(); i++)
            {
                s += "rating=";
                s += this.rating.get(i) != null ? this.rating.get(i).toString() : "null";
                s += "\t";
            }
        }
        else
            s += "null";
        s += "]";

        return s;
    }

    @Override
    public TListTradeMyRated clone()
    {
        // Only the raw page number and total are copied, so the copy's caches start empty. A null
        // rating list turns into an empty list, and null entries stay null while others are
        // cloned.
        TListTradeMyRated r              = new TListTradeMyRated();
        r.setPageNo(this.pageNo);
        r.setTotal(this.total);

        ArrayList<TRating> ratingList = new ArrayList<>();
        if(this.rating != null)
        {
            for(TRating rating : this.rating)
                ratingList.add(rating != null ? rating.clone() : null);
        }
        r.setRating(ratingList);

        return r;
    }
}
