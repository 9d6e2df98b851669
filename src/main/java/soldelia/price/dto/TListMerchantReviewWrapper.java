/*
 * Response wrapper binding list_merchant_review to a TListMerchantReview. The field has no
 * default, so callers see null when the key is missing.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class TListMerchantReviewWrapper extends TStatusWrapper {

	@SerializedName("list_merchant_review")
	private TListMerchantReview listMerchantReview;

	public TListMerchantReview getListMerchantReview() {
		return listMerchantReview;
	}

	public void setListMerchantReview(TListMerchantReview listMerchantReview) {
		this.listMerchantReview = listMerchantReview;
	}
}
