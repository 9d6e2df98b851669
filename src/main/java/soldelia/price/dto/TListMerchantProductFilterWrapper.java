/*
 * Response wrapper reading list_merchant_product_filter into one TListMerchantProductFilter, which
 * is null when the key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMerchantProductFilterWrapper extends TStatusWrapper {
	@SerializedName("list_merchant_product_filter")
	private TListMerchantProductFilter filter;

	public TListMerchantProductFilter getFilter() {
		return filter;
	}

	public void setFilter(TListMerchantProductFilter filter) {
		this.filter = filter;
	}
}
