/*
 * Wraps a product-detail response: TStatusWrapper supplies the status part, and the
 * "ec_product_detail" JSON object is decoded into an EcomProductDetail.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class EcomProductDetailWrapper extends TStatusWrapper {

	@SerializedName("ec_product_detail")
	public EcomProductDetail ecomProductDetail;
	
	public EcomProductDetailWrapper() {
		super();
	}

	public EcomProductDetail getEcomProductDetail() {
		return ecomProductDetail;
	}

	public void setEcomProductDetail(EcomProductDetail ecomProductDetail) {
		this.ecomProductDetail = ecomProductDetail;
	}
	
}
