/*
 * Gson keeps total as a string and maps "rating" onto ratings, which is null when that key is
 * missing, so callers check it before iterating.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the logged-in member's trade ratings, with the total count.
 */
public class MyTradeRatingList implements Serializable {
    @SerializedName("total")
    private String total;
    @SerializedName("rating")
    private ArrayList<MyTradeRating> ratings;

    public ArrayList<MyTradeRating> getRatings() {
        return ratings;
    }

    public String getTotal() {
        return total;
    }
}
