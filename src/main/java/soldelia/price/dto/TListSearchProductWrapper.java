/*
 * Gson response wrapper that adds the list_search_product object to the status fields inherited
 * from TStatusWrapper.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import soldelia.price.base.dto.TListSearchProduct;

public class TListSearchProductWrapper extends TStatusWrapper {
	@SerializedName(value = "list_search_product")
	private TListSearchProduct listSearchProduct;

	public TListSearchProduct getListSearchProduct() {
		return listSearchProduct;
	}

	public void setListSearchProduct(TListSearchProduct listSearchProduct) {
		this.listSearchProduct = listSearchProduct;
	}
}
