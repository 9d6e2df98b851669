/*
 * Holds one page of TTradeItemCond entries with total and page-number strings. When LocaleHelper
 * reports simplified Chinese, the two getters return text converted by LocaleHelper.toSimplified;
 * otherwise they return the raw field. The converted text is computed the first time it is needed
 * and kept in a companion field. clone copies the raw text and clones each element.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeItemCond implements Serializable {
	private String total = "";
	private String totalSimplified = "";
	/**
	 * Gson maps the JSON key page_no to this field, while total and tradeItemCond are matched by
	 * their own field names.
	 */
	@SerializedName("page_no") private String pageNo = "";
	private String pageNoSimplified = "";
	private ArrayList<TTradeItemCond> tradeItemCond;

	/**
	 * Creates the list on the first add, so getTradeItemCond returns null until an add or a set;
	 * null elements are accepted as they are.
	 */
	public void addTradeItemCond(TTradeItemCond pTradeItemCond) {
		if (tradeItemCond == null) {
			tradeItemCond = new ArrayList<TTradeItemCond>();
		}
		tradeItemCond.add(pTradeItemCond);
	}
	
	public String getPageNo() {
		 // Locales are compared with ==, so only the Locale.SIMPLIFIED_CHINESE constant instance
		 // itself selects the converted value.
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

	
	public void setPageNo(String pPageNo) {
		pageNo = pPageNo;
	}

	
	public void setTotal(String pTotal) {
		total = pTotal;
	}

	public ArrayList<TTradeItemCond> getTradeItemCond() {
		return tradeItemCond;
	}

	public void setTradeItemCond(ArrayList<TTradeItemCond> tradeItemCond) {
		this.tradeItemCond = tradeItemCond;
	}
	
	private String getPageNoSimplified() {
		if (pageNoSimplified == null || pageNoSimplified.length() <= 0)
			pageNoSimplified = LocaleHelper.toSimplified(pageNo);
		return pageNoSimplified;
	}

	/**
	 * Converts total once and reuses the result while it is non-empty; if the conversion yields
	 * empty text, it is redone on the next call.
	 */
	private String getTotalSimplified() {
		if (totalSimplified == null || totalSimplified.length() <= 0)
			totalSimplified = LocaleHelper.toSimplified(total);
		return totalSimplified;
	}

    @Override
    public String toString() {
        // Prints the raw fields and the caches as they stand, so a cache shows as empty until its
        // getter has run in the simplified locale.
        String tempRet = "Class: TListTradeItemCond \t";
        tempRet += "total=" + total + "\t";
        tempRet += "totalSimplified=" + totalSimplified + "\t";
        tempRet += "pageNo=" + pageNo + "\t";
        tempRet += "pageNoSimplified=" + pageNoSimplified + "\t";
        tempRet += "Collection of tradeItemCond: [\t";
        if (tradeItemCond != null) {
            for (int i = 0; i < tradeItemCond.size(); i++) {
            	tempRet += "tradeItemCond=" + ((tradeItemCond.get(i) != null) ? tradeItemCond.get(i).toString() : "null") + "\t";
            }
        }
        else {
            tempRet += "null";
        }
        tempRet += "]";
		
        return tempRet;
    }

    @Override
    public TListTradeItemCond clone() {
	    TListTradeItemCond ret = new TListTradeItemCond();

	    ret.setTotal(total);
	    ret.setPageNo(pageNo);

	    // A null source list yields an empty list in the clone, not null; null elements stay null
	    // and every other element is cloned on its own.
	    ArrayList<TTradeItemCond> retTradeItemCond = new ArrayList<>();
		if ( tradeItemCond != null ) {
			for ( TTradeItemCond element : tradeItemCond ) {
				retTradeItemCond.add( ( element != null )? element.clone() : null );
			}
	    }
	    ret.setTradeItemCond( retTradeItemCond );
	
	    return ret;
    }

	public TListTradeItemCond() {
	}

	public TListTradeItemCond(String pTotal, String pPageNo, ArrayList<TTradeItemCond> pTradeItemCond) {
	    total = pTotal;
	    pageNo = pPageNo;
	    tradeItemCond = pTradeItemCond;
	}

}
