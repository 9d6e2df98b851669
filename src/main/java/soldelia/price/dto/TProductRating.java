/*
 * Gson reads only "attribute_name". The name is returned as sent, and is null when the key is
 * absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One attribute a product is rated on; its name titles the rating stars.
 */
public class TProductRating {
	@SerializedName("attribute_name")
	private String attributeName;

	public String getAttributeName() {
		return attributeName;
	}
}
