/*
 * Wraps a textual total and a list of quotations. Callers fill the list with addQuotation or
 * setQuotation, and clone builds a copy by calling clone on each quotation.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TListQuotation implements Serializable {

	//Atributes
	private String total = "";
	
	private ArrayList<TQuotation> quotation;
	
	//Constructors
	
	public TListQuotation(){
		
	}
	
	public TListQuotation(String total, ArrayList<TQuotation> quotation){
		this.total = total;
		this.quotation = quotation;
	}
	
	//Gets and sets for private attributes
	public String getTotal(){
		return this.total; 
	}
	
	public void setTotal(String total){
		this.total = total;
	}
	
	
	public ArrayList<TQuotation> getQuotation(){
		return this.quotation; 
	}
	
	/**
	 * Creates the list lazily, so the first add works after the no-argument constructor.
	 */
	public void addQuotation(TQuotation quotation){
		if (this.quotation == null)
			this.quotation = new ArrayList<TQuotation>();
		this.quotation.add(quotation);
	}
	
	public void setQuotation(ArrayList<TQuotation> quotation){
		this.quotation = quotation;
	}
	
	@Override
	public TListQuotation clone(){
		TListQuotation newListQuotation = new TListQuotation();
		
		newListQuotation.setTotal(total);
		
		
		
		// The copy always gets a list: a null quotation list becomes an empty one, so getQuotation
		// on a clone never returns null.
		ArrayList<TQuotation> cloneQuotation = new ArrayList<TQuotation>();		
		if (this.quotation != null){
			for (TQuotation quotationElement : this.quotation){
				cloneQuotation.add(quotationElement.clone());
			}
		}
		newListQuotation.setQuotation(cloneQuotation);
		
		
		
		return newListQuotation;
	}
	
	@Override
	public String toString(){
		String data = "Class: List_quotation \t";
		data += "total="+total+"\t";
		
		data += "Collection of Quotation: [\t";
		// With a null list the brackets hold the word "null", while an empty list leaves them
		// empty, as in "Collection of Quotation: [\t]".
		if (quotation != null){
			for (int i=0; i< quotation.size(); i++){
				data += "Quotation="+quotation.get(i).toString()+"\t";
			}
		}
		else
			data += "null";
		data += "]";
		
		
		return data;
	}
}
