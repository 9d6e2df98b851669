/*
 * Response wrapper binding list_merchant_product to a single TListMerchantProduct, exposed through
 * getMerchantProduct and null if the response omits it.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMerchantProductWrapper extends TStatusWrapper {
	@SerializedName("list_merchant_product")
	private TListMerchantProduct merchantProduct;

	public TListMerchantProduct getMerchantProduct() {
		return merchantProduct;
	}

	public void setMerchantProduct(TListMerchantProduct merchantProduct) {
		this.merchantProduct = merchantProduct;
	}
}
