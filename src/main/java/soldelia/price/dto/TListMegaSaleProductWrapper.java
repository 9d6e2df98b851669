/*
 * Response wrapper whose one added field, list_product, holds a single TListMegaSaleProduct, left
 * null when the key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMegaSaleProductWrapper extends TStatusWrapper {

	@SerializedName("list_product")
	private TListMegaSaleProduct listProduct;

	public TListMegaSaleProduct getListProduct() {
		return listProduct;
	}

	public void setListProduct(TListMegaSaleProduct listProduct) {
		this.listProduct = listProduct;
	}
}
