/*
 * Wraps a TListProduct parsed from one of two JSON keys.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListProductTotalWrapper extends TStatusWrapper {
	/**
	 * list_search_total is accepted as an alternate key; if both keys are present, the later one
	 * in the JSON wins.
	 */
	@SerializedName(value = "list_product_total", alternate = { "list_search_total" })
	private TListProduct list_product;

	public TListProduct getListProduct() {
		return list_product;
	}

	public void setListProduct(TListProduct list_product) {
		this.list_product = list_product;
	}
}
