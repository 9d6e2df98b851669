/*
 * Gson fills a merchant review page from its JSON keys. No field has a default, so any missing key
 * leaves its field, and what its getter returns, null.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a merchant's reviews with the rating summary; numbers come as strings, and total
 * counts all reviews, not just this page.
 */
public class TListMerchantReview implements Serializable {

	@SerializedName("total")
	private String total;

	/**
	 * The average stays text; any parsing or rounding is left to the caller.
	 */
	@SerializedName("rating_avg")
	private String ratingAvg;

	@SerializedName("rating_count")
	private String ratingCount;

	/**
	 * Per-star counts as strings; the order follows the JSON array.
	 */
	@SerializedName("rating_star_count")
	private ArrayList<String> ratingStarCount;

	/**
	 * Read from the "merchant_review" key. It is null when the reply has no such key, so check
	 * before iterating.
	 */
	@SerializedName("merchant_review")
	private ArrayList<TMerchantReview> merchantReviewList;

	public ArrayList<TMerchantReview> getMerchantReviewList() {
		return merchantReviewList;
	}

	public String getRatingAvg() {
		return ratingAvg;
	}

	public String getRatingCount() {
		return ratingCount;
	}

	public ArrayList<String> getRatingStarCount() {
		return ratingStarCount;
	}

	public String getTotal() {
		return total;
	}
}
