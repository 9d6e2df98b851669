/*
 * Gson model of one trade search suggestion, mapping the JSON keys "ID", "image_url" and
 * "full_name" to fields.
 */
package soldelia.price.app.trade;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TTradeSearchSuggestionItem implements Serializable {
    @SerializedName("ID")
    String id;

    @SerializedName("image_url")
    String imageUrl;

    @SerializedName("full_name")
    String fullName;
}
