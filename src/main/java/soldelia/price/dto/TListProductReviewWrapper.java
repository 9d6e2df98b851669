/*
 * Response wrapper binding list_product_review to a TListProductReview, left null when the
 * response lacks that key.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListProductReviewWrapper extends TStatusWrapper {
	@SerializedName("list_product_review")
	private TListProductReview listProductReview;

	public TListProductReview getListProductReview() {
		return listProductReview;
	}

	public void setListProductReview(TListProductReview listProductReview) {
		this.listProductReview = listProductReview;
	}
}
