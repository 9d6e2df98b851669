package soldelia.price.app.trade.dto;

import java.io.Serializable;

import unnamed.JsonField;

/**
 * Serializable, so instances can be passed whole; fields map to snake_case JSON keys.
 */
public class TTradeAddItemImage implements Serializable {
	@JsonField(name = "image_path")
	public String imagePath;

	@JsonField(name = "image_url")
	public String imageUrl;
}
