/*
 * Holds one page of TBuyer entries with total and page-number strings. When LocaleHelper reports
 * simplified Chinese, the total and page-number getters switch to text converted by
 * LocaleHelper.toSimplified. That text is produced on first use and cached in its own field.
 * toString shows raw and cached values, and clone rebuilds the list element by element.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeItemInterestedBuyer implements Serializable {
	private String total = "";
	private String totalSimplified = "";
	/**
	 * Gson reads the JSON key page_no into this field; the other fields, including the two caches,
	 * go by their field names.
	 */
	@SerializedName("page_no") private String pageNo = "";
	private String pageNoSimplified = "";
	private ArrayList<TBuyer> buyer;
	
	/**
	 * The list is created lazily here, so it is null until the first add or setBuyer, and null
	 * buyers are stored as they are.
	 */
	public void addBuyer(TBuyer pBuyer) {
		if (buyer == null) {
			buyer = new ArrayList<TBuyer>();
		}

		buyer.add(pBuyer);
	}

	/**
	 * Standard Setter / Getter
	 */
	public ArrayList<TBuyer> getBuyer() {
		return buyer;
	}

	
	public String getPageNo() {
		// The == test matches only the Locale.SIMPLIFIED_CHINESE constant instance, not an equal
		// Locale built elsewhere.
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

	
	public void setBuyer(ArrayList<TBuyer> pBuyer) {
		buyer = pBuyer;
	}

	public void setPageNo(String pPageNo) {
		pageNo = pPageNo;
	}

	
	public void setTotal(String pTotal) {
		total = pTotal;
	}
	
	/**
	 * Fills the cache from pageNo when it is null or empty and returns the stored value after
	 * that; an empty conversion result is recomputed on each call.
	 */
	private String getPageNoSimplified() {
		if (pageNoSimplified == null || pageNoSimplified.length() <= 0)
			pageNoSimplified = LocaleHelper.toSimplified(pageNo);
		return pageNoSimplified;
	}

	private String getTotalSimplified() {
		if (totalSimplified == null || totalSimplified.length() <= 0)
			totalSimplified = LocaleHelper.toSimplified(total);
		return totalSimplified;
	}

    @Override
    public String toString() {
        // Uses the raw fields, not the locale-aware getters; a null list prints as "[\tnull]" and
        // an empty list prints as "[\t]".
        String tempRet = "Class: TListTradeItemInterestedBuyer \t";
        tempRet += "total=" + total + "\t";
        tempRet += "totalSimplified=" + totalSimplified + "\t";
        tempRet += "pageNo=" + pageNo + "\t";
        tempRet += "pageNoSimplified=" + pageNoSimplified + "\t";
        tempRet += "Collection of buyer: [\t";
        if (buyer != null) {
            for (int i = 0; i < buyer.size(); i++) {
            	tempRet += "buyer=" + ((buyer.get(i) != null) ? buyer.get(i).toString() : "null") + "\t";
            }
        }
        else {
        	tempRet += "null";
        }

        tempRet += "]";
        return tempRet;
    }

    @Override
    public TListTradeItemInterestedBuyer clone() {
	    TListTradeItemInterestedBuyer ret = new TListTradeItemInterestedBuyer();

	    // Only the raw strings are carried over, so the clone's simplified caches start empty and
	    // are filled on demand.
	    ret.setTotal(total);
	    ret.setPageNo(pageNo);

	    // The clone always gets a fresh list, empty when the source list is null, with each
	    // non-null buyer cloned and nulls kept.
	    ArrayList<TBuyer> retBuyer = new ArrayList<TBuyer>();
		if ( buyer != null ) {
			for ( TBuyer element : buyer ) {
				retBuyer.add( ( element != null )? element.clone() : null );
			}
	    }
	    ret.setBuyer( retBuyer );
	
	    return ret;
    }

	public TListTradeItemInterestedBuyer() {
	}

	public TListTradeItemInterestedBuyer(String pTotal, String pPageNo, ArrayList<TBuyer> pBuyer) {
	    total = pTotal;
	    pageNo = pPageNo;
	    buyer = pBuyer;
	}

}
