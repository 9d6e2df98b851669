/*
 * Wraps a TListQuotation in a public field whose name, list_quotation, serves as the JSON key
 * because no annotation renames it.
 */
package soldelia.price.dto;

public class TListQuotationWrapper extends TStatusWrapper{
	public TListQuotation list_quotation;

	public TListQuotation getQuotation(){
		return list_quotation;
	}
	
	public void setQuotation(TListQuotation list_quotation){
		this.list_quotation = list_quotation;
	}
}
