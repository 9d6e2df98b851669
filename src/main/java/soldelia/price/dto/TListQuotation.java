/*
 * Holds one page of quotations: the total, current page and trade item count as strings, plus the
 * quotation list and a special-quote list. Fields are public but also have camelCase getters and
 * setters.
 */
package soldelia.price.dto;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListQuotation {
	/**
	 * The three count strings default to "", while both lists stay null when their keys are
	 * missing.
	 */
	public String total = "";
	public String current_page = "";
	
	@SerializedName("special_quote")
	public ArrayList<TSpecialQuote> specialQuote;
	
	public String trade_item_total = "";
	
	public ArrayList<TQuotation> quotation;
	
	public String getCurrentPage(){ 
		return current_page;
	}
	
	public ArrayList<TQuotation> getQuotation(){
		return quotation;
	}
	
	public ArrayList<TSpecialQuote> getSpecialQuote() {
		return specialQuote;
	}
	
	public String getTotal(){
		return total;
	}
	
	public String getTradeItemTotal(){
		return trade_item_total;
	}
	
	public void setCurrentPage(String current_page){
		this.current_page = current_page;
	}
	
	public void setQuotation(ArrayList<TQuotation> quotation){
		this.quotation = quotation;
	}
	
	public void setSpecialQuote(ArrayList<TSpecialQuote> specialQuote) {
		this.specialQuote = specialQuote;
	}
	
	public void setTotal(String total){
		this.total = total;
	}
	
	public void setTradeItemTotal(String trade_item_total){
		this.trade_item_total = trade_item_total;
	}
}
