/*
 * Gson fills a review page and its summary. The string fields default to "", so a missing key
 * reads as empty, while both lists stay null. isShowRating turns the server's flag into a boolean.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a product's reviews with the rating summary: whether ratings are shown, the average,
 * the number of ratings and how many gave each star count (1 to 5).
 */
public class TListProductReview {
    private String total = "";
    @SerializedName("product_review")
    private ArrayList<TProductReview> productReview;
    @SerializedName("show_rating")
    private String showRating = "";
    @SerializedName("rating_avg")
    private String ratingAvg = "";
    @SerializedName("rating_count")
    private String ratingCount = "";
    /**
     * One count string per star, in the order of the JSON array. Null when the key is absent.
     */
    @SerializedName("rating_star_count")
    private ArrayList<String> ratingStarCount;

    public String getTotal() {
        return total;
    }

    public ArrayList<TProductReview> getProductReview() {
        return productReview;
    }

    /**
     * Only the exact string "1" counts as true; "0", "", "true" or a missing key all give false.
     */
    public boolean isShowRating() {
        return "1".equals(showRating);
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
}
