/*
 * Gson-mapped, serializable holder for one uploaded pending image, giving its stored path and its
 * URL through final getters.
 */
package soldelia.price.app.trade.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UploadPendingImage implements Serializable {
	@SerializedName("image_path")
	public String imagePath;
	@SerializedName("image_url")
	public String imageUrl;


	public final String getImagePath() {
		return imagePath;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

}
