/*
 * Gson fills the three fields from their JSON keys, and nothing here converts or checks them.
 * productRating is a plain List and is null, not empty, when "product_rating" is absent.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A product's rating attributes with the member's own latest rate and review, each null when the
 * member has none.
 */
public class TListProductRating {
	@SerializedName("product_rating")
	private List<TProductRating> productRating;

	@SerializedName("recent_rate")
	private RecentRate recentRate;

	@SerializedName("recent_review")
	private TProductReview recentReview;

	public List<TProductRating> getProductRating() {
		return productRating;
	}

	public RecentRate getRecentRate() {
		return recentRate;
	}

	public TProductReview getRecentReview() {
		return recentReview;
	}
}
