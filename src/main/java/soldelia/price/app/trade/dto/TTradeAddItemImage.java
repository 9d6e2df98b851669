/*
 * Serializable Gson holder pairing an image's path and URL under snake_case JSON keys.
 */
package soldelia.price.app.trade.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TTradeAddItemImage implements Serializable {
	@SerializedName("image_path")
	public String imagePath;

	@SerializedName("image_url")
	public String imageUrl;
}
