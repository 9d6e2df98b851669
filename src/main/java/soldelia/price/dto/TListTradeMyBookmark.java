/*
 * Holds one page of TBookmark entries with total and page-number strings. When LocaleHelper
 * reports simplified Chinese, the getters for those strings return a LocaleHelper.toSimplified
 * conversion that is computed on first use and cached; otherwise they return the raw text.
 * toString prints everything, and clone copies the raw text with cloned bookmarks.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMyBookmark implements Serializable {
	private String total = "";
	private String totalSimplified = "";
	/**
	 * Gson maps the JSON key page_no here; total, bookmark and the cache fields use their field
	 * names.
	 */
	@SerializedName("page_no") private String pageNo = "";
	private String pageNoSimplified = "";
	private ArrayList<TBookmark> bookmark;

	/**
	 * The list is built on the first add, so getBookmark returns null until then or until
	 * setBookmark; null bookmarks are accepted.
	 */
	public void addBookmark(TBookmark pBookmark) {
		if (bookmark == null) {
			this.bookmark = new ArrayList<TBookmark>();
		}
		this.bookmark.add(pBookmark);
	}
	public ArrayList<TBookmark> getBookmark() {
		return bookmark;
	}

	public String getPageNo() {
		// The == check only succeeds for the Locale.SIMPLIFIED_CHINESE constant instance itself.
		if (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) {
			return getPageNoSimplified();
		}
		return pageNo;
	}

	public String getTotal() {
		if (LocaleHelper.getLocale() == Locale.SIMPLIFIED_CHINESE) {
			return getTotalSimplified();
		}
		return total;
	}

	
	public void setBookmark(ArrayList<TBookmark> pBookmark) {
		bookmark = pBookmark;
	}

	
	public void setPageNo(String pPageNo) {
		pageNo = pPageNo;
	}

	public void setTotal(String pTotal) {
		total = pTotal;
	}
	
	private String getPageNoSimplified() {
		if (pageNoSimplified == null || pageNoSimplified.length() <= 0)
			pageNoSimplified = LocaleHelper.toSimplified(pageNo);
		return pageNoSimplified;
	}

	/**
	 * Converts total once and keeps the text; the conversion is repeated only while the cached
	 * value is null or empty.
	 */
	private String getTotalSimplified() {
		if (totalSimplified == null || totalSimplified.length() <= 0)
			totalSimplified = LocaleHelper.toSimplified(total);
		return totalSimplified;
	}
    @Override
    public String toString() {
        // Uses the raw and cached fields directly; a null list prints "[\tnull]" and an empty list
        // prints "[\t]".
        String tempRet = "Class: TListTradeMyBookmark \t";
        tempRet += "total=" + total + "\t";
        tempRet += "totalSimplified=" + totalSimplified + "\t";
        tempRet += "pageNo=" + pageNo + "\t";
        tempRet += "pageNoSimplified=" + pageNoSimplified + "\t";
        tempRet += "Collection of bookmark: [\t";
        if (bookmark != null) {
            for (int i = 0; i < bookmark.size(); i++) {
            	tempRet += "bookmark=" + ((bookmark.get(i) != null) ? bookmark.get(i).toString() : "null") + "\t";
            }
        }
        else {
        	tempRet += "null";
        }

        tempRet += "]";
        return tempRet;
    }

    @Override
    public TListTradeMyBookmark clone() {
	    TListTradeMyBookmark ret = new TListTradeMyBookmark();

	    // The simplified caches are not copied, so the clone recomputes them the first time a
	    // getter needs them.
	    ret.setTotal(total);
	    ret.setPageNo(pageNo);

	    // The clone always receives a new list, empty when the source list is null, with each
	    // bookmark cloned and null entries kept.
	    ArrayList<TBookmark> retBookmark = new ArrayList<TBookmark>();
		if ( bookmark != null ) {
			for ( TBookmark element : bookmark ) {
				retBookmark.add( ( element != null )? element.clone() : null );
			}
	    }
	    ret.setBookmark( retBookmark );
	
	    return ret;
    }

	public TListTradeMyBookmark() {
	}

	/**
	 * Keeps the given list reference rather than a copy, so the caller and this object share that
	 * list.
	 */
	public TListTradeMyBookmark(String pTotal, String pPageNo, ArrayList<TBookmark> pBookmark) {
	    total = pTotal;
	    pageNo = pPageNo;
	    bookmark = pBookmark;
	}
}
