/*
 * getListProduct returns the TListProductRating parsed from list_product_rating, or null if the
 * key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListProductRatingWrapper extends TStatusWrapper {
	@SerializedName("list_product_rating")
	private TListProductRating listProduct;

	public TListProductRating getListProduct() {
		return listProduct;
	}

	public void setListProduct(TListProductRating listProduct) {
		this.listProduct = listProduct;
	}
}
