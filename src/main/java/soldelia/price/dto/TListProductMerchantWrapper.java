/*
 * Response wrapper binding the list_product_merchant key to one TListProductMerchat, which holds
 * merchants and two string flags.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListProductMerchantWrapper extends TStatusWrapper {

	@SerializedName("list_product_merchant")
	private TListProductMerchat listProductMerchat;

	public TListProductMerchat getListProductMerchat() {
		return listProductMerchat;
	}

	public void setListProductMerchat(TListProductMerchat listProductMerchat) {
		this.listProductMerchat = listProductMerchat;
	}

}
