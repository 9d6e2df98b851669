/*
 * Holds one page of TradeItem entries with total and page-number strings for a member's selling
 * list. When LocaleHelper reports simplified Chinese, the total and page-number getters return
 * LocaleHelper.toSimplified conversions, which are computed once and cached in companion fields.
 * toString prints the raw and cached values together with each item.
 */
package soldelia.price.dto;

import soldelia.price.util.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class TListTradeMemberSellingItem implements Serializable {
	private String total = "";
	private String totalSimplified = "";
	@SerializedName("page_no") private String pageNo = "";
	private String pageNoSimplified = "";
	/**
	 * Gson reads the JSON key trade_item into this list, in the same way that page_no feeds
	 * pageNo.
	 */
	@SerializedName("trade_item") private ArrayList<TradeItem> tradeItem;

	/**
	 * Creates the list lazily, so getTradeItem returns null until the first add or setTradeItem;
	 * null items are kept.
	 */
	public void addTradeItem(TradeItem pTradeItem) {
		if (tradeItem == null) {
			tradeItem = new ArrayList<TradeItem>();
		}
		tradeItem.add(pTradeItem);
	}

	
	public String getPageNo() {
		// Uses identity comparison, so only the Locale.SIMPLIFIED_CHINESE constant returned by
		// LocaleHelper selects the cached conversion.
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

	public ArrayList<TradeItem> getTradeItem() {
		return tradeItem;
	}

	/**
	 * Standard Setter / Getter
	 */
	public void setPageNo(String pPageNo) {
		pageNo = pPageNo;
	}

	
	public void setTotal(String pTotal) {
		total = pTotal;
	}

	public void setTradeItem(ArrayList<TradeItem> pTradeitem) {
		tradeItem = pTradeitem;
	}
	
	/**
	 * Converts pageNo when the cache is null or empty and then returns the cached text; an empty
	 * conversion result is retried on each call.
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
    	// Prints the fields directly rather than through the getters, so a cache appears empty
    	// until its getter has run.
    	String tempRet = "Class: TListTradeMemberSellingItem \t";
        tempRet += "total=" + total + "\t";
        tempRet += "totalSimplified=" + totalSimplified + "\t";
        tempRet += "pageNo=" + pageNo + "\t";
        tempRet += "pageNoSimplified=" + pageNoSimplified + "\t";
        tempRet += "Collection of tradeItem: [\t";

        if (tradeItem != null) {
            for (int i = 0; i < tradeItem.size(); i++) {
            	tempRet += "tradeItem=" + ((tradeItem.get(i) != null) ? tradeItem.get(i).toString() : "null") + "\t";
            }
        }
        else {
        	tempRet += "null";
        }

        tempRet += "]";
        return tempRet;    	
    }

	public TListTradeMemberSellingItem() {
	}

	/**
	 * Stores the given list reference as it is, so later changes to that list show up in this
	 * object.
	 */
	public TListTradeMemberSellingItem(String pTotal, String pPageNo, ArrayList<TradeItem> pTradeitem) {
	    total = pTotal;
	    pageNo = pPageNo;
	    tradeItem = pTradeitem;
	}

}
