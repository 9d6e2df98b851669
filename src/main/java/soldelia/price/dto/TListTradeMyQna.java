/*
 * Holds one page of TQna entries with its page number and total, as strings that Gson fills from
 * JSON, where the page number arrives under "page_no" and the total and list under their field
 * names. The page and total getters ask LocaleHelper on every call; under simplified Chinese they
 * return a converted copy that is computed on first use and then kept in the paired simplified
 * field. Entries can be set as a whole list or added one at a time, and clone builds a copy whose
 * list holds a clone of each entry.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyQna implements Serializable
{
    // Instance Member Declaration
    private ArrayList<TQna> qna;
    @SerializedName("page_no")
    private String pageNo                   = "";
    /**
     * Cache for the converted page number. An empty value counts as not yet computed, so a
     * conversion that yields an empty string is repeated on every read.
     */
    private String pageNoSimplified         = "";
    private String total                    = "";
    private String totalSimplified          = "";

    // Class Constructor
    public TListTradeMyQna()
    {

    }

    /**
     * Leaves both simplified caches empty, so conversion happens on the first read under the
     * simplified locale.
     */
    public TListTradeMyQna(String pageNo, String total, ArrayList<TQna> qna)
    {
        this.pageNo                         = pageNo;
        this.total                          = total;
        this.qna                            = qna;
    }

    // Instance Function
    private String getPageNoSimplified()
    {
        // A null cache, possible after Gson reads an explicit null, is treated like an empty one
        // and recomputed.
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
     * Creates the list on first use, so adding works on an instance built by the no-arg
     * constructor or by Gson with no qna key; null entries are accepted.
     */
    public void addQna(TQna qna)
    {
        if (this.qna == null)
            this.qna = new ArrayList<>();
        this.qna.add(qna);
    }

    // Instance Getter/Setter
    public String getPageNo()
    {
        if(LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE)
            return getPageNoSimplified();
        else
            return pageNo;
    }

    public ArrayList<TQna> getQna()
    {
        return qna;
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

    public void setQna(ArrayList<TQna> qna)
    {
        this.qna = qna;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }


    // Override Functions
    @Override
    public String toString()
    {
        // Prints the raw fields and caches, not the locale-chosen values; with a null list the
        // tail reads "Collection of qna: [\tnull]".
        String s        = "";

        s += "Class: TListTradeMyQna \t";
        s += "pageNo=";
        s += this.pageNo + "\t";

        s += "pageNoSimplified=";
        s += this.pageNoSimplified + "\t";

        s += "total=";
        s += this.total + "\t";

        s += "totalSimplified=";
        s += this.totalSimplified + "\t";

        s += "Collection of qna: [\t";
        if(this.qna != null)
        {
            for (int i=0; i<this.qna.size(); i++)
            {
                s += "qna=";
                s += this.qna.get(i) != null ? this.qna.get(i).toString() : "null";
                s += "\t";
            }
        }
        else
            s += "null";
        s += "]";

        return s;
    }

    @Override
    public TListTradeMyQna clone()
    {
        // Copies only the raw page number and total, so the copy's caches start empty and are
        // filled again on demand. A null qna list becomes an empty list in the copy, and null
        // entries stay null.
        TListTradeMyQna r              = new TListTradeMyQna();
        r.setPageNo(this.pageNo);
        r.setTotal(this.total);

        ArrayList<TQna> qnaList = new ArrayList<>();
        if(this.qna != null)
        {
            for(TQna qna : this.qna)
                qnaList.add(qna != null ? qna.clone() : null);
        }
        r.setQna(qnaList);

        return r;
    }
}
