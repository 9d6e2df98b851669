/*
 * Gson maps total and rating from their keys. Neither field has a default, so a missing key leaves
 * it null, and total stays text that the caller parses.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the ratings a trade member has given or received, with the total count.
 */
public class TListMemberRate implements Serializable {
	@SerializedName("total")
	private String total;
	@SerializedName("rating")
	private ArrayList<TRating> rating;

	public ArrayList<TRating> getRating() {
		return rating;
	}

	public String getTotal() {
		return total;
	}
}
