/*
 * Status response carrying one pending item image, which Gson reads from the trade key or from the
 * alternate property key.
 */
package soldelia.price.app.trade.dto;

import soldelia.price.dto.TStatusWrapper;

import com.google.gson.annotations.SerializedName;

public class UploadPendingImageWrapper extends TStatusWrapper {

	@SerializedName(value="trade_add_item_image", alternate="property_add_item_image")
	public UploadPendingImage addItemImage;

	public final UploadPendingImage getAddItemImage() {
		return addItemImage;
	}

}
