/*
 * Extends TOrderDetail with an attached TQuotation plus showUpTag and priceSourceType. The
 * overridden showUpTag accessors use this class's own field, even through a TOrderDetail
 * reference, apart from the quotation's value.
 */
package soldelia.price.dto;

public class TQuotationDetail extends TOrderDetail{
	private TQuotation quotation;
	private String showUpTag;
	private String priceSourceType;
	
	public TQuotation getQuotation(){
		return this.quotation;
	}

	@Override
	public String getShowUpTag() {
		return this.showUpTag;
	}
	
	public String getPriceSourceType() {
		return this.priceSourceType;
	}
	
	public void setQuotation(TQuotation quotation){
		this.quotation = quotation;
	}
	
	@Override
	public void setShowUpTag(String tag) {
		this.showUpTag = tag;
	}
	
	public void setPriceSourceType(String type) {
		this.priceSourceType = type;
	}
}
